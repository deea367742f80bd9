package app.timeout;

/**
 * The bytes a {@link Sink} takes and a {@link Source} fills.
 */
public class Buffer {
}
