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
        int over = tricks - 6 - level;
        if (over < 0) {
            if (multiplier == 1) return over * (vulnerable ? 100 : 50);
            int down = -over;
            int penalty = vulnerable ? 200 + 300 * (down - 1)
                : 100 + 200 * Math.min(down - 1, 2) + 300 * Math.max(down - 3, 0);
            return -penalty * multiplier / 2;
        }
        int trickValue = strain < 2 ? 20 : 30;
        int points = (trickValue * level + (strain == 4 ? 10 : 0)) * multiplier;
        int score = points + (points >= 100 ? (vulnerable ? 500 : 300) : 50);
        if (level == 6) score += vulnerable ? 750 : 500;
        if (level == 7) score += vulnerable ? 1500 : 1000;
        if (multiplier > 1) score += 25 * multiplier;
        score += over * (multiplier == 1 ? trickValue : (vulnerable ? 100 : 50) * multiplier);
        return score;
    }
}
