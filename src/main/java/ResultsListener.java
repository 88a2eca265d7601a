/**
 * Marks the classes that show the results of a batch run, and holds the names they use
 * unqualified. A graded card goes to a row of the play results table by its play type (lead 1,
 * follow suit 2, discard/trump 3): best (it is the solver's first choice), good (another card of
 * the best score) or bad.
 */
public interface ResultsListener {
    int[] allGoodOutcomes = {-1, 0, 3, 6};
    int[] oneGoodOutcomes = {-1, 1, 4, 7};
    int[] someGoodOutcomes = {-1, 2, 5, 8};
    /** A contract's strain, as in "1 Club" and "2 Clubs". */
    String[] singularStrainNames = {"Club", "Diamond", "Heart", "Spade", "No Trump"};
    String[] pluralStrainNames = {"Clubs", "Diamonds", "Hearts", "Spades", "No Trump"};
}
