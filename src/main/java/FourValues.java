/**
 * A Bid3 built from its text, holding four value strings that are all null until assigned.
 */
public class FourValues extends Bid3 {
    public FourValues(String text) {
        super(text);
    }

    public String[] values = new String[4];
}
