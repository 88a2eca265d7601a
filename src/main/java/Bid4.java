public class Bid4 extends Bid3 {
    public Bid4(String text) {
        super(text);
    }
}
