/*
 * Created by ApiException.fromResponse for status 411, parsing the body as ApiException does.
 */
package api.error;

public class LengthRequiredException extends ApiException {
    public LengthRequiredException(String params) {
        super(params);
    }
}
