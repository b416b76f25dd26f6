/*
 * Checks that values in the default shared preferences carry over into SecurePrefs when it is
 * created, and that string sets carry over as well as plain strings.
 */
package app.converter

import android.preference.PreferenceManager
import com.garrefen.library.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecurePrefsTest {
    @Test
    fun oldPreferencesMoveOverWithTheirStringSets() {
        // commit() writes synchronously, so the old values are stored before SecurePrefs is
        // created.
        PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit()
            .putString("city", "SGN").putStringSet("areas", setOf("D1", "D3")).commit()

        val prefs = SecurePrefs()

        assertEquals("SGN", prefs.getString("city"))
        assertEquals(setOf("D1", "D3"), prefs.getStringSet("areas", null))
    }
}
