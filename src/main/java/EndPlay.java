/**
 * A Bid3 made from its text that holds one SuitDescription.
 */
public class EndPlay extends Bid3 {
    public EndPlay(String text) {
        super(text);
    }

    private SuitDescription inner;

    public SuitDescription getInner() {
        return inner;
    }
}
