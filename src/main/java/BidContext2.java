/**
 * The context of a call: the conclusion the bidder reached.
 */
public class BidContext2 {
    public Conclusion2 conclusion = new Conclusion2();
}
