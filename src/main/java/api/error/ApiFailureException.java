/*
 * Checked exception with no fields or constructors beyond the default.
 */
package api.error;

public class ApiFailureException extends Exception {

}
