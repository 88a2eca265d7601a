/**
 * A counter of a ruleset: a number worked out from the player's hand, such as its points. Its
 * formula is terms joined by "plus": "high card points", "length of" a suit or a suit phrase,
 * a number, or another counter's name.
 */
public class Counter extends RuleItem {
    public String formula = "";

    public Counter(String name) {
        super(name);
    }

    public Counter(String name, String formula) {
        super(name);
        this.formula = formula.trim();
    }

    /** The term of the formula that is not understood, or null when all are. */
    public String findUnknownTerm() {
        for (String term : formula.split("\\s+plus\\s+")) {
            if (countTerm(term.trim(), null) < 0) return term.trim();
        }
        return null;
    }

    public int count(BridgePlayer player) {
        int total = 0;
        for (String term : formula.split("\\s+plus\\s+")) {
            total += Math.max(countTerm(term.trim(), player), 0);
        }
        return total;
    }

    /** The term's count for the player (only checked when the player is null); -1 if unknown. */
    private int countTerm(String term, BridgePlayer player) {
        if (term.equals("high card points")) {
            if (player == null) return 0;
            int points = 0;
            for (int suit = 0; suit < 4; suit++) {
                CardSource cards = player.getHand().getSuit(suit);
                for (Card card = cards.first(); card != null; card = cards.next()) {
                    points += Math.max(card.rank - 8, 0);
                }
            }
            return points;
        }
        if (term.startsWith("length of ")) {
            String phrase = term.substring("length of ".length()).trim();
            if (!ConventionPhrases.isSuitPhrase(phrase)) return -1;
            int suit = player == null ? -1 : ConventionPhrases.suitIndex(phrase, player);
            return suit < 0 ? 0 : player.getHand().getSuit(suit).length();
        }
        if (term.matches("\\d+")) return Integer.parseInt(term);
        Counter other = owner == null ? null : owner.findCounter(term);
        if (other == null || other == this) return -1;
        return player == null ? 0 : other.count(player);
    }

    /** Reads the name of a counter or a variable of the reader's ruleset: the whole text. */
    public static void parse(TokenReader reader) {
        if (reader.position != 0 || reader.resources == null || reader.length == 0) return;
        String name = reader.rest(0);
        if (reader.resources.findCounter(name) != null || reader.resources.variables.containsKey(name)) {
            reader.result = new RuleHolder(name, reader.resources);
            reader.position = reader.length;
        }
    }
}
