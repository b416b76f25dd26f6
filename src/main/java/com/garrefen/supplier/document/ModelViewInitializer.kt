/*
 * Marks a shared flag as run and lazily stores the owner's vehicle model text field in a shared
 * reference.
 */
package com.garrefen.supplier.document

import android.view.View
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.garrefen.supplier.R
import kotlin.jvm.internal.Ref

class ModelViewInitializer(
    private val flag: Ref.BooleanRef,
    private val view: Ref.ObjectRef<View?>,
    private val owner: DriverDocumentFragment
) : () -> Unit {
    override fun invoke() {
        flag.element = true
        // The first non-null lookup is kept; with no fragment view yet the reference stays null
        // and a later call retries.
        if (view.element == null)
            view.element = owner
                .view
                ?.findViewById<AppCompatAutoCompleteTextView>(R.id.vehicleModelTxt)
    }
}
