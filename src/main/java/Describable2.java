/**
 * Contract for objects that can give a description of themselves as a string.
 */
public interface Describable2 {
    String describe();
}
