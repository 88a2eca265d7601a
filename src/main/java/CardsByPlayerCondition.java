/**
 * A Bid3 made from its text that offers, read-only, a PlayerCondition, a player as a Bid3, and a
 * count and location kept as text.
 */
public class CardsByPlayerCondition extends Bid3 {
    public CardsByPlayerCondition(String text) {
        super(text);
    }

    private PlayerCondition condition;

    public PlayerCondition getCondition() {
        return condition;
    }

    private String count = "";

    public String getCount() {
        return count;
    }

    private String location = "";

    public String getLocation() {
        return location;
    }

    private Bid3 player;

    public Bid3 getPlayer() {
        return player;
    }
}
