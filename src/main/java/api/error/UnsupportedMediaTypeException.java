/*
 * Created by ApiException.fromResponse for status 415, parsing the body as ApiException does.
 */
package api.error;

public class UnsupportedMediaTypeException extends ApiException {
    public UnsupportedMediaTypeException(String params) {
        super(params);
    }
}
