import java.util.Vector;

/**
 * One deal of a deal file: its dealer line (dealer and vulnerability), the four hands, its notes
 * and, for each session of the file, the auction and the play. Seats are North 0 to West 3, suits
 * clubs 0 to spades 3, ranks two 0 to ace 12.
 */
public class Board implements Describable, BridgeConstants {
    /** The rank letters of a hand line, two to ace; "10" is read as the ten as well. */
    private static final String RANK_LETTERS = "23456789TJQKA";
    private static final String[] rankTexts =
        {"2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A"};
    private static final String[] rankWords = {"two", "three", "four", "five", "six", "seven",
        "eight", "nine", "ten", "jack", "queen", "king", "ace"};
    private static final String[] suitWords = {"clubs", "diamonds", "hearts", "spades"};
    /** The vulnerability words of a dealer line, two for each of vulnerableNames. */
    private static final String VULNERABILITY_WORDS = "NONE NEITHER N/S NS E/W EW BOTH ALL";
    /** The vulnerability of boards 1 to 16, whose dealers go round from North. */
    private static final int[] boardVulnerability = {0, 1, 2, 3, 1, 2, 3, 0, 2, 3, 0, 1, 3, 0, 1, 2};

    private final DealFile target;
    /** The board's place in its file, from 1. */
    public int boardNumber;
    /** "Deal #n from file", and the text after DEAL on the deal's first line. */
    public String description;
    public String name;
    /** The dealer line: a seat word and the vulnerability, or NEXT. */
    public String header;
    /** The "*" lines right after DEAL, one line each, " " for a blank one. */
    public Vector<String> notes = new Vector<String>();
    /** Set from the dealer line by validate: the dealer's seat and one of vulnerableNames. */
    public int dealer = -1;
    public String vulnerability;
    /** For each session, in order: the BIDS text, and the PLAY text or null. */
    public Vector<String> auctions = new Vector<String>();
    public Vector<String> plays = new Vector<String>();
    private String strayPlay;
    /** The seat that holds each card, by suit and rank; -1 while no hand has it. */
    private final int[][] holders = new int[4][13];
    private final boolean[][] suitGiven = new boolean[4][4];

    public Board(DealFile target, String description, String line) {
        this.target = target;
        this.description = description;
        boardNumber = target.boards.size() + 1;
        name = TextUtil.trimFrom(line, 2).intern();
        for (int suit = 0; suit < 4; suit++)
            for (int rank = 0; rank < 13; rank++)
                holders[suit][rank] = -1;
    }

    /** The deal file the board is in. */
    public DealFile getTarget() {
        return target;
    }

    public String getDescription() {
        return name.isEmpty() ? description : description + " - " + name;
    }

    /**
     * Takes one hand line for the seat: a suit word or letter, then the cards, either as separate
     * ranks ("A K 10 3") or run together ("AKT3"); "-" or nothing for a void.
     * @return "" or the fault
     */
    public String addHand(int seat, String line) {
        String[] words = line.trim().toUpperCase().split("\\s+");
        int suit = TextUtil.indexOfWord(words[0], SUITS) - 1;
        if (suit < 0)
            suit = TextUtil.indexOfWord(words[0], SUIT_LETTERS) - 1;
        if (suit < 0)
            return "No suit at the start of \"" + line + "\" in " + getDescription() + ".";
        if (suitGiven[seat][suit])
            return seatNames[seat] + "'s " + suitWords[suit] + " are given twice (\"" + line +
                    "\") in " + getDescription() + ".";
        suitGiven[seat][suit] = true;
        if (words.length == 2 && words[1].equals("-"))
            return "";
        for (int i = 1; i < words.length; i++) {
            String word = words[i];
            for (int j = 0; j < word.length(); j++) {
                int rank = RANK_LETTERS.indexOf(word.charAt(j));
                if (word.startsWith("10", j)) {
                    rank = 8;
                    j++;
                }
                if (rank < 0)
                    return "Invalid card \"" + word.charAt(j) + "\" in \"" + line + "\" in " +
                            getDescription() + ".";
                if (holders[suit][rank] != -1)
                    return "The " + cardName(suit, rank) + " is given to " +
                            seatNames[holders[suit][rank]] +
                            (holders[suit][rank] == seat ? " twice" : " and to " + seatNames[seat]) +
                            " (\"" + line + "\") in " + getDescription() + ".";
                holders[suit][rank] = seat;
            }
        }
        return "";
    }

