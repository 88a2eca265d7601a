/**
 * A choice of player that a picker offers.
 */
public interface PlayerChoice {
}
