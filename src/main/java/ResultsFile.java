import java.util.Vector;

/**
 * A deal file of a batch run in the results tree, with its deals.
 */
public class ResultsFile {
    public String fileName;
    private final Vector<DealBoard> deals = new Vector<DealBoard>();
    /** Opened in the bad plays tree, and in the list of plays. */
    public boolean expanded;
    public boolean selected;

    public ResultsFile(String fileName) {
        this.fileName = fileName;
    }

    public void addBoard(DealBoard board) {
        deals.addElement(board);
    }

    public int dealCount() {
        return deals.size();
    }

    public DealBoard getDeal(int index) {
        return deals.elementAt(index);
    }
}
