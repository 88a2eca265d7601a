/**
 * The names a ruleset gives the players, as its rules say them.
 */
public class PlayerTable {
    /** The name the player to act goes by in the rules. */
    public String getSelfName() {
        return Call.PLAYER_NAMES[0];
    }
}
