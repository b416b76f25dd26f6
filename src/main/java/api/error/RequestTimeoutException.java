/*
 * Created by ApiException.fromResponse for status 408, parsing the body as ApiException does.
 */
package api.error;

public class RequestTimeoutException extends ApiException {
    public RequestTimeoutException(String params) {
        super(params);
    }
}
