import java.util.Hashtable;
import java.util.Vector;

/**
 * What a player knows of its partner's hand: terms are worked out for the partner, with the
 * player's own settings. While the rules run it holds the values the rules have set to the
 * ruleset's variables (the evaluation's values): a variable still at its starting value, or
 * "undecided", is not constrained yet.
 */
public class ConstraintSet implements BidContext {
    private final BridgePlayer player;
    private final Hashtable<String, String> values;
    private final Hashtable<String, String> startingValues;

    public ConstraintSet(BridgePlayer player, Hashtable<String, String> values, Hashtable<String, String> startingValues) {
        this.player = player;
        this.values = values;
        this.startingValues = startingValues;
    }

    public BridgePlayer getPlayer() {
        return player;
    }

    public BridgePlayer getPartnerPlayer() {
        return player.getPartner();
    }

    /** The suit the player's settings give the name; "" when none. */
    public String describeSuit(String name) {
        return getSetting(name);
    }

    public String getSetting(String name) {
        return player.getSetting(name);
    }

    public int getSeatIndex() {
        return player.getSeatIndex();
    }

    /** The value a rule has set the variable to; "" while it has none. */
    public String getConstraint(String name) {
        String value = values.get(name);
        if (value == null || value == "undecided" || value == startingValues.get(name)) return "";
        return value;
    }

    /** The variables a rule has set. */
    public Vector<String> getNames() {
        Vector<String> names = new Vector<String>();
        for (String name : values.keySet()) {
            if (getConstraint(name) != "") names.addElement(name);
        }
        return names;
    }

    public void set(String name, String value) {
        values.put(name, value);
    }
}
