/**
 * The item that sets the value of a counter: the ruleset's counter counted for the player, before
 * the selectors run. The tracer offers "Set the Counter" when it is next.
 */
public class SetCounter extends ExecItem {
    private final Counter counter;

    public SetCounter(Counter counter) {
        this.counter = counter;
    }

    public String getName() {
        return counter.getName();
    }

    /** The counter's value for the player. */
    public String count(BridgePlayer player) {
        return Integer.toString(counter.count(player)).intern();
    }

    @Override
    public String getDisplayName() {
        return "set " + counter.getName() + " to " + counter.formula;
    }
}
