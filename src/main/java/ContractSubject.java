/**
 * A Constraint term built from its text, holding a Rank and a TrickCount, each with a getter.
 */
public class ContractSubject extends Constraint {
    public ContractSubject(String text) {
        super(text);
    }

    private Rank rank;

    public Rank getRank() {
        return rank;
    }

    private TrickCount trickCount;

    public TrickCount getTrickCount() {
        return trickCount;
    }
}
