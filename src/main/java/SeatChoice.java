/**
 * A choice of seat that a picker offers.
 */
public interface SeatChoice {
}
