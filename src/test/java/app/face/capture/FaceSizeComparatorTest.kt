/*
 * Checks that `FaceSizeComparator` orders ML Kit faces by bounding-box width, widest first.
 */
package app.face.capture

import android.graphics.Rect
import com.google.mlkit.vision.face.Face
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaceSizeComparatorTest {
    /**
     * Every face is 100 tall, so width (`right - left`) is the only thing that differs.
     */
    private fun face(left: Int, right: Int) = Face(Rect(left, 0, right, 100), 0f, 0f, 0f, null, null, null)

    @Test
    fun theWidestFaceIsTheOneTheCaptureChecks() {
        // The analyzer sorts with this comparator and checks faces[0] only.
        val faces = mutableListOf(face(0, 40), face(10, 210), face(0, 120))
        faces.sortWith(FaceSizeComparator())
        // Widths 40, 200 and 120 sort to 200, 120, 40, which is descending.
        assertEquals(listOf(200, 120, 40), faces.map { it.boundingBox.width() })
    }
}
