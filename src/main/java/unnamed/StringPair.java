/*
 * Mutable holder for a key string and a value string, either of which may be null.
 */
package unnamed;

public final class StringPair {
    public String key;
    public String value;

    public StringPair(String key, String value) {
        this.value = value;
        this.key = key;
    }
}
