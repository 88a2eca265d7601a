public class Holding extends Bid3 {
    public Holding(String text) {
        super(text);
    }

    private Constraint constraint;

    public Constraint getConstraint() {
        return constraint;
    }

    private String descriptor = "";

    public String getDescriptor() {
        return descriptor;
    }

    private Bid3 subject;

    public Bid3 getSubject() {
        return subject;
    }

    /** The key of the move the holding reads in a conclusion. */
    public String getKey() {
        return text;
    }
}
