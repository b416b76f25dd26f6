/*
 * Package-private single-method callback that takes two strings and can be written as a lambda.
 */
package flutter.channel;

@FunctionalInterface
interface StringPairCallback {
    void onResult(String leftValue, String rightValue);
}
