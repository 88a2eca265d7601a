public class ConditionalCall extends Constraint {
    public ConditionalCall(String text) {
        super(text);
    }

    private Call call;

    public Call getCall() {
        return call;
    }

    private Strain strain;

    public Strain getStrain() {
        return strain;
    }
}
