/*
 * Checks that the frame handed to `toBitmap` reaches `YuvImage` as packed NV21 bytes, even when
 * the Y rows are padded past the frame width. `KeptYuvImage` stands in for `YuvImage` under
 * Robolectric and copies the bytes it is asked to encode into a static field. The test reads that
 * field after each of the two analyzer classes converts the same `RedFrame`. Because the field is
 * shared, it is cleared between the two runs.
 */
package app.face.capture

import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.OutputStream
import java.nio.ByteBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/** Robolectric's YuvImage encodes nothing, so this one keeps the NV21 bytes it was asked to encode. */
@Implements(YuvImage::class)
class KeptYuvImage {
    /**
     * Robolectric injects the `YuvImage` being shadowed, so the shadow can read the bytes it was
     * built with.
     */
    @RealObject
    lateinit var real: YuvImage

    @Implementation
    fun compressToJpeg(rectangle: Rect, quality: Int, stream: OutputStream): Boolean {
        // Kept in the companion so the test can read the bytes after the call returns. The stream
        // gets nothing written to it.
        kept = real.yuvData
        return false
    }

    companion object {
        var kept: ByteArray? = null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KeptYuvImage::class])
class FaceCaptureAnalyzerTest {
    /**
     * Every byte of the plane holds `value`, with a pixel stride of 1 and the row stride that is
     * given. `size` must cover `row` times the rows the reader walks.
     */
    private class Plane(value: Int, size: Int, private val row: Int) : Image.Plane() {
        private val bytes = ByteBuffer.wrap(ByteArray(size) { value.toByte() })
        override fun getRowStride() = row
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = bytes
    }

    /** A 16x16 frame of one red as a camera may hand it: Y rows padded to 32, planar U and V. */
    private class RedFrame : Image() {
        /**
         * Y plane: 16 rows of 32 bytes, of which only the first 16 in each row are image. U and V
         * planes: 8 rows of 16 bytes each, holding 8×8 chroma samples.
         */
        private val planes = arrayOf<Image.Plane>(Plane(81, 32 * 16, 32), Plane(90, 16 * 8, 16), Plane(240, 16 * 8, 16))
        override fun getFormat() = 35
        override fun getWidth() = 16
        override fun getHeight() = 16
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        /**
         * Returns a copy of the array, so a caller cannot swap the frame's planes.
         */
        override fun getPlanes(): Array<Image.Plane> = planes.clone()
        override fun close() {}
    }

    @Test
    fun capturedFrameIsPackedAsNv21WhateverThePlaneStrides() {
        val analyzer = FaceCaptureAnalyzer(Rect(0, 0, 16, 16), 20, 1, 16, 16, null, null, null)
        // The conversion may throw once the shadow's encode produces no JPEG. Only the kept bytes
        // are checked, so the failure is swallowed.
        runCatching { analyzer.toBitmap(RedFrame()) }
        // 16×16 = 256 Y bytes come first, with the row padding dropped. After them come 64 V/U
        // pairs (128 bytes) in NV21 order: V from the third plane at even indexes, U from the
        // second at odd ones.
        val nv21 = ByteArray(256) { 81 } + ByteArray(128) { if (it % 2 == 0) 240.toByte() else 90 }
        assertArrayEquals(nv21, KeptYuvImage.kept)
        // Reset so the second assertion cannot pass on the bytes kept by the first analyzer.
        KeptYuvImage.kept = null
        runCatching { app.camera.FaceCaptureAnalyzer(Rect(0, 0, 16, 16), 20, 1, 16, 16, null, null, null).toBitmap(RedFrame()) }
        assertArrayEquals(nv21, KeptYuvImage.kept)
    }
}
