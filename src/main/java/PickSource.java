/**
 * What a picker chooses from or renames: a ruleset item.
 */
public interface PickSource {
}
