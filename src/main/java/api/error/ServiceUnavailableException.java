/*
 * Created by ApiException.fromResponse for both status 502 and 503, parsing the body as
 * ApiException does.
 */
package api.error;

public class ServiceUnavailableException extends ApiException {
    public ServiceUnavailableException(String params) {
        super(params);
    }
}
