/**
 * A value of the Ruleset Panel that names a ruleset was pointed at (minor code 6) or clicked (5)
 * during an auction; the ruleset's window (frame, null when none is open) takes it.
 */
public class RulesetEvent {
    public final int id;
    public final int kind;
    public final int minorCode;
    public final OwnerFrame frame;
    public final Resources resources;

    public RulesetEvent(int id, int kind, int minorCode, OwnerFrame frame, Resources resources) {
        this.id = id;
        this.kind = kind;
        this.minorCode = minorCode;
        this.frame = frame;
        this.resources = resources;
    }
}
