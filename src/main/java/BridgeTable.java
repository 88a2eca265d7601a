import java.util.Collections;
import java.util.Vector;

/**
 * The table: the four players, the deal on it and whose turn it is. Before the auction ends no
 * one has the highest bid, there is no declarer and no card can be played. It is the game's
 * engine: advance() makes the next call until isDone(), startPlay() and step() play the cards
 * until isFinished().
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
    private Trick trick = new Trick(0);
    /** The auction is over: a contract is set, or the deal is passed out. */
    private boolean auctionDone;
    /** The contract, null until the auction gives one; its score multiplier 1, 2 (doubled) or 4. */
    public Contract contract;
    private int multiplier = 1;
    private String dealName;
    /** Where the deal comes from: its board, notes, auctions and plays (null when made by hand). */
    public Board board;
    public Vector<String> notes;
    public Vector<String> auctions;
    public Vector<String> plays;
    /** The solver's tricks for the deal on the table, by declarer's seat and strain (C D H S N). */
    public ParTable parTable;
    /** When set, the table plays the deal out itself as soon as the auction gives a contract. */
    private boolean autoPlay;
    /** The dealer and the players' cards when the deal came on the table: another pass starts from them. */
    private BridgePlayer savedBidder;
    private Deal[] savedHands;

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
                    if (board.holderOf(suit, rank) == seat) hands[seat].addCard(new Card(suit, rank));
                }
            }
        }
        int vulnerable = TextUtil.indexOf(board.vulnerability, Describable.vulnerableNames);
        DebugFlags.vulnerability.setVulnerable(true, vulnerable % 2 == 1);
        DebugFlags.vulnerability.setVulnerable(false, vulnerable > 1);
        dealName = board.getDescription();
        createDeal(board, board.notes, board.auctions, board.plays, players[board.dealer], hands, true);
    }

    /** Deals the 52 cards at random, 13 to each player; North deals and no one is vulnerable. */
    public void dealRandom() {
        Vector<Integer> deck = new Vector<Integer>();
        for (int card = 0; card < 52; card++) deck.addElement(card);
        Collections.shuffle(deck);
        Deal[] hands = new Deal[4];
        for (int seat = 0; seat < 4; seat++) hands[seat] = new Deal(players[seat]);
        for (int place = 0; place < 52; place++) {
            int card = deck.elementAt(place);
            hands[place / 13].addCard(new Card(card / 13, card % 13));
        }
        DebugFlags.vulnerability.setVulnerable(true, false);
        DebugFlags.vulnerability.setVulnerable(false, false);
        dealName = "Random deal";
        createDeal(null, null, null, null, players[0], hands, true);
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
            players[seat].setHand(hands[seat]);
        }
        dealer = dealerPlayer.getSeatIndex();
        if (newAuction) {
            clear();
            resetPlay();
            savedBidder = dealerPlayer;
            savedHands = copyOf(hands);
        }
    }

    /** The auction starts again from the dealer: no call made, no contract. */
    public void clear() {
        turn = dealer;
        highestBidder = -1;
        declarer = -1;
        auctionDone = false;
        contract = null;
        multiplier = 1;
        DebugFlags.calls.reset();
    }

    /** No card is played: the play is not under way and no trick is won. */
    public void resetPlay() {
        playing = false;
        trick = new Trick(dealer);
        DebugFlags.history.clear(true);
    }

    private Deal[] copyOf(Deal[] hands) {
        Deal[] copies = new Deal[4];
        for (int seat = 0; seat < 4; seat++) {
            copies[seat] = new Deal(players[seat]);
            for (CardSource suit : hands[seat].getSuits()) {
                for (int i = 0; i < suit.length(); i++) copies[seat].addCard(suit.getCard(i));
            }
        }
        return copies;
    }

    /** The dealer, the first to bid, when the deal came on the table. */
    public BridgePlayer getSavedBidder() {
        return savedBidder;
    }

    /** The first to act when the deal came on the table: the dealer. */
    public BridgePlayer getSavedPlayer() {
        return savedBidder;
    }

    /** The players' cards, suit by suit, when the deal came on the table. */
    public Deal[] getSavedHands() {
        return savedHands;
    }

    /**
     * Puts the deal back on the table for another pass (the partnerships' seats changed by
     * nextPass): the dealer, the first to act and the cards the players held, with the notes,
     * auctions and plays given (null for none); with newAuction the auction starts again.
     */
    public void startPassPlay(BridgePlayer bidder, BridgePlayer player, Deal[] hands, Vector<String> notes,
            Vector<String> auctions, Vector<String> plays, boolean newAuction) {
        createDeal(board, notes, auctions, plays, bidder, copyOf(hands), newAuction);
        turn = player.getSeatIndex();
    }

    /**
     * The partnerships change seats for the next pass of the deal: North-South bid and play with
     * the systems East-West had, and East-West with theirs. The next pass puts them back.
     */
    public void nextPass() {
        for (String key : new String[] {"bidding system name", "bidding system file", "playing system name",
                "playing system file"}) {
            String northSouth = players[0].getSetting(key);
            players[0].setSettingValue(key, players[1].getSetting(key));
            players[1].setSettingValue(key, northSouth);
        }
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** The player who led to the trick under way. */
    public BridgePlayer getLeadPlayer() {
        return players[trick.leader];
    }

    /**
     * Puts back the player to act, dummy (with declarer), the leader of the trick and the dealer,
     * as they were before a run played contracts of its own on the table; no dummy, no contract.
     */
    public void restorePlayState(BridgePlayer active, BridgePlayer dummy, BridgePlayer leader, int dealerIndex) {
        dealer = dealerIndex;
        turn = active.getSeatIndex();
        declarer = dummy == null ? -1 : dummy.getPartner().getSeatIndex();
        if (declarer < 0) contract = null;
        playing = false;
        trick = new Trick(leader.getSeatIndex());
    }

    public BridgePlayer[] getPlayers() {
        return players;
    }

    /** Puts the next deal of the board's file on the table, the first after the last. */
    public void nextDeal() {
        if (board == null) return;
        Vector<Board> boards = board.getTarget().boards;
        setBoard(boards.elementAt(board.boardNumber % boards.size()));
    }

    public int getDealerIndex() {
        return dealer;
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
    public BridgePlayer getActivePlayer() {
        return isDummyPlaying() ? declarer() : getCurrentPlayer();
    }

    /**
     * The highest bidder of the auction; in the play, the player whose hand the Main Screen shows
     * beside the viewer's (SeatPanel): dummy once the opening lead is made, no one before.
     */
    public BridgePlayer highestBidder() {
        if (playing) return DebugFlags.history.plays.isEmpty() ? null : dummyPlayer();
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

    /** The player to call while the auction goes on, else null. */
    public BridgePlayer currentBidder() {
        return auctionDone ? null : players[turn];
    }

    public int getMultiplier() {
        return multiplier;
    }

    public boolean isDone() {
        return auctionDone;
    }

    /** The play is over: all 13 tricks are played, or there is no contract to play. */
    public boolean isFinished() {
        return auctionDone && (contract == null || getTricksPlayed() == 13);
    }

    public int getTricksPlayed() {
        return DebugFlags.history.tricksWon[0] + DebugFlags.history.tricksWon[1];
    }

    /** The tricks declarer's side has taken. */
    public int getDeclarerTricks() {
        return DebugFlags.history.tricksWon[declarer % 2];
    }

    /** The score of the played contract for declarer's side (negative when it goes down). */
    public int getScore() {
        String vulnerable = DebugFlags.vulnerability.getVulnerable();
        return Scorer.score(contract.level, contract.strain, multiplier,
            vulnerable == "both" || vulnerable == Describable.vulnerableNames[1 + declarer % 2], getDeclarerTricks());
    }

    /** The player to call makes its call, by its rules. */
    public void advance() {
        if (!auctionDone) makeCall(players[turn], players[turn].chooseCall());
    }

    /**
     * True when the player may make the call now: a bid above the last one, a double of the
     * opponents' last bid not yet doubled, a redouble
     * of the opponents' double, or a pass.
     */
    public boolean isLegalCall(String call, BridgePlayer player) {
        if (call == "P") return true;
        BidHolder last = null;
        BidHolder lastBid = null;
        for (BidHolder made : DebugFlags.calls.getAll()) {
            if (!made.isPass()) last = made;
            if (made.isCompeting()) lastBid = made;
        }
        if (call == "X" || call == "XX") {
            return last != null && (last.player.getSeatIndex() + player.getSeatIndex()) % 2 == 1
                && (call == "X" ? last.isCompeting() : last.isDouble());
        }
        if (call.length() != 2 || call.charAt(0) < '1' || call.charAt(0) > '7' || "CDHSN".indexOf(call.charAt(1)) < 0) return false;
        BidHolder bid = new BidHolder(new BidContext2(), player, call);
        return lastBid == null || bid.getLevel() * 5 + bid.getSuitIndex() > lastBid.getLevel() * 5 + lastBid.getSuitIndex();
    }

    /**
     * Adds the call of the player to call to the auction: a pass when the call is not legal.
     * After three passes that follow a bid the contract is set, with declarer the first of its
     * side to name its strain, and the play starts; after four passes the deal is passed out.
     */
    public synchronized void makeCall(BridgePlayer bidder, String call) {
        if (auctionDone || bidder != players[turn]) return;
        BidHolder made = new BidHolder(new BidContext2(), bidder, isLegalCall(call.intern(), bidder) ? call : "P");
        DebugFlags.calls.add(made);
        if (made.isCompeting()) {
            highestBidder = turn;
            multiplier = 1;
        } else if (!made.isPass()) {
            multiplier = made.isDouble() ? 2 : 4;
        }
        turn = (turn + 1) % 4;
        Vector<BidHolder> calls = DebugFlags.calls.getAll();
        int size = calls.size();
        if (size < 4 || !calls.elementAt(size - 1).isPass() || !calls.elementAt(size - 2).isPass()
                || !calls.elementAt(size - 3).isPass()) return;
        auctionDone = true;
        if (highestBidder < 0) return;
        BidHolder last = null;
        for (BidHolder bid : calls) {
            if (bid.isCompeting()) last = bid;
        }
        for (BidHolder bid : calls) {
            if (bid.getSuitIndex() == last.getSuitIndex() && (bid.player.getSeatIndex() + highestBidder) % 2 == 0) {
                setContract(bid.player.getSeatIndex(), last.getSuitIndex(), last.getLevel(), Integer.toString(multiplier));
                break;
            }
        }
        startPlay();
        if (autoPlay) {
            while (!isFinished()) step();
        }
    }

    /**
     * Sets the contract: declarer's seat, the strain (notrump 4), the level and the score
     * multiplier ("1", doubled "2", redoubled "4"). The auction is then over.
     */
    public void setContract(int seat, int strain, int level, String multiple) {
        contract = new Contract(level, strain, seat);
        declarer = seat;
        if (highestBidder < 0) highestBidder = seat;
        trump = strain;
        multiplier = Integer.parseInt(multiple);
        auctionDone = true;
    }

    /**
     * The play starts with the cards as dealt, which a play of another contract took from the
     * hands; the opening lead is declarer's left-hand opponent's.
     */
    public synchronized void startPlay() {
        if (contract == null) return;
        Deal[] hands = copyOf(savedHands);
        for (int seat = 0; seat < 4; seat++) players[seat].setHand(hands[seat]);
        DebugFlags.history.clear(true);
        turn = (declarer + 1) % 4;
        trick = new Trick(turn);
        playing = true;
    }

    /**
     * The player to act plays a card by its rules (declarer for dummy); a card that is not
     * legal gives way to the default play.
     */
    public void step() {
        if (!playing) return;
        // dummy's card comes from dummy's hand, by the rules of the partnership declarer plays
        BridgePlayer player = getCurrentPlayer();
        if (!play(player, player.choosePlay())) play(player, player.defaultPlay());
    }

    /**
     * Plays the player's card to the trick when it is that player's turn in the play, the card
     * is in the player's hand and follows suit when the hand can. The highest trump, or else the
     * highest card of the suit led, wins the trick and leads next. The 13th trick ends the play.
     * @return whether the card is played
     */
    public synchronized boolean play(BridgePlayer player, Card card) {
        if (!playing || player != getCurrentPlayer() || card == null) return false;
        int led = trick.requiredSuit();
        if (led != -1 && card.suit != led && player.getHand().getSuit(led).length() > 0) return false;
        CardSource suit = player.getHand().getSuit(card.suit);
        Card held = null;
        for (int i = 0; i < suit.length(); i++) {
            if (suit.getCard(i).rank == card.rank) held = suit.getCard(i);
        }
        if (held == null) return false;
        card = held;
        suit.remove(card);
        DebugFlags.pendingPlay = null;
        DebugFlags.history.add(card);
        CardPlay2 kept = new CardPlay2(player.getSeatIndex(), card.suit, card.rank, getTricksPlayed(), trick.count, null);
        kept.inferred = DebugFlags.settings.playingMode == "inferred";
        contract.setCard(kept);
        trick.cards[trick.count++] = card;
        if (trick.count < 4) {
            turn = (turn + 1) % 4;
            return true;
        }
        int winner = 0;
        for (int i = 1; i < 4; i++) {
            Card best = trick.cards[winner];
            Card other = trick.cards[i];
            if (other.suit == best.suit ? other.ranksAbove(best) : other.suit == trump) winner = i;
        }
        turn = (turn + 1 + winner) % 4;
        for (int i = 0; i < 4; i++) {
            contract.getCard(getTricksPlayed(), i).winner = turn;
        }
        DebugFlags.history.tricksWon[turn % 2]++;
        trick = new Trick(turn);
        playing = getTricksPlayed() < 13;
        return true;
    }
}
