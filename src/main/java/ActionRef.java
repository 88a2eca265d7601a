/**
 * The command that a picker's answer completes.
 */
public interface ActionRef {
}
