/*
 * Multipart upload body that reports progress. writeTo wraps the target stream in a
 * ProgressOutputStream, which forwards each write and then passes the running byte count to the
 * listener.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public final class ProgressMultipartEntity extends MultipartEntity {
    public final UploadProgressListener listener;

    public interface UploadProgressListener {
        /**
         * Receives the cumulative count of bytes written so far, not the size of the whole body.
         */
        void reportProgress(long bytesTotal);
    }

    public static final class ProgressOutputStream extends FilterOutputStream {
        public final UploadProgressListener listener;
        /**
         * Each writeTo call creates a fresh stream, so the count restarts at 0 for every write of
         * the entity.
         */
        public long bytesWritten;

        public ProgressOutputStream(OutputStream proxy, UploadProgressListener listener) {
            super(proxy);
            this.listener = listener;
            this.bytesWritten = 0;
        }

        @Override
        public final void write(byte[] b, int off, int len) throws IOException {
            // Bytes are counted only after the underlying write returns, so an IOException leaves
            // the count unchanged. FilterOutputStream.write(byte[]) routes to this method, so each
            // byte is counted once. Writing 4096 and then 1024 bytes reports 4096, then 5120.
            this.out.write(b, off, len);
            this.bytesWritten += (long) len;
            this.listener.reportProgress(this.bytesWritten);
        }

        @Override
        public final void write(int b) throws IOException {
            this.out.write(b);
            this.bytesWritten++;
            this.listener.reportProgress(this.bytesWritten);
        }
    }

    public ProgressMultipartEntity(UploadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public final void writeTo(OutputStream outstream) throws IOException {
        super.writeTo(new ProgressOutputStream(outstream, this.listener));
    }
}
