/*
 * Wraps a byte array like PlainBytes but passes true to the KeyData constructor; the bytes go
 * through ByteArrays.copy on entry and on each read.
 */
package app.secure;

import app.keys.KeyData;
import app.util.ByteArrays;

public class SecureBytes extends KeyData {

    private final byte[] bytes;

    public SecureBytes(final byte[] bytes) {
        super(true);
        this.bytes = ByteArrays.copy(bytes);
    }

    public byte[] copyBytes() {
        return ByteArrays.copy(bytes);
    }
}
