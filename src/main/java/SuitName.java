public class SuitName extends Bid3 {
    public SuitName(String text) {
        super(text);
    }
}
