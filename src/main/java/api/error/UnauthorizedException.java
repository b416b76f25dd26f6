/*
 * Created by ApiException.fromResponse for status 401, parsing the body as ApiException does.
 */
package api.error;

public class UnauthorizedException extends ApiException {
    public UnauthorizedException(String params) {
        super(params);
    }
}
