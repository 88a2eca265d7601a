/**
 * The scales of a match score. THRESHOLDS is the IMP scale: the smallest score difference that
 * gives each number of IMPs from 1 to 24. BAND_TABLE is the victory point scale: for each band of
 * IMP margins, the margin it stays below, the points of the side ahead and of the side behind.
 */
public interface Scorer {
    int[] THRESHOLDS = {20, 50, 90, 130, 170, 220, 270, 320, 370, 430, 500, 600, 750, 900, 1100,
        1300, 1500, 1750, 2000, 2250, 2500, 3000, 3500, 4000};
    int[][] BAND_TABLE = {
        {3, 10, 10}, {7, 11, 9}, {11, 12, 8}, {15, 13, 7}, {19, 14, 6}, {23, 15, 5},
        {27, 16, 4}, {31, 17, 3}, {35, 18, 2}, {39, 19, 1}, {Integer.MAX_VALUE, 20, 0}
    };

    /**
     * The duplicate score of a contract for declarer's side: the level, the strain (notrump 4),
     * the multiplier (1, doubled 2, redoubled 4), the vulnerability of declarer's side and the
     * tricks it took. Negative when the contract goes down.
     */
    static int score(int level, int strain, int multiplier, boolean vulnerable, int tricks) {
        SessionScore score = new SessionScore(0, level, strain, multiplier / 2, tricks, vulnerable);
        return score.nsMade + score.nsBonus - score.ewMade - score.ewBonus;
    }
}
