/**
 * What a call told partner of a suit: satisfied once the call showed it.
 */
public class Fact {
    public boolean satisfied;

    public boolean isSatisfied() {
        return satisfied;
    }
}
