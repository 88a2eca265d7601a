/**
 * A name of the rules bound to a value, such as "longest suit" bound to "Hearts".
 */
public class Constraint2 {
    public final String name;
    private String value;

    public Constraint2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
