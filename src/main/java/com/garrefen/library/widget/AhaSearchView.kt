/*
 * A search field widget that inflates layout_aha_search_view, holds its edit text and clear icon,
 * and forwards text, hint and listener calls to the edit text. The constructor applies text and
 * hint from XML, then wires an internal text watcher and the clear icon's click so that clearing
 * and icon visibility work without outside code. Watchers added through addTextWatcher run
 * alongside the internal one.
 */
package com.garrefen.library.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.util.ViewUtils
import com.garrefen.library.R

class AhaSearchView : LinearLayout {
    /**
     * Public, so callers can reach the edit text directly as well as through the forwarding
     * methods.
     */
    var edtSearch : AppCompatEditText
    private var clearIcon: ImageView

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context, attributeSet, defStyleAttr
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_aha_search_view, this)
        edtSearch = view.findViewById<AppCompatEditText>(R.id.edtSearch)!!
        clearIcon = view.findViewById<ImageView>(R.id.imvClearSearch)!!
        if (attributeSet != null) {
            val typedArray: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AhaSearchView)
            // Runs before the watcher below is attached, so text from XML does not toggle the
            // clear icon. The icon keeps its layout visibility until the first edit.
            setText(typedArray.getString(R.styleable.AhaSearchView_text))
            setHint(typedArray.getString(R.styleable.AhaSearchView_hint))
            typedArray.recycle()
        }
        // The clear icon is shown only while there is text
        edtSearch.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable?) {
                if (editable.toString().isNotEmpty()) {
                    ViewUtils.show(clearIcon)
                } else {
                    ViewUtils.conceal(clearIcon)
                }
            }
        })
        clearIcon.setOnClickListener(View.OnClickListener {
            // Setting empty text fires afterTextChanged, so the watcher hides the icon and any
            // outside watchers also see the clear.
            edtSearch.setText("")
        })
        // Set after inflating, so it replaces any background given in XML.
        setBackgroundResource(R.drawable.bg_search_view_new)
    }

    fun addTextWatcher(textWatcher: TextWatcher) {
        edtSearch.addTextChangedListener(textWatcher)
    }

    fun getText(): String {
        return edtSearch.text.toString()
    }

    fun setHint(charSequence: CharSequence?) {
        edtSearch.hint = charSequence
    }

    fun setOnEditorActionListener(onEditorActionListener: TextView.OnEditorActionListener) {
        edtSearch.setOnEditorActionListener(onEditorActionListener)
    }

    /**
     * The edit text holds one focus listener, so each call replaces the previous callback.
     */
    fun setOnFocusListener(callBack: ((Boolean) -> Unit)) {
        edtSearch.setOnFocusChangeListener { _, hasFocus ->
            callBack.invoke(hasFocus)
        }
    }

    fun setText(charSequence: CharSequence?) {
        edtSearch.setText(charSequence)
    }
}
