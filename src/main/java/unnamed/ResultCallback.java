package unnamed;

/**
 * Interface definition for a callback to be invoked when an operation returns a result.
 */
public interface ResultCallback<T> {
    /**
     * Called once with the operation's result.
     */
    void onResult(T result);
}
