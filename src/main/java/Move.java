/**
 * What a replay shows of one suit of a hand: the places up to lastPlayed hold played cards, those
 * up to lastObscured hidden ones. Integer.MIN_VALUE: nothing played; Integer.MAX_VALUE: no
 * hidden limit of its own.
 */
public class Move {
    public int lastPlayed = Integer.MIN_VALUE;
    public int lastObscured = Integer.MAX_VALUE;
    /** The cards are not the viewer's to see, or the view hides them. */
    public boolean concealed;
    public boolean hiddenView;

    public boolean isConcealed() {
        return concealed;
    }

    public boolean isHiddenView() {
        return hiddenView;
    }
}
