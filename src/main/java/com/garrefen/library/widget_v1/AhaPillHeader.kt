/*
 * Shows a row of single-choice chips built from a string array and reports the label of the chip
 * that becomes checked. Init inflates the layout, applies the spacing and leading icon from XML,
 * and makes the group single-selection with selection required. setUpPillHeaderItem then builds
 * the chips through createChip. setOnPillChangeListener forwards the group's check changes through
 * notifyPillSelected. Every child lookup goes through findChildView, which caches results in
 * viewCache.
 */
package com.garrefen.library.widget_v1

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.garrefen.library.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import util.dpToPx

class AhaPillHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only when XML attributes are present. Otherwise it stays 0 and createChip shows no
     * icon.
     */
    private var leadingIcon: Int = 0

    /**
     * Caches findChildView lookups by id. A null result is not kept, because getOrPut treats a
     * stored null as absent, so a failed lookup is retried on the next call.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    init {
        // Inflating first puts the ChipGroup in the view tree before the attribute block looks it
        // up.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_aha_pill_header_single_line, this)

        attrs?.let {
            val styledAttr = context.obtainStyledAttributes(it, R.styleable.AhaPillHeader)
            (findChildView<ChipGroup>(R.id.ahaPillGroup))?.apply {
                chipSpacingHorizontal =
                    styledAttr.getDimensionPixelSize(
                        R.styleable.AhaPillHeader_pillSpacingHorizontal,
                        context.dpToPx(16f).toInt()
                    )
            }

            // This is read in init, before any chip exists, because chips are built only later
            // through setUpPillHeaderItem.
            leadingIcon =
                styledAttr.getResourceId(R.styleable.AhaPillHeader_pillLeadingIcon, 0)
            styledAttr.recycle()
        }

        findChildView<ChipGroup>(R.id.ahaPillGroup)?.apply {
            isSingleSelection = true
            // With single selection also on, tapping the checked chip cannot clear it, so one pill
            // always stays selected.
            isSelectionRequired = true
        }
    }

    /**
     * items must not be empty, since items[0] throws otherwise. The first chip is added and
     * checked before the rest. With one item, copyOfRange(1, 1) adds nothing.
     */
    private fun setUpPillLayout(items: Array<String>) {
        val firstPill = createChip(items[0])
        findChildView<ChipGroup>(R.id.ahaPillGroup)?.apply {
            addView(firstPill)
            check(firstPill.id)
        }

        items.copyOfRange(1, items.size).forEach { item ->
            findChildView<ChipGroup>(R.id.ahaPillGroup)?.addView(
                createChip(
                    item
                )
            )
        }
    }

    /**
     * The chip is inflated against the group with attachToRoot false, so it gets the group's
     * layout params but is not added; the caller adds it. A freshly generated id lets check and
     * the listener's lookup find this chip.
     */
    private fun createChip(item: String): Chip {
        return if (leadingIcon == 0) {
            val chip =
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.layout_aha_pill,
                        findChildView<ChipGroup>(R.id.ahaPillGroup),
                        false
                    ) as Chip

            chip.apply {
                id = generateViewId()
                text = item
            }
        } else {
            val chip =
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.layout_aha_pill,
                        findChildView<ChipGroup>(R.id.ahaPillGroup),
                        false
                    ) as Chip

            chip.apply {
                id = generateViewId()
                chipIcon = ContextCompat.getDrawable(context, leadingIcon)
                chipIconSize = context.dpToPx(16f)
                chipIconTint =
                    ContextCompat.getColorStateList(context, R.color.selector_text_pill)
                isChipIconVisible = true
                text = item
            }
        }
    }

    fun setOnPillChangeListener(listener: PillChangeListener) {
        findChildView<ChipGroup>(R.id.ahaPillGroup)?.setOnCheckedChangeListener { group, checkedId ->
            notifyPillSelected(listener, group, checkedId)
        }
    }

    interface PillChangeListener {
        fun onPillSelected(text: String)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findChildView(id: Int): T? {
        return viewCache.getOrPut(id) {
            findViewById<View?>(id)
        } as T?
    }

    fun setUpPillHeaderItem(items: Array<String>) {
        setUpPillLayout(items)
    }

    companion object {
        private fun notifyPillSelected(listener: PillChangeListener, group: ChipGroup, id: Int) {
            // The checked id is resolved back to its chip, and that chip's current label is passed
            // on.
            group.findViewById<Chip>(id).run {
                listener.onPillSelected(text.toString())
            }
        }
    }
}
