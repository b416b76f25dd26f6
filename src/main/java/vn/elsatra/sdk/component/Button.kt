/*
 * Custom loading button that inflates a progress bar and a title container with a left icon and
 * white bold text, styled from the current theme config. showLoading and hideLoading swap
 * visibility between the progress bar and the title container and record the state in
 * loadingShowing. setVisible toggles the active flag and switches between the theme background and
 * an inactive drawable. The lateinit views are bound only in initView, which runs from init at
 * construction.
 */
package vn.elsatra.sdk.component

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.AppContextHolder
import payment.Config
import vn.elsatra.sdk.R

class Button(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    private var loadingShowing: Boolean = false
    private var active: Boolean = true
    lateinit var progressBar: ProgressBar
    lateinit var containerTitle: ConstraintLayout
    lateinit var iconLeft: ImageView

    /**
     * Text view in custom button view.
     */
    lateinit var textView: TextView

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Background comes from the theme button config; setVisible(true) later restores this same
        // drawable.
        background = Config.current.theme.button.background
        loadingShowing = false
        // Inflating with attachToRoot true makes the layout's views children of this button, so
        // the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.payme_view_loading_button, this, true)
        progressBar = findViewById(R.id.pb_progress)
        textView = findViewById(R.id.pb_text)
        containerTitle = findViewById(R.id.container_title)
        iconLeft = findViewById(R.id.iconLeft)
        textView.setTextColor(ContextCompat.getColor(AppContextHolder.context, R.color.white))
        textView.setTextSize(16F)
        textView.typeface = ResourcesCompat.getFont(AppContextHolder.context, R.font.main_bold)

        // Only when attributes are given are the pbText value and the white progress tint applied.
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                    it, R.styleable.LoadingButton, 0, 0
            )

            try {
                setText(typedArray.getString(R.styleable.LoadingButton_pbText))
                setProgressColor(ContextCompat.getColor(AppContextHolder.context, R.color.white))
            } finally {
                typedArray.recycle()
            }
        }
    }

    fun hideLoading() {
        progressBar.visibility = View.GONE
        containerTitle.visibility = View.VISIBLE
        loadingShowing = false
    }

    /**
     * Shows the progress bar and hides the title.
     */
    fun showLoading() {
        progressBar.visibility = View.VISIBLE
        containerTitle.visibility = View.GONE
        loadingShowing = true
    }

    /**
     * Switches to the alternate background and parses textColor as a color string;
     * Color.parseColor throws IllegalArgumentException on a value it cannot parse.
     */
    fun applyAlternateTheme () {
        background = Config.current.theme.button.alternateBackground
        textView.setTextColor(Color.parseColor(Config.current.theme.button.textColor))
    }

    /**
     * Allows to set the progress color of the internal progressbar.
     * @param color Color of the progressbar.
     */
    fun setProgressColor(color: Int) {
        // mutate gives this drawable its own state, so the color filter does not tint other users
        // of the same drawable.
        progressBar.indeterminateDrawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Sets the text of the button.
     * @param text Text of the button.
     */
    fun setText(text: String?) {
        textView.text = text
    }


    /**
     * The setter changes only the flag, not the progress bar's visibility; showLoading and
     * hideLoading keep both in step.
     */
    var isLoadingShowing: Boolean
        get() = loadingShowing
        set(value) {
            loadingShowing = value
        }

    var isActive: Boolean
        get() = active
        set(value) {
            active = value
        }

    /**
     * Stores the argument as the active flag and swaps the background; View visibility itself is
     * left unchanged.
     */
    fun setVisible(visible: Boolean ) {
        active = visible
        if(visible) {
            this.background = Config.current.theme.button.background
        } else {
            this.background = resources.getDrawable(R.drawable.background_button_unactive)
        }
    }

}
