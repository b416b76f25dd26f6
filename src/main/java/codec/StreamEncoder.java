/*
 * Callback shape HexCodec binds HexEncoder.encode to: it writes a byte range to a stream.
 */
package codec;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamEncoder {
	public int write(byte[] bytes, int off, int len, OutputStream ostream) throws IOException;

}
