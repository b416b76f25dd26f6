/*
 * Shows custom toasts from one shared layout. showError, showSuccess, showNeutral, showColored and
 * showMessageRes each choose a background, text colour and default icon, then hand them to
 * showToast. showToast inflates layout_toast, colours its card and text, puts the icon to the left
 * of the text, and places the toast at the bottom by default, stretched across the width. The y
 * offset defaults to 44 px from the chosen edge.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.garrefen.library.R

@Suppress("UNUSED_PARAMETER", "PrivatePropertyName")
class ToastHelper {
    companion object {
        fun showError(
            context: Context,
            message: String,
            offset: Int? = 44,
            gravity: Int? = null,
            @DrawableRes icon: Int? = null
        ) {
            // A null offset or gravity is passed through, and showToast then replaces it with 44
            // and Gravity.BOTTOM.
            showToast(
                context,
                message,
                Color.parseColor("#FFEBEA"),
                context.resources.getColor(R.color.neutral_black),
                icon ?: R.drawable.ic_toast_red,
                gravity = gravity,
                yOffset = offset
            )
        }

        fun showSuccess(
            context: Context,
            message: String,
            offset: Int? = 44,
            gravity: Int? = null,
            @DrawableRes icon: Int? = null
        ) {
            showToast(
                context,
                message,
                Color.parseColor("#E8F9EF"),
                context.resources.getColor(R.color.neutral_black),
                icon ?: R.drawable.ic_toast_green,
                gravity = gravity,
                yOffset = offset
            )
        }

        fun showNeutral(
            context: Context,
            message: String,
            offset: Int? = 44,
            gravity: Int? = null,
            @DrawableRes icon: Int? = null
        ) {
            showToast(
                context,
                message,
                Color.parseColor("#343A3F"),
                context.resources.getColor(R.color.white),
                icon ?: R.drawable.ic_toast_grey,
                gravity = gravity,
                yOffset = offset
            )
        }

        fun showColored(
            context: Context,
            message: String,
            gravity: Int? = null,
            @DrawableRes icon: Int? = null,
            color: String,
        ) {
            // color must be a string Color.parseColor accepts, such as "#RRGGBB", or it throws.
            // The offset is fixed at 45 rather than taken from the caller.
            showToast(
                context,
                message,
                Color.parseColor(color),
                context.resources.getColor(R.color.white),
                icon ?: R.drawable.ic_toast_grey,
                gravity = gravity,
                yOffset = 45
            )
        }

        fun showMessageRes(context: Context?, @StringRes messageRes: Int) {
            // A null context makes this a silent no-op.
            if (context == null) return
            val message = context.getString(messageRes)
            // No icon is passed, so showToast clears the text's left drawable with 0.
            showToast(
                context,
                message,
                ContextCompat.getColor(context, R.color.gray_70_new),
                ContextCompat.getColor(context, R.color.white)
            )
        }

        fun showToast(
            context: Context,
            message: String,
            bgColor: Int,
            txtColor: Int? = null,
            @DrawableRes icon: Int? = null,
            duration: Int = Toast.LENGTH_SHORT,
            gravity: Int? = null,
            yOffset: Int? = 44
        ) {
            val inflater: LayoutInflater =
                (LayoutInflater.from(context.applicationContext))
            val layout: View = inflater.inflate(R.layout.layout_toast, null)
            val text = layout.findViewById<View>(R.id.text) as TextView
            val cardView = layout.findViewById<View>(R.id.cardView) as CardView
            cardView.setCardBackgroundColor(bgColor)
            // A null txtColor falls back to white text.
            if (txtColor == null) text.setTextColor(Color.WHITE) else
                text.setTextColor(txtColor)
            text.setCompoundDrawablesWithIntrinsicBounds(
                icon ?: 0, 0, 0, 0
            )
            text.text = message
            val toast = Toast(context.applicationContext)
            // The caller's gravity is combined with FILL_HORIZONTAL. For example, Gravity.TOP with
            // a null yOffset places a full-width toast 44 px below the top edge.
            toast.setGravity((gravity ?: Gravity.BOTTOM) or Gravity.FILL_HORIZONTAL, 0, yOffset ?: 44)
            toast.duration = duration
            toast.view = layout
            toast.show()
        }
    }
}
