/**
 * One session of a set of boards, the pass section of a deal file: a MATCH or BATCH line with its
 * header, the way the run that made it got its contracts and cards, and the names of the two
 * pairs from the N/S and E/W lines that follow it.
 */
public class Session {
    public static final int MATCH = 0;
    public static final int BATCH = 1;

    /** MATCH or BATCH. */
    public int kind;
    public String header;
    /** 1 if the contracts came from the batch contract chart rather than from bidding. */
    public int chartContracts;
    /** 1 if the deals were played as well as bid. */
    public int played;
    /** 1 if the players saw inferred cards rather than the actual ones. */
    public int inferredCards;
    /** The names from the session's N/S and E/W lines; "" when the file gives none. */
    public String nsName = "";
    public String ewName = "";

    public Session(int kind, String header, int chartContracts, int played, int inferredCards) {
        this.kind = kind;
        this.header = header;
        this.chartContracts = chartContracts;
        this.played = played;
        this.inferredCards = inferredCards;
    }

    /** True when the other session has this one's pairs in the other seats: its N/S is this E/W. */
    public boolean swapsSeatsWith(Session other) {
        return nsName.equals(other.ewName) && ewName.equals(other.nsName);
    }

    /** True when the other session has the same pairs in the same seats. */
    public boolean sameSessionsAs(Session other) {
        return nsName.equals(other.nsName) && ewName.equals(other.ewName);
    }

    /** True when the file names both pairs of the session. */
    public boolean hasNames() {
        return !nsName.isEmpty() && !ewName.isEmpty();
    }
}
