import java.util.Vector;

/**
 * Call counts and 125 display cells for one auction.
 */
public class CallState implements Displayable {

	public int bidCount = 0;
	public int passCount = 0;
	public int doubleCount = 0;
	public int redoubleCount = 0;

	public CallCell[] cells = new CallCell[125];
	/** The calls of the auction so far, from the dealer's. */
	private final Vector<BidHolder> calls = new Vector<BidHolder>();

	// initialize display cells
	public CallState() {

		for (int i=0; i<125; i++) {
			cells[i] = new CallCell();
		}
	}

	// reset for new display
	public void reset() {

		bidCount = 0;
		passCount = 0;
		doubleCount = 0;
		redoubleCount = 0;
		calls.clear();

		for (int i=0; i<125; i++) {
			cells[i].reset();
		}
	}

	public void copyFrom(CallState original) {

		bidCount = original.bidCount;
		passCount = original.passCount;
		doubleCount = original.doubleCount;
		redoubleCount = original.redoubleCount;

		// Cells are copied into the existing ones, so both states keep separate cell objects.
		for (int i=0; i<125; i++) {
			cells[i].copyFrom(original.cells[i]);
		}
	}

	/** Adds a call to the auction, counts it and shows it in the next cell. */
	public void add(BidHolder call) {
		if (call.isPass()) passCount++;
		else if (call.isDouble()) doubleCount++;
		else if (call.isRedouble()) redoubleCount++;
		else bidCount++;
		if (calls.size() < cells.length) cells[calls.size()].set(call);
		calls.addElement(call);
	}

	public Vector<BidHolder> getAll() {
		return calls;
	}

	/** The last call the player made before the call before (before everything when null); null when none. */
	public BidHolder find(BridgePlayer player, BidHolder before) {
		int end = before == null ? calls.size() : calls.indexOf(before);
		for (int i = end - 1; i >= 0; i--) {
			if (calls.elementAt(i).player == player) return calls.elementAt(i);
		}
		return null;
	}
}
