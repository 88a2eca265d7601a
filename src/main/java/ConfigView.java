/**
 * Marks the classes that show or change the batch settings.
 */
public interface ConfigView {
}
