/**
 * The double dummy tricks of a deal: tricks[seat][strain] is what the seat takes as declarer
 * in the strain (clubs 0 to spades 3, notrump 4), as the solver gives them (Dds.parTable).
 */
public class ParTable {
    public int[][] tricks = new int[4][5];
}
