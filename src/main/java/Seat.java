public class Seat extends Bid3 {
    public Seat(String text) {
        super(text);
    }
}
