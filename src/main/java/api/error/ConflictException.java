/*
 * A 409 error whose getTitle returns its own separately parsed "title" value.
 */
package api.error;

import org.json.JSONObject;

public class ConflictException extends ApiException {
    private String conflictTitle;
    public ConflictException(String params) {
        super(params);

        try {
            JSONObject jsonObject = new JSONObject(params);
            // Null params or a missing "title" throws here, leaving conflictTitle null.
            conflictTitle = jsonObject.getString("title");
        }
        catch (Exception exception) {
        }
    }

    @Override
    public String getTitle() {
        return conflictTitle;
    }
}
