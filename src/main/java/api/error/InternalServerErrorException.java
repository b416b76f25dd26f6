/*
 * Created by ApiException.fromResponse for status 500, parsing the body as ApiException does.
 */
package api.error;

public class InternalServerErrorException extends ApiException {
    public InternalServerErrorException(String params) {
        super(params);
    }
}
