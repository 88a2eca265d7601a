import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Vector;
import java.util.function.Supplier;

/**
 * A player's inferred view of the deal, as the Actual Cards Vs Inferred help page tells of it:
 * its own hand, and after the opening lead dummy's (declarer's when it is dummy), as they are;
 * the other hands as it infers them from the bidding and the play. The cards it cannot see are
 * laid out at random among those hands, a player who did not follow suit holding none of the
 * suit led; a layout fits a call when the caller's bidding rules, given the layout and the
 * auction before the call, make that call. Of a bounded number of layouts the best-fitting is
 * kept, and laid out anew when the auction or the play changes.
 */
public class InferredView {
    /** The layouts tried for a view, at most: the first that fits every call ends the search. */
    static final int SAMPLES = 100;

    /** The hands the rules of this thread see, by seat, and the auction they see; null: the table's. */
    private static final ThreadLocal<Deal[]> seen = new ThreadLocal<Deal[]>();
    private static final ThreadLocal<Vector<BidHolder>> auction = new ThreadLocal<Vector<BidHolder>>();
    /** The view last worked out for each seat. */
    private static final InferredView[] views = new InferredView[4];

    /** The viewer's seat, and the seats whose hands it sees as they are (its own among them). */
    public final int viewer;
    public final boolean[] known = new boolean[4];
    /** The hands by seat as the viewer infers them now: the known ones are the players' own. */
    public final Deal[] hands = new Deal[4];
    /** The calls of the players whose hands are inferred, and how many of them the hands fit. */
    public int checked, fitted;
    /** The cards each seat has played, and the suits it has shown out of. */
    private final Deal[] played = new Deal[4];
    private final boolean[][] voids = new boolean[4][4];
    /** The deal, auction and play the view was worked out for. */
    private final List<Object> key;

    private InferredView(int viewer, List<Object> key) {
        this.viewer = viewer;
        this.key = key;
    }

    /** True when the inferred hands fit every call of the players they are inferred for. */
    public boolean fits() {
        return fitted == checked;
    }

    /** The view of the player, worked out anew when the deal, the auction or the play changed. */
    public static synchronized InferredView of(BridgePlayer player) {
        BridgeTable table = DebugFlags.table;
        int seat = player.getSeatIndex();
        List<Object> key = Arrays.asList(table.getSavedHands(), DebugFlags.calls.getAll().size(),
            DebugFlags.history.plays.size(), table.contract, table.getPlayerAt(0).biddingSystem,
            table.getPlayerAt(1).biddingSystem);
        if (views[seat] == null || !views[seat].key.equals(key)) {
            views[seat] = new InferredView(seat, key);
            views[seat].infer();
        }
        return views[seat];
    }

    /**
     * The player's rules run: with Settings.playingMode "inferred" they see the other hands as
     * the player who acts infers them (declarer's view when dummy's card is chosen); the player's
     * own hand is always its own.
     */
    public static synchronized <T> T run(BridgePlayer player, Supplier<T> rules) {
        if (DebugFlags.settings.playingMode != "inferred") return rules.get();
        BridgeTable table = DebugFlags.table;
        BridgePlayer viewer = table.isPlaying() && player == table.dummyPlayer() ? table.declarer() : player;
        seen.set(of(viewer).hands);
        try {
            return rules.get();
        } finally {
            seen.remove();
        }
    }

    /** The hand the rules of this thread see for the seat; null: the player's own. */
    public static Deal seen(int seat) {
        Deal[] hands = seen.get();
        return hands == null ? null : hands[seat];
    }

    /** The auction the rules of this thread see; null: the table's. */
    public static Vector<BidHolder> auction() {
        return auction.get();
    }

    /** The rules run as for the call when it was made, as fit checks it: they see the auction before it. */
    public static <T> T before(BidHolder call, Supplier<T> rules) {
        Vector<BidHolder> seenBefore = auction.get();
        Vector<BidHolder> calls = DebugFlags.calls.getAll();
        auction.set(new Vector<BidHolder>(calls.subList(0, calls.indexOf(call))));
        try {
            return rules.get();
        } finally {
            auction.set(seenBefore);
        }
    }

    /**
     * The hand the table shows for the player: in the view modes "infer North" ... "infer West "
     * as the named player infers it, else the player's own.
     */
    public static synchronized Deal shown(BridgePlayer player) {
        String mode = DebugFlags.settings.viewMode;
        if (!mode.startsWith("infer ")) return player.getHand();
        int viewer = TextUtil.indexOf(mode.substring(6).trim(), Describable.seatNames);
        return of(DebugFlags.table.getPlayerAt(viewer)).hands[player.getSeatIndex()];
    }

