/*
 * Created by ApiException.fromResponse for status 402, parsing the body as ApiException does.
 */
package api.error;

public class PaymentRequiredException extends ApiException {
    public PaymentRequiredException(String params) {
        super(params);
    }
}
