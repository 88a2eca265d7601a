/**
 * A move linked to another move of the conclusion: the target takes on its range.
 */
public class RuleLink extends Move {
    public String linkKey;
    public Move linkTarget;

    public RuleLink(String key, int type) {
        super(key, type);
    }
}
