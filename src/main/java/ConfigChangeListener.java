/**
 * Marks the classes that follow changes of the configuration.
 */
public interface ConfigChangeListener {
}
