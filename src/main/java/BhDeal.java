/**
 * A snapshot of the current trick of a simulation.
 */
public class BhDeal {
    public int trump;    // Effective trump of the current trick
    public int leader;   // The player who will lead the current trick

    /**
     * suit of the card played on the current trick by the 
     * player in position 0,1,2.
     */
    public int currentTrickSuit[];   
    
    // Ranks of the cards played on the current trick
    public int currentTrickRank[];
    
    // Ranks of remaining cards
    public int remainCards[][];
 
    /**
     * The arrays are stored as given, so later changes by the caller show up in this snapshot.
     */
    public BhDeal( int trump, int leader, int[] currentTrickSuit, int[] currentTrickRank, int[][] remainCards) {
        this.trump = trump;
        this.leader = leader;
        this.currentTrickSuit = currentTrickSuit;
        this.currentTrickRank = currentTrickRank;
        this.remainCards = remainCards;
    }
    
    /**
     * Each depth increase is matched by a decrease, three in all, so the shared indent ends where
     * it began.
     */
    public void showDeal() {
        DebugFlags.indentLevel++;
        System.out.println(TextUtil.indent() + "bhdeal " + "showBhdeal a");
        DebugFlags.indentLevel++;
        System.out.println(TextUtil.indent() + "bhdeal " + "showBhdeal b trump = " + this.trump + " first = " + this.leader
                );
        // Only three entries are printed, one per position 0 to 2; arrays shorter than three
        // throw.
        System.out.println(TextUtil.indent() + "bhdeal " + "showBhdeal c currentTrickSuit = " + this.currentTrickSuit[0]
            + " " + this.currentTrickSuit[1] + " " + this.currentTrickSuit[2]
                );
        System.out.println(TextUtil.indent() + "bhdeal " + "showBhdeal d currentTrickRank = " + this.currentTrickRank[0]
            + " " + this.currentTrickRank[1] + " " + this.currentTrickRank[2]
                );
        System.out.println(TextUtil.indent() + "bhdeal " + "showBhdeal e remainCards:");
           DebugFlags.indentLevel++;

        // Four suits of four entries each are printed, so remainCards must be at least 4 by 4.
        for (int ss = 0; ss < 4; ss++) {
            String line = "";
            for (int cc = 0; cc < 4; cc++) {
                // Values are joined with no separator, so multi-digit ranks run together.
                line += this.remainCards[ss][cc];
            }
              System.out.println(TextUtil.indent() + "bhdeal " + "showBhdeal f " + ss + " = " + line
                );
        }
           DebugFlags.indentLevel--;
           DebugFlags.indentLevel--;
            System.out.println(TextUtil.indent() + "bhdeal " + "showBhdeal g done");
           DebugFlags.indentLevel--;
    }
}
