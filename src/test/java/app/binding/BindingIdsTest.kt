/*
 * Checks the generated view bindings for two layouts. It inflates them through a themed inflater
 * and compares the bound views' ids. It also checks that bind() on a view lacking the layout's
 * children throws, and that the message names the first required id it could not find.
 */
package app.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.garrefen.supplier.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingIdsTest {
    /**
     * AppCompat widgets in these layouts need an AppCompat theme to inflate, so the application
     * context is wrapped with AppTheme.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    )

    @Test
    fun layoutsNamedByNumberGiveTheirBoundViews() {
        val list = ListLoadingBinding.inflate(inflater, null, false)
        // These two views are compared with fixed numeric ids, not R constants, so a change to the
        // resource ids breaks these asserts.
        assertEquals(2131363487, list.recyclerView.id)
        assertEquals(2131363728, list.secondRefreshLayout.id)
        assertEquals(R.id.progress_bar, list.progressBar.id)

        // The toolbar layout carries DetailSummaryBinding's views under its own included view.
        val toolbar = ToolbarContainerBinding.inflate(inflater, null, false)
        assertEquals(R.id.toolbar, toolbar.toolbar.id)
        assertNotNull(toolbar.contentBinding.footerText)
    }

    @Test
    fun bindNamesTheFirstMissingViewById() {
        val error = assertThrows(NullPointerException::class.java) {
            // The empty FrameLayout has none of the layout's children, so bind fails on the first
            // required view it looks up.
            ListLoadingBinding.bind(FrameLayout(inflater.context))
        }
        assertEquals(
            "Missing required view with ID: com.garrefen.supplier:id/detailContentRowOne",
            error.message
        )
    }
}
