package unnamed;

/**
 * Write payload fields to packet
 */

public final class PayloadWriter {

    /**
     * Puts field1 under k1, then value under k2, on obj.
     */
    public static void writeFields(int field1, DataPacket obj, String k1, String k2, String value) {
        obj.put(k1, field1);
        obj.put(k2, value);
    }
}
