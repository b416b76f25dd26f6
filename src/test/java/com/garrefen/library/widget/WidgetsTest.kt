/*
 * Inflates the app's custom widgets from their binding layouts, or builds them with attribute
 * sets, inside a Robolectric AppCompatActivity, and checks what a user would see. The checks cover
 * the code input's digit limit and cell size, HTML text, the search box and its clear button, the
 * error and focus borders of AhaEditText, and the error tint of RoundTextInputLayout. Each test
 * works on freshly inflated views. The two AhaEditText tests set the binding root as the content
 * view, so the fields are attached to a window.
 */
package com.garrefen.library.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.binding.FormScrollBinding
import app.binding.GridSearchBinding
import app.binding.PinEntryBinding
import app.binding.VerifyCodeBinding
import com.garrefen.supplier.R
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * JUnit makes a new instance of the class for every test method, so each test gets its own
     * activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val inflater = LayoutInflater.from(activity)

    @Test
    fun widgetsInflatedFromLayoutsAreUsable() {
        val verify = VerifyCodeBinding.inflate(inflater, null, false)
        verify.codeInput.numDigit = 6
        // With numDigit at 6, the seventh digit is dropped: "1234567" is kept as "123456".
        verify.codeInput.setText("1234567")
        assertEquals("123456", verify.codeInput.text.toString())
        // The markup is removed from the shown text, and the bold tag leaves exactly one
        // StyleSpan.
        verify.htmlBody.setHtmlText("Code <b>sent</b>")
        val html = verify.htmlBody.text as Spanned
        assertEquals("Code sent", html.toString())
        assertEquals(1, html.getSpans(0, html.length, StyleSpan::class.java).size)

        val search = GridSearchBinding.inflate(inflater, null, false).searchView
        val clear = search.findViewById<ImageView>(R.id.imvClearSearch)!!
        search.setText("pho")
        assertEquals("pho", search.getText())
        // The clear icon shows once there is text; a click empties the field and hides the icon
        // again as INVISIBLE.
        assertEquals(View.VISIBLE, clear.visibility)
        clear.performClick()
        assertEquals("", search.getText())
        assertEquals(View.INVISIBLE, clear.visibility)

        val form = FormScrollBinding.inflate(inflater, null, false)
        form.textLayout.error = "Required"
        assertEquals("Required", form.textLayout.error)
    }

    @Test
    fun codeCellsFillTheWidthUpToTheirMaximumSize() {
        val view = VerifyCodeBinding.inflate(inflater, null, false).codeInput
        val density = activity.resources.displayMetrics.density
        // 4 cells and 3 gaps of 0.4 cell: 5.2 cells in all
        val narrow = (104 * density).toInt()
        // A height spec of 0 is UNSPECIFIED, so the height follows from the width alone.
        view.measure(View.MeasureSpec.makeMeasureSpec(narrow, View.MeasureSpec.EXACTLY), 0)
        // At 104 dp wide each cell is 104 / 5.2 = 20 dp, and the view is one cell tall.
        assertEquals(Math.round(narrow / 5.2f), view.measuredHeight)
        view.measure(View.MeasureSpec.makeMeasureSpec((1000 * density).toInt(), View.MeasureSpec.EXACTLY), 0)
        // At 1000 dp a cell would be about 192 dp, so the height is capped at 44 dp.
        assertEquals(Math.round(44 * density), view.measuredHeight)
    }

    @Test
    fun searchViewTakesTextAndHintFromItsAttributes() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.text, "start")
            .addAttribute(R.attr.hint, "Search")
            .build()
        // The text and hint come only from the attributes given to the constructor.
        val view = AhaSearchView(activity, attrs)
        assertEquals("start", view.getText())
        assertEquals("Search", view.edtSearch.hint.toString())
    }

    @Test
    fun ahaEditTextShowsItsErrorWithTheErrorBorder() {
        val pins = PinEntryBinding.inflate(inflater, null, false)
        activity.setContentView(pins.root)
        val field = pins.firstInput
        field.setText("12")
        assertEquals("12", field.text)
        field.error = "Wrong code"
        // the error appears as its enter animation starts, on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val error = field.findViewById<TextView>(R.id.tvError)!!
        assertEquals("Wrong code", error.text.toString())
        assertEquals(View.VISIBLE, error.visibility)
        val border = field.findViewById<View>(R.id.layoutEditText)!!.background
        // The border is identified by the drawable resource its background was created from.
        assertEquals(R.drawable.edit_text_border_error, shadowOf(border).createdFromResId)
    }

    @Test
    fun codeInputKeepsToItsDefaultFourDigits() {
        val code = VerifyCodeBinding.inflate(inflater, null, false).codeInput
        // With numDigit left unset, input stops at four digits.
        code.setText("12345")
        assertEquals("1234", code.text.toString())
    }

    @Test
    fun ahaEditTextWithAFocusCallbackStillShowsTheFocusBorder() {
        val pins = PinEntryBinding.inflate(inflater, null, false)
        activity.setContentView(pins.root)
        var focused = false
        // The callback passed to setOnFocusChange gets true when the inner editText takes focus,
        // and the border still switches to the focused drawable.
        pins.thirdInput.setOnFocusChange { focused = it }
        pins.thirdInput.findViewById<View>(R.id.editText)!!.requestFocus()
        assertEquals(true, focused)
        val border = pins.thirdInput.findViewById<View>(R.id.layoutEditText)!!.background
        assertEquals(R.drawable.edit_text_border_focused, shadowOf(border).createdFromResId)
    }

    @Test
    fun roundInputTintsItsFieldOnlyWhileAnErrorShows() {
        val layout = RoundTextInputLayout(activity, Robolectric.buildAttributeSet().build())
        val field = TextInputEditText(layout.context)
        val layers = LayerDrawable(arrayOf(ColorDrawable(Color.WHITE), ColorDrawable(Color.GRAY)))
        // The single catch-all state makes current resolve to the two-layer drawable, whose second
        // layer is the one the layout tints.
        field.background = StateListDrawable().apply { addState(IntArray(0), layers) }
        layout.addView(field, LinearLayout.LayoutParams(100, 50))
        val line = (field.background.current as LayerDrawable).getDrawable(1)

        layout.error = "Required"
        // Setting an error gives the second layer a color filter, and clearing the error removes
        // it.
        assertNotNull(line.colorFilter)
        layout.error = null
        assertNull(line.colorFilter)
    }
}
