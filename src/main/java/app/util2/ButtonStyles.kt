/*
 * Extension functions that cast the receiving View to an AppCompatButton or AppCompatTextView and
 * give it a drawable background and a text colour. A view of any other type makes the cast throw
 * ClassCastException. Text colour is set only on API 23 and up, so older devices get the
 * background alone.
 */
package app.util2

import android.content.Context
import android.os.Build
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.garrefen.library.R

fun View.applyGreyButtonStyle(colorText: Int) {
  (this as AppCompatButton).also {
    it.setBackgroundResource(R.drawable.button_grey_30)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // colorText goes straight to setTextColor, so it must be a colour value, not a resource ID.
      it.setTextColor(colorText)
    }
  }
}

fun View.applyGreySelectorButtonStyle(context: Context) {
  (this as AppCompatButton).also {
    it.setBackgroundResource(R.drawable.button_selector_grey)
    // Context.getColor(int) exists only from API 23, which this check also guards.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      it.setTextColor(context.getColor(R.color.secondary_70))
    }
  }
}

fun View.applyOrangeSelectorButtonStyle(context: Context) {
  (this as AppCompatButton).also {
    it.setBackgroundResource(R.drawable.button_selector_orange)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      it.setTextColor(context.getColor(R.color.white))
    }
  }
}

fun View.applyGreyTextViewStyle(context: Context) {
  (this as AppCompatTextView).also {
    it.setBackgroundResource(R.drawable.button_grey_30)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      it.setTextColor(context.getColor(R.color.white))
    }
    it.requestLayout()
  }
}

fun View.applyOrangeTextViewStyle(context: Context) {
  (this as AppCompatTextView).also {
    it.setBackgroundResource(R.drawable.button_selector_orange)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      it.setTextColor(context.getColor(R.color.white))
    }
    it.requestLayout()
  }
}
