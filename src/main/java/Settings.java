/**
 * The settings kept in gscards.ini, each under its field's name. The program compares the
 * String values by identity, so they are literals or interned.
 */
public class Settings {
    /** "actual", "hide", or "infer North", "infer East ", "infer South", "infer West ". */
    public String viewMode = "actual";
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
    public boolean underlineSelectable;
    /** The size and place of Configure Batch Run; "" until it has been shown. */
    public String dialogWidth = "";
    public String dialogHeight = "";
    public String dialogX = "";
    public String dialogY = "";
    /** The deal file directories, split by File.pathSeparator, and the one chosen; "" for none. */
    public String directories = "";
    public String directory = "";
    public String bottomPlayerName = "South";
    /** The bidding and playing system file of each player, in the home directory. */
    public String northBiddingSystem = "rbgb9.xml";
    public String eastBiddingSystem = "rbgb9.xml";
    public String southBiddingSystem = "rbgb9.xml";
    public String westBiddingSystem = "rbgb9.xml";
    public String northPlayingSystem = "rbgp9.xml";
    public String eastPlayingSystem = "rbgp9.xml";
    public String southPlayingSystem = "rbgp9.xml";
    public String westPlayingSystem = "rbgp9.xml";
    /** The size and place of Deal Your Own Hands; "" until it has been shown. */
    public String windowWidth = "";
    public String windowHeight = "";
    public String windowX = "";
    public String windowY = "";

    public String getDirectory() {
        return directory;
    }
}
