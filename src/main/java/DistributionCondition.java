/**
 * A Bid3 made from its text, holding a Constraint and three labels that start as empty strings;
 * each getter returns its field.
 */
public class DistributionCondition extends Bid3 {
    public DistributionCondition(String text) {
        super(text);
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private String firstLabel = "";

    public String getFirstLabel() {
        return firstLabel;
    }

    private String secondLabel = "";

    public String getSecondLabel() {
        return secondLabel;
    }

    private String thirdLabel = "";

    public String getThirdLabel() {
        return thirdLabel;
    }
}
