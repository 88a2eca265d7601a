import java.util.Vector;

/**
 * A deal of a batch run in the results tree: its number, its place in the file and name, and the
 * contracts played on it.
 */
public class DealBoard {
    public int boardNumber;
    public int dealIndex;
    public String name;
    private final Vector<Contract> contracts = new Vector<Contract>();
    /** Opened in the bad plays tree, and in the list of plays. */
    public boolean expanded;
    public boolean selected;

    public DealBoard(int boardNumber, int dealIndex, String name) {
        this.boardNumber = boardNumber;
        this.dealIndex = dealIndex;
        this.name = name;
    }

    public void addContract(Contract contract) {
        contracts.addElement(contract);
    }

    public int contractCount() {
        return contracts.size();
    }

    public Contract getContract(int index) {
        return contracts.elementAt(index);
    }
}
