/**
 * The member of LeaderSpec (the player who leads) that the ruleset window reads, until
 * LeaderSpec.java itself compiles: then this file goes.
 */
class LeaderSpec extends Bid3 {
    private Seat seat;

    public LeaderSpec(String text) {
        super(text);
    }

    public Seat getSeat() {
        return seat;
    }
}
