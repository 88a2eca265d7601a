import java.io.Serializable;

/**
 * results.ser: the contract the deal is played in (strain C D H S N 0 to 4, declarer's seat).
 */
public class BidEvent implements Serializable {
    private static final long serialVersionUID = 1L;
    public int level;
    public int strain;
    public int declarer;

    public BidEvent(int level, int strain, int declarer) {
        this.level = level;
        this.strain = strain;
        this.declarer = declarer;
    }
}
