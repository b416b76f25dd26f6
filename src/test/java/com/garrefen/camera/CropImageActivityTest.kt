/*
 * Checks scaleBitmap on a bare CropImageActivity: a bitmap larger than the limit shrinks so its
 * longer side equals the limit with the aspect ratio kept, 1440×960 to 720×480 and 960×1440 to
 * 480×720.
 */
package com.garrefen.camera

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CropImageActivityTest {

    @Test
    fun scaleBitmapFitsTheLongerSideAndLeavesSmallPhotosAlone() {
        val activity = CropImageActivity()
        val landscape = activity.scaleBitmap(Bitmap.createBitmap(1440, 960, Bitmap.Config.ARGB_8888), 720)
        assertEquals(720, landscape.width)
        assertEquals(480, landscape.height)
        val portrait = activity.scaleBitmap(Bitmap.createBitmap(960, 1440, Bitmap.Config.ARGB_8888), 720)
        assertEquals(480, portrait.width)
        assertEquals(720, portrait.height)
        val small = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)
        // 600×400 already fits within 720, so the same instance comes back and no copy is made.
        assertSame(small, activity.scaleBitmap(small, 720))
    }
}
