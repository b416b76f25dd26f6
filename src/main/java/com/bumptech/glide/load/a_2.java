/*
 * Asks an ordered list of image header parsers, one at a time, for an image's orientation or type,
 * and returns the first answer that is not the "unknown" value. Each public entry point wraps its
 * source (a file descriptor rewinder, an InputStream or a ByteBuffer) in a small reader callback.
 * That callback hands one parser the data and then puts the source back at its starting point. Two
 * private loops, one for orientation and one for type, call the callback per parser and stop at
 * the first real result. Every parser reads from the same start, so list order decides which
 * parser wins when more than one could answer.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

public final class a_2 {
  /**
   * Returns -1 when the list is empty or every parser returns -1. An exception from a parser
   * propagates and ends the search.
   */
  public static int a(List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
      final ArrayPool byteArrayPool) throws IOException {
    // Each parser gets a fresh stream over the descriptor. The rewinder's rewindAndGet() is called
    // again after every parser, whether it returned or threw.
    return getOrientationInternal(
        parsers,
        new OrientationReader() {
          @Override
          public int getOrientation(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            // Each parser gets its own FileInputStream over the rewound descriptor, buffered with
            // arrays from the pool, so no read position carries over between parsers.
            try {
              is = new RecyclableBufferedInputStream(
                  new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
                  byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              // An IOException from close is swallowed, so it cannot replace the parser's return
              // value or the exception the parser threw.
              try {
                if (is != null) {
                  is.close();
                }
              } catch (IOException e) {
              }
              parcelFileDescriptorRewinder.rewindAndGet();
            }
          }
        });
  }

  /**
   * A null stream yields -1 without asking any parser. A stream without mark support is wrapped in
   * a pool-backed buffered stream so that it can be reset between parsers.
   */
  public static int b(List<ImageHeaderParser> parsers,
      InputStream is, final ArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return -1;
    }

    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // The mark is set once, before any parser reads, so each reset() returns to this byte. Under
    // the InputStream contract a reset may fail once more than this many bytes have been read
    // since the mark.
    is.mark(5242880 /*5MB*/);
    final InputStream markedStream = is;
    return getOrientationInternal(
        parsers,
        new OrientationReader() {
          @Override
          public int getOrientation(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(markedStream, byteArrayPool);
            } finally {
              // Resetting in finally rewinds the stream whether the parser returned or threw. If
              // reset itself throws IOException, the search stops there.
              markedStream.reset();
            }
          }
        });
  }

  private static int getOrientationInternal(
      List<ImageHeaderParser> parsers, OrientationReader reader) throws IOException {
    // Parsers run in list order, and the first value other than -1 wins. For example, if the first
    // parser returns -1 and the second returns 6, the loop returns 6 and the third parser is never
    // called.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser imageHeaderParser = parsers.get(i);
      final int orientation = reader.getOrientation(imageHeaderParser);
      if (orientation != -1) {
        return orientation;
      }
    }
    return -1;
  }

  /**
   * The type counterpart of the descriptor path. Each parser gets a fresh stream and the
   * descriptor is rewound afterwards, but getType is given only the stream.
   */
  public static ImageType d(List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
      final ArrayPool byteArrayPool) throws IOException {
    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageType getType(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is = new RecyclableBufferedInputStream(
                  new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
                  byteArrayPool);
              return parser.getType(is);
            } finally {
              try {
                if (is != null) {
                  is.close();
                }
              } catch (IOException e) {
              }
              parcelFileDescriptorRewinder.rewindAndGet();
            }
          }
        }
    );
  }

  /**
   * A null stream gives UNKNOWN without asking any parser. Otherwise the stream is marked once and
   * reset after each parser, as in the orientation stream path.
   */
  public static ImageType e(List<ImageHeaderParser> parsers, InputStream is,
      final ArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    is.mark(5242880 /*5MB*/);
    final InputStream markedStream = is;
    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageType getType(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(markedStream);
            } finally {
              markedStream.reset();
            }
          }
        });
  }

  public static ImageType f(List<ImageHeaderParser> parsers,
      final ByteBuffer buffer) throws IOException {
    if (buffer == null) {
      return ImageType.UNKNOWN;
    }
    // The same buffer goes to every parser, and its position is restored after each one.
    final int startPosition = buffer.position();
    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageType getType(ImageHeaderParser parser) throws IOException {
            // Only the position is put back; the limit and the contents stay as the parser left
            // them. The cast makes the call bind to Buffer.position(int).
            try {
              return parser.getType(buffer);
            } finally {
              ((Buffer) buffer).position(startPosition);
            }
          }
        });
  }

  /**
   * Returns the first type other than UNKNOWN, in list order. It returns UNKNOWN when the list is
   * empty or no parser recognises the data.
   */
  private static ImageType getTypeInternal(
      List<ImageHeaderParser> parsers, TypeReader reader) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser imageHeaderParser = parsers.get(i);
      final ImageType result = reader.getType(imageHeaderParser);
      if (result != ImageType.UNKNOWN) {
        return result;
      }
    }
    return ImageType.UNKNOWN;
  }

  /**
   * Each implementation above gives one parser the source and restores the source in a finally
   * block before returning.
   */
  private interface TypeReader {
    ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
  }

  /**
   * Same contract as TypeReader, except that -1 stands for "no answer" in place of UNKNOWN.
   */
  private interface OrientationReader {
    int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
  }
}
