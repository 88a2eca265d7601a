import java.util.Vector;

/**
 * One deal of a deal file: its dealer line (dealer and vulnerability), the four hands, its notes
 * and, for each session of the file, the auction and the play. Seats are North 0 to West 3, suits
 * clubs 0 to spades 3, ranks two 0 to ace 12.
 */
public class Board implements Describable, BridgeConstants {
    /** The rank letters of a hand line, two to ace; "10" is read as the ten as well. */
    private static final String RANK_LETTERS = "23456789TJQKA";
    /** The strain letters of a bid, clubs to notrump, and the suit letters of a played card. */
    private static final String STRAIN_LETTERS = "CDHSN";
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
    /** The par of the deal that a batch run saves, written as notes of the deal. */
    public Vector<String> parLines = new Vector<String>();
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

    /** Adds a note to the deal's notes. */
    public void addNote(String note) {
        notes.addElement(note.intern());
    }

    public void clearParLines() {
        parLines.clear();
    }

    /**
     * Takes the auction on the table as the BIDS text of the board's next session in the batch
     * run. A run's sessions follow those of its file, so a board with no auction in one of the
     * file's sessions gets an empty one there.
     */
    public void recordAuction() {
        while (auctions.size() < target.fileSessions)
            setOpening("");
        setOpening(auctionOnTable());
    }

    /** Takes the cards played at the table as the PLAY text of the last auction. */
    public void recordPlay() {
        setPlay(playOnTable());
    }

    /** The calls made at the table (DebugFlags.calls) as a BIDS line gives them: "1N P 3N P P P". */
    public static String auctionOnTable() {
        String bids = "";
        for (BidHolder call : DebugFlags.calls.getAll())
            bids += (bids.isEmpty() ? "" : " ") + call.bid;
        return bids;
    }

    /** The cards played at the table (DebugFlags.history) as a PLAY line gives them: "SJ S3 S6 SQ". */
    public static String playOnTable() {
        String cards = "";
        for (Card card : DebugFlags.history.plays)
            cards += (cards.isEmpty() ? "" : " ") + STRAIN_LETTERS.charAt(card.suit) + RANK_LETTERS.charAt(card.rank);
        return cards;
    }

    /** Takes the contract played at the table from the contract chart, and its play, as the next session. */
    public void finishPlayBoard() {
        recordAuction();
        recordPlay();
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

    /**
     * The score of the session's auction and play: the contract is the last bid of the BIDS line,
     * played by the first of its side to name the strain; the PLAY line's 52 cards, from the
     * opening lead on, give the tricks.
     * @return the score, or null when the board has no auction in the session (or an empty one),
     *         or a contract without the play of all 13 tricks
     */
    public SessionScore getScore(int session) {
        if (session >= auctions.size() || auctions.elementAt(session).isEmpty())
            return null;
        String[] calls = auctions.elementAt(session).trim().toUpperCase().split("\\s+");
        int declarer = -1;
        int level = 0;
        int strain = 0;
        int doubled = 0;
        for (int i = 0; i < calls.length; i++) {
            int seat = (dealer + i) % 4;
            if (calls[i].equals("X") || calls[i].equals("XX")) {
                doubled = calls[i].length();
            } else if (!calls[i].equals("P") && calls[i].length() == 2) {
                level = calls[i].charAt(0) - '0';
                strain = STRAIN_LETTERS.indexOf(calls[i].charAt(1));
                doubled = 0;
                declarer = seat;
            }
        }
        if (declarer < 0)
            return new SessionScore();
        declarer = firstToName(calls, declarer, strain);
        String play = plays.elementAt(session);
        String[] cards = play == null ? new String[0] : play.trim().toUpperCase().split("\\s+");
        if (cards.length < 52)
            return null;
        int leader = (declarer + 1) % 4;
        int tricks = 0;
        for (int trick = 0; trick < 13; trick++) {
            int winner = 0;
            for (int i = 1; i < 4; i++) {
                String best = cards[trick * 4 + winner];
                String other = cards[trick * 4 + i];
                if (other.charAt(0) == best.charAt(0) ? rankOf(other) > rankOf(best)
                        : STRAIN_LETTERS.indexOf(other.charAt(0)) == strain)
                    winner = i;
            }
            leader = (leader + winner) % 4;
            if (leader % 2 == declarer % 2)
                tricks++;
        }
        int vulnerable = TextUtil.indexOf(vulnerability, vulnerableNames);
        return new SessionScore(declarer, level, strain, doubled, tricks,
                (vulnerable & (declarer % 2 == 0 ? 1 : 2)) != 0);
    }

    /** The first seat of the bidder's side to bid the strain, up to the bidder's last bid. */
    private int firstToName(String[] calls, int bidder, int strain) {
        for (int i = 0; ; i++) {
            int seat = (dealer + i) % 4;
            if (seat % 2 == bidder % 2 && calls[i].length() == 2 && !calls[i].equals("XX")
                    && STRAIN_LETTERS.indexOf(calls[i].charAt(1)) == strain)
                return seat;
        }
    }

    /** The rank of a card of a PLAY line, such as "SJ", "H10" or "HT". */
    private static int rankOf(String card) {
        return card.endsWith("10") ? 8 : RANK_LETTERS.indexOf(card.charAt(1));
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
