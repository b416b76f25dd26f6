/*
 * A 403 error that also exposes two public supplier status message strings.
 */
package api.error;

public class ForbiddenException extends ApiException {

    public static String SUPPLIER_DEACTIVATED_MESSAGE = "Supplier is deactivated";
    public static String SUPPLIER_NOT_ACTIVATED_MESSAGE = "Supplier is not activated";

    public ForbiddenException(String params) {
        super(params);
    }
}
