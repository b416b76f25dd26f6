/*
 * Created by ApiException.fromResponse for status 406, parsing the body as ApiException does.
 */
package api.error;

public class NotAcceptableException extends ApiException {
    public NotAcceptableException(String params) {
        super(params);
    }
}
