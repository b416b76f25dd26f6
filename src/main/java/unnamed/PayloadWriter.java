package unnamed;

/**
 * Write payload fields to packet
 */

public final class PayloadWriter {

    /**
     * Puts intValue under intKey, then value under valueKey, on packet.
     */
    public static void writeFields(int intValue, DataPacket packet, String intKey, String valueKey, String value) {
        packet.put(intKey, intValue);
        packet.put(valueKey, value);
    }
}
