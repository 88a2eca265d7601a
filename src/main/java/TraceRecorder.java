/**
 * Records the terms the rule parsers read; while DebugFlags.trace is on they are printed.
 */
public class TraceRecorder {
    public void record(Object item) {
        if (DebugFlags.trace) System.out.println(TextUtil.indent() + "trace " + item);
    }
}
