/*
 * Converts a failed HTTP call into an exception carrying fields read from its JSON error body.
 * parseHttpException unwraps a Retrofit HttpException and passes the status code and body text to
 * fromResponse. fromResponse picks a subclass by status code and then sets the code on it. The
 * constructor, shared by every subclass, does the JSON parsing. Parsing and reading failures are
 * swallowed, which leaves fields null or returns the original exception.
 */
package api.error;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public class ApiException extends Exception {
    private String title;
    private String descriptionVn;
    private String description;
    private String errorCode;
    private JSONObject extraParams;
    private int statusCode;

    /**
     * Every field stays null when params is null or not a JSON object, because the exception is
     * swallowed; fields read before a later failure, such as a non-object extra_params, keep their
     * values.
     */
    public ApiException(String params) {
        if (params != null) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.has("title")) {
                    this.title = jsonObject.getString("title");
                }
                if (jsonObject.has("description_vn")) {
                    this.descriptionVn = jsonObject.getString("description_vn");
                }
                if (jsonObject.has("description")) {
                    this.description = jsonObject.getString("description");
                }
                // "message" and "message_vn" are fallbacks used only when the primary key is
                // missing or empty, e.g. {"description":"","message":"Bad"} yields description
                // "Bad".
                if ((this.description == null || this.description.isEmpty())
                        && jsonObject.has("message")) {
                    this.description = jsonObject.getString("message");
                }
                if ((this.descriptionVn == null || this.descriptionVn.isEmpty()) && jsonObject.has("message_vn")) {
                    this.descriptionVn = jsonObject.getString("message_vn");
                }
                // optString returns the null default for a missing key, so "code" is tried when
                // "error_code" is absent or empty.
                this.errorCode = jsonObject.optString("error_code", null);
                if (this.errorCode == null || this.errorCode.isEmpty()) {
                    this.errorCode = jsonObject.optString("code", null);
                }
                if (jsonObject.has("extra_params")) {
                    this.extraParams = jsonObject.getJSONObject("extra_params");

                }
            }
            catch (Exception ex) {
            }
        }
    }

    /**
     * Returns the argument unchanged unless it is an HttpException whose response has an error
     * body; any failure while reading that body also falls back to ex.
     */
    public static Exception parseHttpException(Exception ex) {
        Exception returnEx = ex;
        try {
            if (ex instanceof HttpException) {
                HttpException httpException = ((HttpException)ex);
                Response response = httpException.response();
                if (response != null && response.errorBody() != null) {
                    // string() consumes the OkHttp body stream, so the body cannot be read again
                    // afterwards.
                    returnEx = fromResponse(response.code(), response.errorBody().string());
                }
            }
        }
        catch (Exception exception){
        }
        return returnEx;
    }

    /**
     * Returns null with no status set when errorBody is null. 502 and 503 share
     * ServiceUnavailableException, and unlisted codes such as 422 get a plain ApiException; e.g.
     * (503, "{}") gives a ServiceUnavailableException with statusCode 503 and null text fields.
     */
    public static ApiException fromResponse(int code, String errorBody) {
        ApiException returnEx = null;
        if (errorBody != null) {
            switch (code) {
                case 400:
                    returnEx = new BadRequestException(errorBody);
                    break;
                case 401:
                    returnEx = new UnauthorizedException(errorBody);
                    break;
                case 402:
                    returnEx = new PaymentRequiredException(errorBody);
                    break;
                case 403:
                    returnEx = new ForbiddenException(errorBody);
                    break;
                case 404:
                    returnEx = new NotFoundException(errorBody);
                    break;
                case 405:
                    returnEx = new MethodNotAllowedException(errorBody);
                    break;
                case 406:
                    returnEx = new NotAcceptableException(errorBody);
                    break;
                case 408:
                    returnEx = new RequestTimeoutException(errorBody);
                    break;
                case 409:
                    returnEx = new ConflictException(errorBody);
                    break;
                case 411:
                    returnEx = new LengthRequiredException(errorBody);
                    break;
                case 412:
                    returnEx = new PreconditionFailedException(errorBody);
                    break;
                case 415:
                    returnEx = new UnsupportedMediaTypeException(errorBody);
                    break;
                case 416:
                    returnEx = new RangeNotSatisfiableException(errorBody);
                    break;
                case 426:
                    returnEx = new UpgradeRequiredException(errorBody);
                    break;
                case 500:
                    returnEx = new InternalServerErrorException(errorBody);
                    break;
                case 502:
                case 503:
                    returnEx = new ServiceUnavailableException(errorBody);
                    break;
                default:
                    returnEx = new ApiException(errorBody);
            }
            // Set after construction because the constructors take only the body; instances made
            // elsewhere keep statusCode 0.
            returnEx.setStatusCode(code);
        }
        return returnEx;
    }

    public String getDescription(){
        return this.description;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Prefers description, then the title field (not getTitle()), and never returns null:
     * description "" with title "Oops" gives "Oops", and both missing gives "".
     */
    public String getDisplayMessage() {
        String tempMsg = "";
        tempMsg = description;
        if (tempMsg == null || tempMsg.isEmpty()) {
            tempMsg = title;
        }
        if (tempMsg == null || tempMsg.isEmpty()) {
            tempMsg = "";
        }
        return tempMsg;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
