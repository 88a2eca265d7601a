/**
 * What a picker's answer goes back to: a menu or a ruleset editor.
 */
public interface GameContext {
}
