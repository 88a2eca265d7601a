/**
 * A rule of a ruleset: conditions and the bid or play they give.
 */
public class Bid {
}
