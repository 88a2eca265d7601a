/**
 * A Bid, made through Bid's no-argument constructor, that holds a ComplexBid read back with
 * getParts.
 */
public class PartsOwner extends Bid {
    public PartsOwner() {
        super();
    }

    private ComplexBid parts;

    public ComplexBid getParts() {
        return parts;
    }
}
