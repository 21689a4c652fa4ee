package unnamed;

/**
 * Why a gateway search failed: the server's error code and the text shown for it.
 */
public class SearchError {
    private final String errorCode;

    private final String message;

    public SearchError(String errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
