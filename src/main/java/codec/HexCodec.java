package codec;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.HexEncoder;

/**
 * Static hex helpers over one shared encoder instance; failures surface as the unchecked
 * EncodingException.
 */
public class HexCodec {
    private static final StreamEncoder encoder = new HexEncoder()::encode;
    
    /**
     * encode bytes into hex format.
     * @param bytes bytes to be encoded
     * @return hex encoded bytes.
     */
    public static byte[] encode(byte[] bytes) {
        // A null array throws NullPointerException here, before any encoding.
        return encodeRange(bytes, 0, bytes.length);
    }
    
    
    /**
     * encode bytes into hex format.
     * @param bytes bytes to be encoded
     * @param offset byte array offset
     * @param length byte array length
     * @return hex encoded bytes.
     */
    public static byte[] encodeRange(byte[] bytes, int offset, int length) {
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        try {
            // The int result is ignored; all output is taken from ostream.
            encoder.write(bytes, offset, length, ostream);
        }catch(Exception ex) {
            // Any exception, checked or not, is wrapped with its message and cause.
            throw new EncodingException("exception encoding Hex string: "+ ex.getMessage(), ex); 
        }
            return ostream.toByteArray();
        
    }
    
    /**
     * encode bytes into hex and convert the result to a string.
     * @param bytes bytes to be encoded
     * @return hex encoded string.
     */
    public static String encodeHex(byte[] bytes) {
        return encodeHexRange(bytes, 0, bytes.length);
    }

    /**
     * encode bytes into hex and convert the result to a string.
     * @param bytes bytes to be encoded
     * @param offset byte array offset
     * @param length byte array length
     * @return hex encoded string.
     */
    public static String encodeHexRange(byte[] bytes, int offset, int length ) {
        
       return  Strings.fromByteArray(encodeRange(bytes, offset, length));
 
        
    }
}
