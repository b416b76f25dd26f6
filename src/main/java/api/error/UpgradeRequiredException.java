/*
 * Created by ApiException.fromResponse for status 426, parsing the body as ApiException does.
 */
package api.error;

public class UpgradeRequiredException extends ApiException {
    public UpgradeRequiredException(String params) {
        super(params);
    }
}
