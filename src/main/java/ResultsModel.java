import java.util.Vector;

/**
 * The results of the last batch run, as read from results.ser: its deal files with their deals,
 * contracts and cards, and the run's summary.
 */
public class ResultsModel {
    private final Vector<ResultsFile> files = new Vector<ResultsFile>();
    /** From the summary: the files and deals of the run, where they are and how it went. */
    public int fileCount;
    public int dealCount;
    public String dateRun = "";
    public String folder = "";
    public String nsRules = "";
    public String ewRules = "";
    public boolean errorFound;
    public long maxPoolBlocks;
    public long minMemoryUsed;
    public long maxMemoryUsed;
    /** The summary itself: the batch settings of the run, which DDS Statistics describes. */
    public BatchSummary summary;

    public void reset() {
        files.clear();
        fileCount = 0;
        dealCount = 0;
        dateRun = "";
        folder = "";
        nsRules = "";
        ewRules = "";
        errorFound = false;
        summary = null;
    }

    public void addDealFile(ResultsFile file) {
        files.addElement(file);
    }

    /** The deal files read. */
    public int fileCount() {
        return files.size();
    }

    public ResultsFile getFile(int index) {
        return files.elementAt(index);
    }

    /** The list of plays: each file, its deals and their contracts, opened and closed by click. */
    public void addElements(Vector<TextElement> text) {
        for (ResultsFile file : files) {
            text.addElement(new TextElement(0, file, (file.selected ? "  -File: " : "  +File: ") + file.fileName));
            text.addElement(new TextElement("\n"));
            for (int i = 0; file.selected && i < file.dealCount(); i++) {
                DealBoard deal = file.getDeal(i);
                text.addElement(new TextElement(1, deal, (deal.selected ? "    -Deal: " : "    +Deal: ")
                        + (deal.dealIndex + 1) + " Name: " + deal.name));
                text.addElement(new TextElement("\n"));
                for (int c = 0; deal.selected && c < deal.contractCount(); c++) {
                    deal.getContract(c).addToTree(text, 0, i, c);
                }
            }
        }
    }
}
