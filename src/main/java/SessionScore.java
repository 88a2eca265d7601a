/**
 * The score of a board in one session, as duplicate bridge scores it: the declaring side gets the
 * trick score of the contract made and its bonuses (part score or game, slam, the insult of a
 * made double, overtricks); a contract that fails gives the defenders the penalty as their bonus.
 * A deal passed out scores nothing.
 */
public class SessionScore {
    public int nsMade;
    public int nsBonus;
    public int ewMade;
    public int ewBonus;

    public SessionScore() {
    }

    /**
     * @param declarer the declarer's seat
     * @param strain clubs 0 to spades 3, notrump 4
     * @param doubled 0, 1 when doubled, 2 when redoubled
     * @param tricks the tricks the declaring side took
     */
    public SessionScore(int declarer, int level, int strain, int doubled, int tricks, boolean vulnerable) {
        int trickValue = strain < 2 ? 20 : 30;
        int made = 0;
        int bonus;
        if (tricks >= level + 6) {
            made = (level * trickValue + (strain == 4 ? 10 : 0)) << doubled;
            bonus = made >= 100 ? (vulnerable ? 500 : 300) : 50;
            if (level == 6) bonus += vulnerable ? 750 : 500;
            if (level == 7) bonus += vulnerable ? 1500 : 1000;
            int over = tricks - level - 6;
            bonus += 50 * doubled + over * (doubled == 0 ? trickValue : (vulnerable ? 200 : 100) * doubled);
        } else {
            int under = level + 6 - tricks;
            if (doubled == 0) {
                bonus = under * (vulnerable ? 100 : 50);
            } else if (vulnerable) {
                bonus = (200 + 300 * (under - 1)) * doubled;
            } else {
                bonus = (100 + 200 * Math.min(under - 1, 2) + 300 * Math.max(under - 3, 0)) * doubled;
            }
        }
        boolean declarerScores = made > 0;
        if ((declarer % 2 == 0) == declarerScores) {
            nsMade = made;
            nsBonus = bonus;
        } else {
            ewMade = made;
            ewBonus = bonus;
        }
    }
}