    /** Takes the BIDS text of the next session. */
    public void setOpening(String bids) {
        auctions.addElement(bids.intern());
        plays.addElement(null);
    }

    /** Takes the PLAY text of the session whose BIDS line came last. */
    public void setPlay(String cards) {
        if (plays.isEmpty() || plays.lastElement() != null) {
            if (strayPlay == null)
                strayPlay = cards;
            return;
        }
        plays.setElementAt(cards.intern(), plays.size() - 1);
    }

    /**
     * Checks the deal once all its lines are read, and sets the dealer and the vulnerability: the
     * dealer line must be sound, each hand must hold 13 cards (so the deal holds all 52, each
     * once), and the deal may have one auction for each of the file's sessions, each play
     * following its auction.
     * @return "" or the fault
     */
    public String validate(int sessionCount) {
        String content = readHeader();
        if (!content.isEmpty())
            return content;
        int[] counts = new int[4];
        int missingCount = 0;
        String missing = "";
        for (int suit = 0; suit < 4; suit++) {
            for (int rank = 0; rank < 13; rank++) {
                if (holders[suit][rank] == -1) {
                    missingCount++;
                    missing += (missing.isEmpty() ? "" : ", ") + cardName(suit, rank);
                } else {
                    counts[holders[suit][rank]]++;
                }
            }
        }
        for (int seat = 0; seat < 4; seat++) {
            // A few missing cards are named; a missing hand or suit is plain from the count.
            if (counts[seat] != 13)
                return seatNames[seat] + " has " + counts[seat] + " cards in " + getDescription() +
                        "; each hand must have 13" +
                        (missingCount == 0 || missingCount > 3 ? "." : " (no hand has the " + missing + ").");
        }
        if (auctions.size() > sessionCount)
            return getDescription() + " has " + auctions.size() + " BIDS lines, but the file has " +
                    sessionCount + " sessions (MATCH or BATCH lines).";
        if (strayPlay != null)
            return "The play \"" + strayPlay + "\" has no BIDS line before it in " +
                    getDescription() + ".";
        return "";
    }

    /**
     * Sets the dealer and the vulnerability from the dealer line: "NEXT" follows on from the
     * board before (from board 1 for the first), as boards 1 to 16 do.
     */
    private String readHeader() {
        if (header == null)
            return getDescription() + " has no dealer line, such as \"NORTH NONE\" or \"NEXT\".";
        String[] words = header.trim().toUpperCase().split("\\s+");
        if (words.length == 1 && words[0].equals(KEYWORD_NEXT)) {
            int next = 0;
            if (boardNumber > 1) {
                Board previous = target.boards.elementAt(boardNumber - 2);
                int vulnerable = TextUtil.indexOf(previous.vulnerability, vulnerableNames);
                while (next % 4 != previous.dealer || boardVulnerability[next] != vulnerable)
                    next++;
                next = (next + 1) % 16;
            }
            dealer = next % 4;
            vulnerability = vulnerableNames[boardVulnerability[next]];
            return "";
        }
        int seat = TextUtil.indexOfWord(words[0], DIRECTIONS) - 1;
        int vulnerable = words.length == 2 ? TextUtil.indexOfWord(words[1], VULNERABILITY_WORDS) - 1 : -1;
        if (seat < 0 || vulnerable < 0)
            return "Invalid dealer line \"" + header + "\" in " + getDescription() +
                    ": it names the dealer and the vulnerability (NONE, N/S, E/W or BOTH), " +
                    "such as \"NORTH NONE\".";
        dealer = seat;
        vulnerability = vulnerableNames[vulnerable / 2];
        return "";
    }

    private static String cardName(int suit, int rank) {
        return rankWords[rank] + " of " + suitWords[suit];
    }

    /** The seat that holds the card, or -1. */
    public int holderOf(int suit, int rank) {
        return holders[suit][rank];
    }

    /** The seat's cards in the suit, ace first, separated by spaces ("A K 10 3"); "" for a void. */
    public String getSuitText(int seat, int suit) {
        String text = "";
        for (int rank = 12; rank >= 0; rank--) {
            if (holders[suit][rank] == seat)
                text += (text.isEmpty() ? "" : " ") + rankTexts[rank];
        }
        return text;
    }
}
