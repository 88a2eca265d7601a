/**
 * Marks the types that decide whether a thing is accepted (Acceptor).
 */
public interface Matcher2 {
}
