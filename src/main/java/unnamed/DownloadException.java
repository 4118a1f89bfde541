package unnamed;

/**
 * Exception that happens during the download. It holds an error code,
 * see {@link #getErrorCode()}.
 */
public class DownloadException extends Exception {

    /**
     * Zero when built with the no-argument constructor.
     */
    private int errorCode;
    /**
     * Error message
     */
    private String message;

    public DownloadException() {
    }

    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * The message comes from the cause; the local message field stays null.
     */
    public DownloadException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public DownloadException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.message = message;

    }

    /**
     * @return the error code
     */
    public int getErrorCode() {
        return errorCode;
    }
}
