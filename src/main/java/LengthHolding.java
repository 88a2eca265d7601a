/**
 * A Holding built from its text that adds a length string, empty at first.
 */
public class LengthHolding extends Holding {
    public LengthHolding(String text) {
        super(text);
    }

    private String length = "";

    public String getLength() {
        return length;
    }
}
