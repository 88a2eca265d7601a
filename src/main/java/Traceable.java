/**
 * A rule node that can be shown as text for a player, at a level of indent.
 */
public interface Traceable {
    String render(BridgePlayer player, int level);
}
