/**
 * A SuitSpecifier built from its text that holds six read-only parts: count, maxCards, qualifier,
 * suffix and suits strings, and a trumpExclusion flag read through hasTrumpExclusion. Each part is
 * private to this class and reached only through its own getter, and getSuffix also takes a
 * detailed flag.
 */
public class SuitsRangeCondition extends SuitSpecifier {
    public SuitsRangeCondition(String text) {
        super(text);
    }

    private String count = "";

    public String getCount() {
        return count;
    }

    private String maxCards = "";

    public String getMaxCards() {
        return maxCards;
    }

    private String qualifier = "";

    public String getQualifier() {
        return qualifier;
    }

    private String suffix = "";

    public String getSuffix(boolean detailed) {
        return suffix;
    }

    private String suits = "";

    public String getSuits() {
        return suits;
    }

    private boolean trumpExclusion;

    public boolean hasTrumpExclusion() {
        return trumpExclusion;
    }
}
