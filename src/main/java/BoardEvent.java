import java.io.Serializable;

/**
 * results.ser: a deal of the file starts, by its place in the file (dealIndex, 0 the first),
 * its board number and its name.
 */
public class BoardEvent implements Serializable {
    private static final long serialVersionUID = 1L;
    public int boardNumber;
    public int dealIndex;
    public String name;

    public BoardEvent(String name, int dealIndex) {
        this.name = name;
        this.dealIndex = dealIndex;
        boardNumber = dealIndex + 1;
    }

    public BoardEvent(int boardNumber, int dealIndex) {
        this(DebugFlags.currentDealName, dealIndex);
        this.boardNumber = boardNumber;
    }
}
