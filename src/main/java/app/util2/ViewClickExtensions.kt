/*
 * Replace the view's click listener with a SafeClickListener, using either a given interval or the
 * listener's default of 1234 ms.
 */
package app.util2

import android.view.View

fun View.setSafeClickListener(
    interval: Int, onSafeClick: (View) -> Unit
) {
  setOnClickListener(
      SafeClickListener(
          interval = interval, onSafeCLick = { onSafeClick(it) }
      )
  )
}

fun View.setDefaultSafeClickListener(
    onSafeClick: (View) -> Unit
) {
  setOnClickListener(
      SafeClickListener(
          onSafeCLick = { onSafeClick(it) }
      )
  )
}
