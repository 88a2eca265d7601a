/**
 * A Bid3 term with its text and a number kept as text.
 */
public class BlockBid extends Bid3 {
    public BlockBid(String text) {
        super(text);
    }

    private String number = "";

    public String getNumber() {
        return number;
    }
}
