/**
 * Looks up score bands for a trickPoints score.
 * Each entry of BAND_TABLE includes:<ul>
 * <li>Upper limit
 * <li>First value
 * <li>Second value
 * </ul>
 */
public class BandTable implements Scorer {

/**
 * Returns the index of the first value of THRESHOLDS larger than a given value.
 * The given value corresponds to a trickPoints score or differential.
 * @param score
 * @return  index of the band of THRESHOLDS containing the given value.
 */
    public static int findBandIndex(int score) {
        // -1 marks "no band found yet"; a score at or above every threshold falls through to the
        // extra band at THRESHOLDS.length, so the result ranges from 0 to THRESHOLDS.length.
        int bandIndex = -1;
        for (int ii = 0; ii < THRESHOLDS.length; ii++) {
            // Strict less-than puts a score equal to a threshold into the next band, e.g. with
            // thresholds 10,20 a score of 10 gives index 1.
            if (score < THRESHOLDS[ii]) {
                bandIndex = ii;
                break;
            }
        }
        if (bandIndex < 0) bandIndex = THRESHOLDS.length;
        return bandIndex;
    }

/**
 * Returns the first value specified in BAND_TABLE for a given trickPoints score.
 * 
 * @param tricksPoints
 * @return First value specified in BAND_TABLE for a given trickPoints score.
 */
    public static int lookupFirstValue(int tricksPoints) {
        // A score at or beyond the last upper limit keeps the last row's first value instead of
        // going past the table.
        int value = BAND_TABLE[BAND_TABLE.length-1][1];
        for (int ii = 0; ii < BAND_TABLE.length; ii++) {
            if (tricksPoints < BAND_TABLE[ii][0]) {
                value = BAND_TABLE[ii][1];
                break;
            }
        }
        return value;
    }
    
/**
 * Returns the second value specified in BAND_TABLE for a given trickPoints score.
 * @param tricksPoints
 * @return second value specified in BAND_TABLE for a given trickPoints score.
 */
    public static int lookupSecondValue(int tricksPoints) {
        // Scores at or above the last upper limit fall back to the last row's second value, so no
        // score goes unmatched.
        int value = BAND_TABLE[BAND_TABLE.length-1][2];
        for (int ii = 0; ii < BAND_TABLE.length; ii++) {
            if (tricksPoints < BAND_TABLE[ii][0]) {
                value = BAND_TABLE[ii][2];
                break;
            }
        }
        return value;
    }
}
