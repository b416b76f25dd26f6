/*
 * Checked exception for an attribute value that doesn't match its condition's data type.
 */
package app.segment;

public class InvalidInputException extends
        Exception {

    InvalidInputException(String string) {
        super(string);
    }
}
