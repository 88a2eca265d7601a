/**
 * One display cell of an auction: the call shown there and the seat that made it.
 */
public class CallCell {
	public String text = "";
	public int seat = -1;

	public void set(BidHolder call) {
		text = call.bid;
		seat = call.player == null ? -1 : call.player.getSeatIndex();
	}

	public void reset() {
		text = "";
		seat = -1;
	}

	public void copyFrom(CallCell original) {
		text = original.text;
		seat = original.seat;
	}
}
