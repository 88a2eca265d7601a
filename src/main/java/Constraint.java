public class Constraint extends Bid3 {
    public Constraint(String text) {
        super(text);
    }
}
