/**
 * A Bid4 built from its text, which always passes 0 as the second constructor argument.
 */
public class ImplicitLevel extends Bid4 {
    public ImplicitLevel(String text) {
        super(text, 0);
    }
}
