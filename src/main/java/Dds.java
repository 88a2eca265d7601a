import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Structure;

/**
 * Bo Haglund's Double Dummy Solver: Debian's libdds0, called through JNA. BhDeal and
 * FutureTricks are the solver's deal and futureTricks; the solver's seats are North 0 to West 3,
 * its suits spades 0 to clubs 3 (notrump 4), its ranks two 2 to ace 14, a holding a bit set of
 * ranks (bit r for rank r).
 */
public class Dds implements Describable {

    interface Solver extends Library {
        int SolveBoard(DealStruct deal, int target, int solutions, int mode, FutureTricksStruct result,
                int threadIndex);

        int CalcDDtable(TableDealStruct deal, TableResultsStruct result);
    }

    @Structure.FieldOrder({"trump", "first", "currentTrickSuit", "currentTrickRank", "remainCards"})
    public static class DealStruct extends Structure implements Structure.ByValue {
        public int trump;
        public int first;
        public int[] currentTrickSuit = new int[3];
        public int[] currentTrickRank = new int[3];
        public int[] remainCards = new int[16];
    }

    @Structure.FieldOrder({"nodes", "cards", "suit", "rank", "equals", "score"})
    public static class FutureTricksStruct extends Structure {
        public int nodes;
        public int cards;
        public int[] suit = new int[13];
        public int[] rank = new int[13];
        public int[] equals = new int[13];
        public int[] score = new int[13];
    }

    @Structure.FieldOrder({"cards"})
    public static class TableDealStruct extends Structure implements Structure.ByValue {
        public int[] cards = new int[16];
    }

    @Structure.FieldOrder({"resTable"})
    public static class TableResultsStruct extends Structure {
        public int[] resTable = new int[20];
    }

    private static Solver solver;

    /**
     * Loads the library on first use. Its exit code crashes the process, so the process is ended
     * (with its exit status) before that code runs: on_exit handlers run last registered first.
     */
    private static Solver solver() {
        if (solver == null) {
            solver = Native.load("dds", Solver.class);
            NativeLibrary c = NativeLibrary.getInstance("c");
            c.getFunction("on_exit").invokeInt(new Object[] {c.getFunction("_exit"), null});
        }
        return solver;
    }

    /**
     * Solves the position: every card the player to act can play, best first, with the tricks
     * it gives that player's side from here on; a card's equal cards are in its equals.
     */
    public static synchronized FutureTricks solveBoard(BhDeal deal) {
        DealStruct in = new DealStruct();
        in.trump = deal.trump;
        in.first = deal.leader;
        for (int i = 0; i < 3; i++) {
            in.currentTrickSuit[i] = deal.currentTrickSuit[i];
            in.currentTrickRank[i] = deal.currentTrickRank[i];
        }
        for (int hand = 0; hand < 4; hand++) {
            for (int suit = 0; suit < 4; suit++) in.remainCards[hand * 4 + suit] = deal.remainCards[hand][suit];
        }
        FutureTricksStruct out = new FutureTricksStruct();
        int code = solver().SolveBoard(in, -1, 3, 1, out, 0);
        if (code != 1) throw new IllegalStateException("double dummy solver error " + code);
        FutureTricks result = new FutureTricks(false);
        result.nodes = out.nodes;
        result.cards = out.cards;
        result.suits = out.suit;
        result.ranks = out.rank;
        result.equals = out.equals;
        result.scores = out.score;
        return result;
    }

    /**
     * The position at the table before the player to act plays: the cards still held, the trick
     * so far and its leader, the trump.
     */
    public static BhDeal position(BridgeTable table) {
        Trick trick = table.trickState();
        int[] trickSuits = new int[3];
        int[] trickRanks = new int[3];
        for (int i = 0; i < trick.count && i < 3; i++) {
            trickSuits[i] = suitIndex[trick.cards[i].suit];
            trickRanks[i] = rankValue[trick.cards[i].rank];
        }
        int trump = table.getTrump() == 4 ? 4 : suitIndex[table.getTrump()];
        return new BhDeal(trump, (table.getActiveSeat() + 4 - trick.count) % 4, trickSuits, trickRanks,
                holdings(table.getPlayers()));
    }

    /** The players' cards as the solver's holdings, by seat and solver suit. */
    private static int[][] holdings(BridgePlayer[] players) {
        int[][] holdings = new int[4][4];
        for (int seat = 0; seat < 4; seat++) {
            for (int suit = 0; suit < 4; suit++) {
                CardSource cards = players[seat].getHand().getSuit(suit);
                for (int i = 0; i < cards.length(); i++) {
                    holdings[seat][suitIndex[suit]] |= 1 << rankValue[cards.getCard(i).rank];
                }
            }
        }
        return holdings;
    }

    /**
     * Checks the card the player to act is about to play: the solver's result for the position
     * before it, or null while Extras > "Use Bo Haglund's Double Dummy Solver to check play"
     * is off.
     */
    public static FutureTricks checkPlay(BridgeTable table) {
        return DebugFlags.settings.useDds ? solveBoard(position(table)) : null;
    }

    /** The tricks each seat takes as declarer in each strain (C D H S N) of the deal. */
    public static synchronized ParTable parTable(BridgePlayer[] players) {
        TableDealStruct in = new TableDealStruct();
        int[][] holdings = holdings(players);
        for (int seat = 0; seat < 4; seat++) {
            for (int suit = 0; suit < 4; suit++) in.cards[seat * 4 + suit] = holdings[seat][suit];
        }
        TableResultsStruct out = new TableResultsStruct();
        int code = solver().CalcDDtable(in, out);
        if (code != 1) throw new IllegalStateException("double dummy solver error " + code);
        ParTable table = new ParTable();
        for (int seat = 0; seat < 4; seat++) {
            for (int strain = 0; strain < 5; strain++) {
                int solverStrain = strain == 4 ? 4 : suitIndex[strain];
                table.tricks[seat][strain] = out.resTable[solverStrain * 4 + seat];
            }
        }
        return table;
    }
}
