/**
 * The Bid3 base that PassPlay, Play and PushCardAction extend; it adds only the text.
 */
public class PlayerCondition extends Bid3 {
    public PlayerCondition(String text) {
        super(text);
    }
}
