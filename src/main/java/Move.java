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

    // ---- A range a rule's conclusion shows of a suit (RuleCondition) ----

    /** The kinds of move, by type number. */
    public static final String[] TYPE_NAMES = {"", "length", "range", "pattern"};
    private String key;
    private int type;
    /** The range of cards shown; fixed once a condition used it, locked once nothing may change it. */
    public int minValue = 0;
    public int maxValue = 13;
    public boolean fixed;
    public boolean locked;

    public Move() {
    }

    public Move(String key, int type) {
        this.key = key;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public void setRange(int min, int max) {
        minValue = min;
        maxValue = max;
    }

    public boolean isLocked() {
        return locked;
    }
}
