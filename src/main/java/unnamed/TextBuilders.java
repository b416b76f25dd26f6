/*
 * Creates a StringBuilder that already holds the given text, ready for more appends.
 */
package unnamed;

/**
 * Builder utilities
 */

public final class TextBuilders {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }
}
