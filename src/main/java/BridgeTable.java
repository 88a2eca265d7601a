import java.util.Vector;

/**
 * The table: the four players, the deal on it and whose turn it is. Before the auction ends no
 * one has the highest bid, there is no declarer and no card can be played.
 */
public class BridgeTable {
    private final BridgePlayer[] players = new BridgePlayer[4];
    private int dealer;
    private int turn;
    private int highestBidder = -1;
    private int declarer = -1;
    private boolean playing;
    /** The trump strain of the contract (notrump 4). */
    private int trump = 4;
    private Trick trick = new Trick();
    private String dealName;
    /** Where the deal comes from: its board, notes, auctions and plays (null when made by hand). */
    public Board board;
    public Vector<String> notes;
    public Vector<String> auctions;
    public Vector<String> plays;

    public BridgeTable() {
        for (int seat = 0; seat < 4; seat++) {
            players[seat] = new BridgePlayer(seat);
        }
    }

    /** Puts a board from a deal file on the table: its hands, dealer and vulnerability. */
    public void setBoard(Board board) {
        Deal[] hands = new Deal[4];
        for (int seat = 0; seat < 4; seat++) {
            hands[seat] = new Deal(players[seat]);
            for (int suit = 0; suit < 4; suit++) {
                for (int rank = 0; rank < 13; rank++) {
                    if (board.holderOf(suit, rank) == seat) hands[seat].addCard(new Card2(suit, rank));
                }
            }
        }
        int vulnerable = TextUtil.indexOf(board.vulnerability, Describable.vulnerableNames);
        DebugFlags.vulnerability.setVulnerable(true, vulnerable % 2 == 1);
        DebugFlags.vulnerability.setVulnerable(false, vulnerable > 1);
        dealName = board.getDescription();
        createDeal(board, board.notes, board.auctions, board.plays, players[board.dealer], hands, true);
    }

    /**
     * Puts a deal on the table: the players' hands and the dealer, with the board, notes,
     * auctions and plays of the deal file it comes from (null for a deal made by hand). With
     * newAuction the auction starts again from the dealer.
     */
    public void createDeal(Board board, Vector<String> notes, Vector<String> auctions, Vector<String> plays,
            BridgePlayer dealerPlayer, Deal[] hands, boolean newAuction) {
        this.board = board;
        this.notes = notes;
        this.auctions = auctions;
        this.plays = plays;
        for (int seat = 0; seat < 4; seat++) {
            players[seat].setRules(hands[seat]);
        }
        dealer = dealerPlayer.getSeatIndex();
        if (newAuction) {
            turn = dealer;
            highestBidder = -1;
            declarer = -1;
            playing = false;
            trick = new Trick();
        }
    }

    public BridgePlayer[] getPlayers() {
        return players;
    }

    public BridgePlayer getDealerPlayer() {
        return players[dealer];
    }

    /** The seat shown at the bottom of the Main Screen, as the settings keep it. */
    public int getBottomPlayerIndex() {
        return TextUtil.indexOf(DebugFlags.settings.bottomPlayerName, Describable.seatNames);
    }

    public void setBottomPlayerIndex(int seat) {
        DebugFlags.settings.bottomPlayerName = Describable.seatNames[seat];
    }

    public void setDealName(String name) {
        dealName = name;
    }

    public BridgePlayer getPlayerAt(int seat) {
        return players[seat];
    }

    public String getDealName() {
        return dealName;
    }

    /** The player whose turn it is. */
    public BridgePlayer getCurrentPlayer() {
        return players[turn];
    }

    public int getActiveSeat() {
        return turn;
    }

    /** The seat whose turn it is, whose view the Main Screen follows. */
    public int focusSeat() {
        return turn;
    }

    /** The player who acts now: declarer when dummy is to play. */
    public BridgePlayer activePlayer() {
        return isDummyPlaying() ? declarer() : getCurrentPlayer();
    }

    public BridgePlayer highestBidder() {
        return highestBidder < 0 ? null : players[highestBidder];
    }

    public BridgePlayer declarer() {
        return declarer < 0 ? null : players[declarer];
    }

    public BridgePlayer dummyPlayer() {
        return declarer < 0 ? null : players[(declarer + 2) % 4];
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isDummyPlaying() {
        return playing && getCurrentPlayer() == dummyPlayer();
    }

    /** The trump strain of the contract (notrump 4). */
    public int getTrump() {
        return trump;
    }

    public Trick trickState() {
        return trick;
    }

    /**
     * Plays the player's card to the trick when it is that player's turn in the play. The
     * highest trump, or else the highest card of the suit led, wins the trick and leads next.
     */
    public void play(BridgePlayer player, Card2 card) {
        if (!playing || player != getCurrentPlayer()) return;
        player.getRules().getHand(card.suit).remove(card);
        DebugFlags.pendingPlay = null;
        DebugFlags.history.add(card);
        trick.cards[trick.count++] = card;
        if (trick.count < 4) {
            turn = (turn + 1) % 4;
            return;
        }
        int winner = 0;
        for (int i = 1; i < 4; i++) {
            Card2 best = trick.cards[winner];
            Card2 other = trick.cards[i];
            if (other.suit == best.suit ? other.ranksAbove(best) : other.suit == trump) winner = i;
        }
        turn = (turn + 1 + winner) % 4;
        DebugFlags.history.tricksWon[turn % 2]++;
        trick = new Trick();
    }
}
