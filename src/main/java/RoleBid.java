/**
 * A Bid3 term made from its rule text alone, adding no behaviour of its own.
 */
public class RoleBid extends Bid3 {
    public RoleBid(String text) {
        super(text);
    }
}
