/**
 * A number in a rule, such as the 12 of "points is greater than or equal to 12".
 */
public class PassBid extends Bid3 {
    private final double value;

    public PassBid(String text, double value) {
        super(text);
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    /** Reads a number at the reader's position. */
    public static void parse(TokenReader reader) {
        if (reader.remaining() < 1) return;
        try {
            double value = Double.parseDouble(reader.tokens[reader.position]);
            reader.result = new PassBid(reader.tokens[reader.position], value);
            reader.position++;
        } catch (NumberFormatException e) {
            reader.result = null;
        }
    }

    // ---- What the ruleset window shows (ActionDescriber) ----

    /** The range's ends, for a term that is "in the range"; a number is both ends. */
    public String getMinimum() {
        return text;
    }

    public String getMaximum() {
        return text;
    }
}
