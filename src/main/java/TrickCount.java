/**
 * Builds a Seat from its text that also carries a number and a prefix as text, both empty by
 * default.
 */
public class TrickCount extends Seat {
    public TrickCount(String text) {
        super(text);
    }

    private String number = "";

    public String getNumber() {
        return number;
    }

    private String prefix = "";

    public String getPrefix() {
        return prefix;
    }
}
