/*
 * Dims the screen around a target rectangle and lets touches inside it reach the activity beneath.
 * newInstance puts the rectangle in arguments, and onViewCreated reads it back. When a rectangle
 * is present, it registers a global-layout listener that cuts the hole in HoleView and places the
 * tooltip above it once measured sizes exist. A touch listener on the dialog's decor view forwards
 * gestures that start in the rectangle to the activity and dismisses when that gesture ends; the
 * close button also dismisses.
 */
package app.dialog2

import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.DialogFragment
import com.garrefen.supplier.R
import com.garrefen.supplier.widget.HoleView

class SpotlightDialog : DialogFragment() {
    private val viewCache = HashMap<Int, View>()
    private var targetRect: Rect? = null
    private var needsPositioning = true
    private var forwardingTouches = false

    companion object {
        fun newInstance(targetRect: Rect): SpotlightDialog {
            val dialog = SpotlightDialog()
            val args = Bundle().apply {
                putParcelable("param_rec", targetRect)
            }
            dialog.arguments = args
            return dialog
        }
    }


    private fun positionTooltip(rect: Rect) {
        val tooltip = findCachedView(R.id.tooltip) as LinearLayout
        val params = tooltip.layoutParams as FrameLayout.LayoutParams
        val holeView: HoleView = findCachedView(R.id.holeView) as HoleView

        // Y position: above the spotlight with spacing
        val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()

        // With bottom gravity this margin puts the tooltip's lower edge spacing pixels above
        // rect.top. Example: holeView height 1800, rect.top 1000, spacing 8 px (4dp at density 2)
        // gives margin 808, so the edge sits at 992.
        val y = holeView.measuredHeight - rect.top  + spacing

        params.apply {
            bottomMargin = y.toInt()
            gravity = Gravity.BOTTOM
        }
        tooltip.layoutParams = params

        // Setting layoutParams triggers another layout pass and another onGlobalLayout call;
        // clearing the flag stops it from repositioning again.
        needsPositioning = false
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onSpotlightTouch(view: View, event: MotionEvent): Boolean {
        val targetRect = targetRect
        // Parsed as (inside rect) || forwardingTouches, so once a gesture starts inside the rect,
        // later events are forwarded even after they move outside it.
        if (targetRect != null && targetRect.contains(event.x.toInt(), event.y.toInt()) || forwardingTouches) {
            activity!!.dispatchTouchEvent(event)
            forwardingTouches = true
        }
        // Dismisses only once forwarding has begun, on the event that ends the gesture, and the
        // activity has already received that event above.
        if (forwardingTouches && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_POINTER_UP || event.action == MotionEvent.ACTION_CANCEL)) {
            dismiss()
        }
        // Returning false leaves the event unconsumed by this listener.
        return false
    }

    private fun onGlobalLayout() {
        val targetRect = targetRect
        // The listener is never removed; needsPositioning turns later callbacks into no-ops.
        if (targetRect != null && needsPositioning) {
            (findCachedView(R.id.holeView) as HoleView).setHoleBounds(targetRect)
            positionTooltip(targetRect)
        }
    }

    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) { view?.findViewById<View>(id) ?: return null }
    }

    /**
     * Runs after onCreateView, so the close button can be found in the inflated view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (findCachedView(R.id.closeBtn) as AppCompatImageButton).setOnClickListener { onCloseClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TutoriaTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.spotlight_layout_dialog, container, false)
        // Relies on the dialog already existing when onCreateView runs.
        dialog!!.window!!.decorView.setOnTouchListener { v, event -> onSpotlightTouch(v, event) }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        targetRect = arguments?.getParcelable("param_rec")

        targetRect?.let { rect ->
            (findCachedView(R.id.rootLayout) as FrameLayout).viewTreeObserver.addOnGlobalLayoutListener {
                onGlobalLayout()
            }
        }
    }

}
