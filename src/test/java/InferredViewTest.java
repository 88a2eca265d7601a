/*
 * Checks inferred hands in three phases on a shipped deal in "inferred" mode. It runs the auction
 * and checks that North's view fits, then keeps a copy of the hands North inferred. It plays the
 * deal one card at a time and, after each card, checks every player's view against the cards
 * played, the known hands and the voids shown. Finally it deals North's inferred hands again in
 * "actual" mode and replays the auction, counting the calls the other players' rules make again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import org.junit.Test;

public class InferredViewTest {

    /** The cards of a hand, each as suit * 13 + rank. */
    private static Set<Integer> cards(Deal hand) {
        // Each card is encoded as suit × 13 + rank, so suit 2, rank 12 gives 38, and 38 / 13 = 2,
        // 38 % 13 = 12 decodes it.
        Set<Integer> cards = new HashSet<Integer>();
        for (CardSource suit : hand.getSuits()) {
            for (int i = 0; i < suit.length(); i++) cards.add(suit.getSlot() * 13 + suit.getCard(i).rank);
        }
        return cards;
    }

    @Test
    public void inInferredModeTheInferredHandsKeepOwnCardsAndVoidsAndFitTheBidsTheyWereInferredFrom() throws Exception {
        TableTest.start(TableTest.shipped());
        DebugFlags.settings.playingMode = "inferred";
        BridgeTable table = DebugFlags.table;
        while (!table.isDone()) table.advance();
        BridgePlayer north = table.getPlayerAt(0);
        InferredView afterAuction = InferredView.of(north);
        assertTrue(afterAuction.fits());
        Deal[] inferred = new Deal[4];
        for (int seat = 0; seat < 4; seat++) {
            inferred[seat] = new Deal(null);
            // Rebuilds the hands North inferred after the auction as new Deal and Card objects, so
            // the replay below uses this copy.
            for (int card : cards(afterAuction.hands[seat])) inferred[seat].addCard(new Card(card / 13, card % 13));
        }
        // A fixed copy of the calls, taken before the table is dealt again and the calls are made
        // once more.
        Vector<BidHolder> auction = new Vector<BidHolder>(DebugFlags.calls.getAll());
        int fitted = afterAuction.fitted;

        // the play: each player's view keeps its own and the known hands, the cards played and the voids shown
        boolean[][] voids = new boolean[4][4];
        int shownOut = 0;
        Set<Integer> played = new HashSet<Integer>();
        while (!table.isFinished()) {
            // The led suit is read before the step; a negative value means the card leads the
            // trick, so no void can be shown.
            int led = table.trickState().requiredSuit();
            int seat = table.getActiveSeat();
            table.step();
            Card card = DebugFlags.history.plays.lastElement();
            played.add(card.suit * 13 + card.rank);
            // Counts only the first time a seat shows out of a suit, so shownOut counts (seat,
            // suit) pairs.
            if (led >= 0 && card.suit != led && !voids[seat][led]) {
                voids[seat][led] = true;
                shownOut++;
            }
            for (BridgePlayer viewer : table.getPlayers()) {
                InferredView view = InferredView.of(viewer);
                // A viewer's own hand must be the very same object as in the table.
                assertSame(viewer.getHand(), view.hands[viewer.getSeatIndex()]);
                Set<Integer> seen = new HashSet<Integer>(played);
                for (int other = 0; other < 4; other++) {
                    // Seen cards are those played plus every hand the viewer knows.
                    if (view.known[other]) seen.addAll(cards(table.getPlayerAt(other).getHand()));
                }
                for (int other = 0; other < 4; other++) {
                    if (view.known[other]) continue;
                    Set<Integer> hand = cards(view.hands[other]);
                    // Each unknown hand has as many cards as the real one, holds no seen card and
                    // has no card in a suit its owner showed out of.
                    assertEquals(cards(table.getPlayerAt(other).getHand()).size(), hand.size());
                    for (int held : hand) {
                        assertFalse(held + " is seen by " + viewer, seen.contains(held));
                        assertFalse(other + " showed out of " + held / 13, voids[other][held / 13]);
                    }
                }
            }
        }
        // At least one show-out must occur, or the void check above was never tested.
        assertTrue(shownOut > 0);
        // By the end, seat 1 knows the dummy's hand.
        assertTrue(InferredView.of(table.getPlayerAt(1)).known[table.dummyPlayer().getSeatIndex()]);

        // the hands North inferred, bid again: each call of theirs that fitted is the one their rules make
        DebugFlags.settings.playingMode = "actual";
        // North keeps its real saved hand; only the other three hands are the inferred ones.
        inferred[0] = table.getSavedHands()[0];
        // The first caller of the auction is passed on as the dealer.
        table.createDeal(table.board, null, null, null, auction.firstElement().player, inferred, true);
        int checked = 0, reproduced = 0;
        for (BidHolder call : auction) {
            // North's calls are skipped; each other call is compared before it is made, so each
            // chooseCall sees the auction as it stood.
            if (call.player != north) checked++;
            if (call.player != north && call.player.chooseCall().equals(call.bid)) reproduced++;
            table.makeCall(call.player, call.bid);
        }
        // The replay must check as many calls as the view did, and reproduce as many as the view
        // fitted.
        assertEquals(afterAuction.checked, checked);
        assertEquals(fitted, reproduced);
    }
}
