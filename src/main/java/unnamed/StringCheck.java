/*
 * Exposes StringValidator.validate as a static isValid check on a string.
 */
package unnamed;

public class StringCheck {
    public static boolean isValid(String str) {
        return StringValidator.validate(str);
    }
}
