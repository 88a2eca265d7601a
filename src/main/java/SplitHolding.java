/**
 * A Holding built from its text that exposes a probableSplit string through getProbableSplit.
 */
public class SplitHolding extends Holding {
    public SplitHolding(String text) {
        super(text);
    }

    private String probableSplit = "";

    public String getProbableSplit() {
        return probableSplit;
    }
}