    /** Works the view out: what the viewer sees, then the best-fitting of the layouts tried. */
    private void infer() {
        BridgeTable table = DebugFlags.table;
        known[viewer] = true;
        if (!DebugFlags.history.plays.isEmpty() && table.dummyPlayer() != null) {
            int dummy = table.dummyPlayer().getSeatIndex();
            known[dummy == viewer ? table.declarer().getSeatIndex() : dummy] = true;
        }
        for (int seat = 0; seat < 4; seat++) played[seat] = new Deal(null);
        boolean[] unseen = new boolean[52];
        Arrays.fill(unseen, true);
        for (int trick = 0; table.contract != null && trick < 13; trick++) {
            for (int place = 0; place < 4; place++) {
                CardPlay2 card = table.contract.getCard(trick, place);
                if (card == null) continue;
                played[card.player].addCard(new Card(card.suit, card.rank));
                unseen[card.suit * 13 + card.rank] = false;
                int led = table.contract.getCard(trick, 0).suit;
                if (card.suit != led) voids[card.player][led] = true;
            }
        }
        int[] room = new int[4];
        for (int seat = 0; seat < 4; seat++) {
            Deal hand = table.getPlayerAt(seat).getHand();
            if (known[seat]) {
                hands[seat] = hand;
                for (CardSource suit : hand.getSuits()) {
                    for (int i = 0; i < suit.length(); i++) unseen[suit.getSlot() * 13 + suit.getCard(i).rank] = false;
                }
            } else {
                for (CardSource suit : hand.getSuits()) room[seat] += suit.length();
            }
        }
        Vector<Integer> cards = new Vector<Integer>();
        for (int card = 0; card < 52; card++) {
            if (unseen[card]) cards.addElement(card);
        }
        Random random = new Random();
        Deal[] best = null;
        for (int sample = 0; sample < SAMPLES && (best == null || !fits()); sample++) {
            Deal[] layout = layOut(cards, room.clone(), random);
            int fit = fit(layout);
            if (best == null || fit > fitted) {
                best = layout;
                fitted = fit;
            }
        }
        for (int seat = 0; seat < 4; seat++) {
            if (!known[seat]) hands[seat] = best[seat];
        }
    }

    /** The seats (a mask) that may hold a card of the suit: the hands inferred, not shown out of it. */
    private int holders(int suit) {
        int mask = 0;
        for (int seat = 0; seat < 4; seat++) {
            if (!known[seat] && !voids[seat][suit]) mask |= 1 << seat;
        }
        return mask;
    }

    /**
     * The unseen cards laid out at random among the inferred hands, each hand taking as many as
     * it has left and no card of a suit it has shown out of. A card goes only where the cards
     * still to lay out can all find room, so the layout never runs into a dead end.
     */
    private Deal[] layOut(Vector<Integer> cards, int[] room, Random random) {
        Deal[] layout = new Deal[4];
        for (int seat = 0; seat < 4; seat++) layout[seat] = new Deal(null);
        Vector<Integer> order = new Vector<Integer>(cards);
        Collections.shuffle(order, random);
        int[] left = new int[16];
        for (int card : order) left[holders(card / 13)]++;
        for (int card : order) {
            int mask = holders(card / 13);
            left[mask]--;
            Vector<Integer> choices = new Vector<Integer>();
            for (int seat = 0; seat < 4; seat++) {
                for (int i = 0; (mask & 1 << seat) != 0 && i < room[seat]; i++) choices.addElement(seat);
            }
            while (true) {
                int seat = choices.elementAt(random.nextInt(choices.size()));
                room[seat]--;
                if (canLayOut(left, room)) {
                    layout[seat].addCard(new Card(card / 13, card % 13));
                    break;
                }
                room[seat]++;
                choices.removeAll(Collections.singleton(seat));
            }
        }
        return layout;
    }

    /** True when the cards left (counted by the mask of seats that may hold them) fit the room left. */
    private static boolean canLayOut(int[] left, int[] room) {
        for (int seats = 1; seats < 16; seats++) {
            int cards = 0, space = 0;
            for (int mask = 1; mask < 16; mask++) {
                if ((mask & ~seats) == 0) cards += left[mask];
            }
            for (int seat = 0; seat < 4; seat++) {
                if ((seats & 1 << seat) != 0) space += room[seat];
            }
            if (cards > space) return false;
        }
        return true;
    }

    /**
     * The calls of the players whose hands are inferred that their bidding rules make, given the
     * layout (with the cards each has played, as dealt) and the auction before the call.
     */
    private int fit(Deal[] layout) {
        Deal[] dealt = new Deal[4];
        for (int seat = 0; seat < 4; seat++) {
            dealt[seat] = new Deal(null);
            for (Deal part : new Deal[] {known[seat] ? hands[seat] : layout[seat], played[seat]}) {
                for (CardSource suit : part.getSuits()) {
                    for (int i = 0; i < suit.length(); i++) dealt[seat].addCard(suit.getCard(i));
                }
            }
        }
        Vector<BidHolder> calls = DebugFlags.calls.getAll();
        int fit = 0;
        checked = 0;
        seen.set(dealt);
        try {
            for (int i = 0; i < calls.size(); i++) {
                BidHolder call = calls.elementAt(i);
                if (known[call.player.getSeatIndex()]) continue;
                checked++;
                auction.set(new Vector<BidHolder>(calls.subList(0, i)));
                Resources rules = call.player.biddingSystem;
                String made = rules == null ? null : rules.chooseBid(call.player);
                if ((made == null ? "P" : made.intern()) == call.bid) fit++;
            }
        } finally {
            seen.remove();
            auction.remove();
        }
        return fit;
    }
}
