/**
 * A term that marks a hand pattern; the tracer shows its conditions in their own range of codes.
 */
public class PatternMarker extends Bid3 {
    public PatternMarker(String text) {
        super(text);
    }
}
