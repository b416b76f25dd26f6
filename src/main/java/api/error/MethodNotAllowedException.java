/*
 * Created by ApiException.fromResponse for status 405, parsing the body as ApiException does.
 */
package api.error;

public class MethodNotAllowedException extends ApiException {
    public MethodNotAllowedException(String params) {
        super(params);
    }
}
