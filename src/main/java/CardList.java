/**
 * The cards of one suit (slot) in a deal: for each card its owner's seat and its rank, and the
 * ranks played to the current trick.
 */
public class CardList {
    public int slot;
    public int size;
    public int[] owners = new int[13];
    public int[] values = new int[13];
    public int[] trickCards = {-1, -1, -1, -1};
}
