/*
 * Wraps a byte array, passing it through ByteArrays.copy when it is stored and again on each
 * copyBytes call, and passes false to the KeyData constructor.
 */
package app.secure;

import app.keys.KeyData;
import app.util.ByteArrays;

public class PlainBytes extends KeyData {

    private final byte[] bytes;

    public PlainBytes(final byte[] bytes) {
        super(false);
        this.bytes = ByteArrays.copy(bytes);
    }

    public byte[] copyBytes() {
        return ByteArrays.copy(bytes);
    }
}
