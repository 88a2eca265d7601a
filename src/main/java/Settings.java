/**
 * The settings kept in gscards.ini, each under its field's name. The program compares the
 * String values by identity, so they are literals or interned.
 */
public class Settings {
    /** "actual", "hide", or "infer North", "infer East ", "infer South", "infer West ". */
    public String viewMode = "actual";
    /** The cards the rules use: "actual" or "inferred". */
    public String playingMode = "actual";
    /**
     * The rulesets each partnership bids and plays with (BridgePlayer.getSetting), by name and
     * file of the home directory.
     */
    public String nsBiddingSystemName = "Standard bidding";
    public String nsBiddingSystemFile = "rbgb9.xml";
    public String nsPlayingSystemName = "Standard play";
    public String nsPlayingSystemFile = "rbgp9.xml";
    public String ewBiddingSystemName = "Standard bidding";
    public String ewBiddingSystemFile = "rbgb9.xml";
    public String ewPlayingSystemName = "Standard play";
    public String ewPlayingSystemFile = "rbgp9.xml";
    /** The configuration of its bidding system each partnership uses; "" for the first. */
    public String nsConfiguration = "";
    public String ewConfiguration = "";
    /** The label colour of the player to act: "green", "cream", "purple", "yellow", "black". */
    public String colorScheme = "green";
    public String boldText = "no";
    public boolean liveRefresh;
    /**
     * The batch settings, changed in Configure Batch Run and in the Deal Files window: the
     * contract by bidding or from the contract chart (seat by strain C D H S N, its cells also
     * as tokens such as "NS EN"), the play, the output and what it saves, what a run shows.
     */
    public boolean contractByBidding;
    public boolean playDeals;
    public boolean useActualCards;
    public boolean swapSeats;
    public boolean seatsFixed;
    public boolean[][] contractChart = new boolean[4][5];
    public String selectionText = "";
    public boolean rbgFormat;
    public boolean saveBidding;
    public boolean saveCardPlay;
    public boolean savesParMakeable;
    public boolean savesParTricks;
    public boolean includePointCounts;
    public boolean includeBiddingDetails;
    public boolean includeGroupNames;
    public boolean critiqueReview;
    public boolean includePlayDetails;
    public boolean showByRound;
    public boolean resetRequested;
    public boolean showBids;
    public boolean showPartnerViews;
    public boolean showPlays;
    public boolean showAfterEveryCard;
    /**
     * While bids or plays are shown, a bid set for the play stays shown always, or until the deal
     * ends (as it does unless gscards.ini says otherwise), so the play is shown after it.
     */
    public boolean alwaysShowBid;
    public boolean showBidUntilEnd = true;
    public boolean underlineSelectable;
    /** Extras: check the play with the double dummy solver; save the play stats (a batch run
     * writes results.ser for DDS Statistics). */
    public boolean useDds;
    public boolean savePlayStats;
    /** The size of DDS Statistics; "" until it has been shown. */
    public String width = "";
    public String height = "";
    /** A play flag that a batch run turns off while it runs, and back on after it. */
    public boolean savedPlayFlag;
    /** The size and place of Configure Batch Run; "" until it has been shown. */
    public String dialogWidth = "";
    public String dialogHeight = "";
    public String dialogX = "";
    public String dialogY = "";
    /** The deal file directories, split by File.pathSeparator, and the one chosen; "" for none. */
    public String directories = "";
    public String directory = "";
    public String bottomPlayerName = "South";
    /** The size and place of Deal Your Own Hands; "" until it has been shown. */
    public String windowWidth = "";
    public String windowHeight = "";
    public String windowX = "";
    public String windowY = "";
    /** The size and place of the configuration windows (ConfigDialog); "" until shown. */
    public String mainWidth = "";
    public String mainHeight = "";
    public String mainX = "";
    public String mainY = "";
    public String otherWidth = "";
    public String otherHeight = "";
    public String otherX = "";
    public String otherY = "";

    public String getDirectory() {
        return directory;
    }

    /** A batch run logs its play to results.ser, each card checked by the solver, when either
     * Extras item is on: DDS Statistics says that either leads to statistics after a run. */
    public boolean logToFile() {
        return useDds || savePlayStats;
    }
}
