/*
 * Builds a two-row list dialog; a tap passes the row index to the listener given through
 * setListener.
 */
package dialog2

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garrefen.supplier.R

/**
 * Asks where a photo comes from. The listener hears the chosen row: 0 is the gallery, 1 the
 * camera.
 */
class ImageSourceDialog : DialogFragment() {

    interface Listener {
        fun onSourceSelected(option: Int)
    }

    /**
     * Kept only in this field, not in saved state, so after the dialog is recreated taps are
     * ignored until setListener is called again.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setItems(arrayOf(getString(R.string.photo_gallery), getString(R.string.photo_camera))) { _, which ->
                listener?.onSourceSelected(which)
            }
            .create()
    }

    companion object {
        /**
         * mode is stored in the arguments bundle under key mode, so it stays with the fragment
         * across recreation.
         */
        fun newInstance(mode: Int): ImageSourceDialog =
            ImageSourceDialog().apply { arguments = Bundle().apply { putInt("mode", mode) } }
    }
}
