/**
 * A term whose value is compared one character at a time: each character with the name of its place.
 */
public class SplitBid extends Bid3 {
    private String[][] splitValues;

    public SplitBid(String text) {
        super(text);
    }

    public void setSplitValues(String[][] values) {
        splitValues = values;
    }

    public String[][] getSplitValues() {
        return splitValues;
    }
}
