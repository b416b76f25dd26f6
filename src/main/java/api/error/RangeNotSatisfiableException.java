/*
 * Created by ApiException.fromResponse for status 416, parsing the body as ApiException does.
 */
package api.error;

public class RangeNotSatisfiableException extends ApiException {
    public RangeNotSatisfiableException(String params) {
        super(params);
    }
}
