/*
 * Checked exception for a null filter group or an invalid condition.
 */
package app.segment;

public class InvalidFilterException extends
        Exception {

    InvalidFilterException(String string) {
        super(string);
    }
}
