/**
 * A Bid3 term built from its text that exposes an item string through getItem.
 */
public class SpacedItem extends Bid3 {
    public SpacedItem(String text) {
        super(text);
    }

    private String item = "";

    public String getItem() {
        return item;
    }
}
