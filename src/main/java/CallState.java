/**
 * Call counts and 125 display cells for one auction.
 */
public class CallState implements Displayable {

	public int bidCount = 0;
	public int passCount = 0;
	public int doubleCount = 0;
	public int redoubleCount = 0;

	public CallCell[] cells = new CallCell[125];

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
}
