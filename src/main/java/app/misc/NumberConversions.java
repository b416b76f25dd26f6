/*
 * Exposes four static conversions to int or long, each forwarding unchanged to the same-named
 * NumberConversionsBase method; the private constructor blocks instantiation from outside.
 */
package app.misc;

public final class NumberConversions extends NumberConversionsBase {

    private NumberConversions() {}

    public static int toInt(int value) {
        return NumberConversionsBase.toInt(value);
    }

    public static int doubleToInt(double value) {
        return NumberConversionsBase.doubleToInt(value);
    }

    public static int floatToInt(float value) {
        return NumberConversionsBase.floatToInt(value);
    }

    public static long floatToLong(float value) {
        return NumberConversionsBase.floatToLong(value);
    }
}
