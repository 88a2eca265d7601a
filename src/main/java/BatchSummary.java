import java.io.Serializable;

/**
 * results.ser: the summary that ends a batch run: the program, where and when it ran and for
 * how long, its deals and files, whether an error was found, the playing rules of N/S and E/W,
 * the batch settings of the run, and the folder of the deal files.
 */
public class BatchSummary implements Serializable {
    private static final long serialVersionUID = 1L;
    public String appName;
    public String appVersion;
    public String hostName;
    public String dateRun;
    public String elapsedTime;
    public int dealCount;
    public int fileCount;
    public boolean errorFound;
    public String nsRules;
    public String ewRules;
    public boolean contractByBidding;
    public boolean playDeals;
    public boolean useActualCards;
    public boolean swapSeats;
    public boolean saveBidding;
    public boolean saveCardPlay;
    public boolean rbgFormat;
    public boolean savesParMakeable;
    public boolean savesParTricks;
    public boolean[][] contractChart;
    public String folder = DebugFlags.settings.directory;

    public BatchSummary(String appName, String appVersion, String hostName, String dateRun,
            String elapsedTime, int dealCount, int fileCount, boolean errorFound, String nsRules,
            String ewRules, boolean contractByBidding, boolean playDeals, boolean useActualCards,
            boolean swapSeats, boolean saveBidding, boolean saveCardPlay, boolean rbgFormat,
            boolean savesParMakeable, boolean savesParTricks, boolean[][] contractChart) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.hostName = hostName;
        this.dateRun = dateRun;
        this.elapsedTime = elapsedTime;
        this.dealCount = dealCount;
        this.fileCount = fileCount;
        this.errorFound = errorFound;
        this.nsRules = nsRules;
        this.ewRules = ewRules;
        this.contractByBidding = contractByBidding;
        this.playDeals = playDeals;
        this.useActualCards = useActualCards;
        this.swapSeats = swapSeats;
        this.saveBidding = saveBidding;
        this.saveCardPlay = saveCardPlay;
        this.rbgFormat = rbgFormat;
        this.savesParMakeable = savesParMakeable;
        this.savesParTricks = savesParTricks;
        this.contractChart = contractChart;
    }
}
