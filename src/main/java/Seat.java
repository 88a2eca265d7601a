/**
 * A player named from the bidder's seat: "I", "left opponent", "partner", "right opponent".
 */
public class Seat extends PositionSpec {
    private final Call call;

    public Seat(String name) {
        super(name);
        call = new Call(name);
    }

    @Override
    public void refresh(BidContext context) {
        if (context instanceof BridgePlayer) call.applyCall((BridgePlayer) context);
        computeCount(context);
    }

    /** The side of the player found by refresh; null when none was found. */
    public Partnership getPartnership() {
        return call.getBidContext() instanceof BridgePlayer ? new Partnership((BridgePlayer) call.getBidContext()) : null;
    }
}
