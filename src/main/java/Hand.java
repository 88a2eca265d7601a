/**
 * A hand that a picker chooses cards for.
 */
public interface Hand {
}
