/*
 * A 404 error; isUserNotFound is true when the error code or the title matches either given value.
 */
package api.error;

public class NotFoundException extends ApiException {
    public NotFoundException(String params) {
        super(params);
    }

    public boolean isUserNotFound(){
        return "USER_NOT_FOUND".equals(this.getErrorCode()) || "Token not found".equals(getTitle());
    }
}
