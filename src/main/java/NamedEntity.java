/**
 * A Bid3 term that only passes its text to Bid3.
 */
public class NamedEntity extends Bid3 {
    public NamedEntity(String text) {
        super(text);
    }
}
