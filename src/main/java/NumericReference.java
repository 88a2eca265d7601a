public class NumericReference extends Constraint {
    public NumericReference(String text) {
        super(text);
    }

    private String valueText = "";

    public String getValueText() {
        return valueText;
    }
}
