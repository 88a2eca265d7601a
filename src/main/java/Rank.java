/**
 * A Bid3 term made from its text alone; PassPlay carries one through rank().
 */
public class Rank extends Bid3 {
    public Rank(String text) {
        super(text);
    }
}
