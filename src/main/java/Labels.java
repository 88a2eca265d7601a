/**
 * The words of a batch run's messages (DebugFlags.labels).
 */
public class Labels {
    /** What the boards of a deal file are called in the progress message: "Board 1 of 3 deals". */
    public String boardWord = "deals";
}
