public class NoPlay extends Bid3 {
    public NoPlay(String text) {
        super(text);
    }
}
