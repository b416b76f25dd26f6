/*
 * Created by ApiException.fromResponse for status 412, parsing the body as ApiException does.
 */
package api.error;

public class PreconditionFailedException extends ApiException {
    public PreconditionFailedException(String params) {
        super(params);
    }
}
