/*
 * Holds fixed retry settings, at most 10 retries and a retry delay of 1, with no setters.
 */
package unnamed;

/**
 * This class holds retry configurations.
 */
public class RetryPolicy {
    private int maxRetries = 10;
    private int retryDelay = 1;

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getRetryDelay() {
        return retryDelay;
    }

}
