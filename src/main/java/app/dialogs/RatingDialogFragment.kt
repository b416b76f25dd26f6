/*
 * Shows a full-screen dialog that collects a star rating and, for that rating, a choice of
 * reasons, some of which need a typed comment. Reasons arrive from the view model's LiveData after
 * setReasonType(orderId). Each arrival or star change rebuilds a ReasonAdapter over only the
 * reasons whose groupStar holds the current rating. The adapter changes isSelected and comment on
 * the shared Reason objects and calls back so the fragment can restyle the submit button. On
 * submit, the fragment reads isInputValid and joinSelectedReasons and hands a Rate to the
 * listener.
 */
package app.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogUtils
import app.repository.Resource
import app.repository.Status
import com.garrefen.library.model.Rate
import com.garrefen.library.model.reason.Reason
import com.garrefen.library.model.reason.ReasonRequireType
import com.garrefen.library.widget.AhaButton
import com.garrefen.library.widget.AhaEditText
import com.garrefen.library.widget.InstantAutoComplete
import com.garrefen.supplier.R
import com.garrefen.supplier2.rating.RatingViewModel

/**
 * rating is the current star value and is changed through setRating; orderId is passed to the view
 * model to choose which reasons load; listener receives the finished Rate.
 */
class RatingDialogFragment(private var rating: Int,
                           private var comment: String?,
                           private var orderId: String?,
                           private var listener: DialogUtils.ResultCallback?,
                           private val func: () -> Any) : AppDialogFragment() {

    /**
     * reasons holds the full list from the view model or setReasons, while filteredReasons is the
     * subset for the current rating that backs the adapter; both stay null until data arrives.
     */
    private var reasons: ArrayList<Reason>? = null
    private var filteredReasons: ArrayList<Reason>? = null
    private var adapter: ReasonAdapter? = null
    /**
     * Created lazily on first access, using the factory from ViewModelFactoryGetter.
     */
    private val viewModel: RatingViewModel by viewModels(factoryProducer = ViewModelFactoryGetter(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_ratings, container, false)
    }


    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // Stretches the dialog window to full screen and drops its default background so the
            // layout's own background shows.
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog?.window?.setBackgroundDrawable(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // The toolbar's second child acts as the close button; the safe call does nothing when the
        // toolbar has fewer children.
        toolbar.getChildAt(1)?.setOnClickListener { onCloseClick(it) }
        setupReasonList()
        val ahaEditText = view.findViewById<AhaEditText>(R.id.comment)
        // A non-empty prefilled comment is written into the field with its whole length as the
        // selection range.
        comment?.let {
            if (it.isNotEmpty()) {
                ahaEditText.setText(comment)
                ahaEditText.setSelectionRange(0, it.length)
            }
        }
        // Until the reasons arrive, filteredReasons is null, so this adapter shows only the star
        // row.
        adapter = ReasonAdapter(filteredReasons, rating, {
            this.updateSubmitState()
        }, {
            this.setRating(it)
            this.setupReasonList()
        })
        requireView().findViewById<RecyclerView>(R.id.reasonList).adapter = adapter
        requireView().findViewById<AhaButton>(R.id.submitBtn).setOnClickListener { onSubmitClick(it) }
        // Only SUCCESS results are used; loading and error states leave the current list
        // untouched.
        viewModel.reasons.observe(viewLifecycleOwner) { resource: Resource<List<Reason>> ->
            if (resource.status == Status.SUCCESS) {
                reasons = resource.data as ArrayList<Reason>
                setupReasonList()
            }
        }
        // Loading starts only after the observer is registered, so the result is delivered to it.
        viewModel.setReasonType(orderId)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onSubmitClick(view: View) {
        // Any rating except 5 needs a valid reason selection first. With rating 0 and nothing
        // chosen, this check fires rather than the not-rated one.
        if (rating != 5 && !(adapter != null && adapter!!.isInputValid)) {
            Toast.makeText(context, R.string.review_invalid, Toast.LENGTH_LONG).show()
            return
        }
        if (rating <= 0) {
            Toast.makeText(context, R.string.review_not_rated, Toast.LENGTH_LONG).show()
            return
        }
        if (rating <= 4 && !(adapter != null && adapter!!.isInputValid)) {
            Toast.makeText(context, R.string.write_review, Toast.LENGTH_LONG).show()
            return
        }
        // Joins the string form of each selected reason with " - ", and gives an empty string when
        // none is selected or there is no adapter.
        val content = adapter?.joinSelectedReasons().orEmpty()
        // With no listener, nothing is sent and the dialog stays open.
        listener?.let {
            val rate = Rate()
            rate.rate = (rating)
            rate.setBadreview(content)
            rate.userComment = (content)
            rate.comment = (content)
            it.onResult(rate)
            dismiss()
        }
    }

    private fun setupReasonList() {
        // Keeps reasons whose groupStar contains the rating and drops those with a null groupStar.
        // For rating 3, a reason with groupStar [1,2,3] stays and one with [4,5] is dropped.
        filteredReasons = reasons?.filterTo(ArrayList()) { item ->
            item.groupStar?.contains(rating) == true
        }
        // A new adapter is needed because the adapter keeps the rating it was built with, which it
        // uses to draw the stars.
        adapter = ReasonAdapter(filteredReasons, rating, {
            this.updateSubmitState()
        }, {
            this.setRating(it)
            this.setupReasonList()
        })

        requireView().findViewById<RecyclerView>(R.id.reasonList).adapter = adapter
        updateSubmitState()
    }

    private fun updateSubmitState() {
        // Type 1 is set whenever the rating is not 5 and the reason input fails validation; every
        // other state gets type 0.
        if (rating != 5 && !(adapter != null && adapter!!.isInputValid)) {
            requireView().findViewById<AhaButton>(R.id.submitBtn).setType(1)
            return
        }
        requireView().findViewById<AhaButton>(R.id.submitBtn).setType(0)
    }

    /**
     * Only stores the value; the list and button change only when setupReasonList runs afterwards.
     */
    fun setRating(rating: Int) {
        this.rating = rating
    }

    /**
     * Does not refresh the list, and a later successful load from the view model replaces the
     * value.
     */
    fun setReasons(reasons: ArrayList<Reason>?) {
        this.reasons = reasons
    }

    /**
     * Position 0 is the star row and position p ≥ 1 is reasons[p - 1]. validateCallback runs after
     * each selection or comment change, and ratingUpdate runs with the tapped star value.
     */
    class ReasonAdapter(private val reasons: List<Reason>?, private val rating: Int, private val validateCallback: () -> Any, private val ratingUpdate: (Int) -> Any) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val starViewType = 0
        private val reasonViewType = 1

        class StarsViewHolder(view: View) : RecyclerView.ViewHolder(view)
        class ReasonViewHolder(view: View) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == starViewType) {
                val starsViewHolder = StarsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_rating_stars, parent, false))
                // One listener serves all five stars; onStarClick tells them apart by view id.
                val onClickListener = fun(view: View) {
                    this.onStarClick(view)
                }
                starsViewHolder.itemView.findViewById<AppCompatImageView>(R.id.s1).setOnClickListener(onClickListener)
                starsViewHolder.itemView.findViewById<AppCompatImageView>(R.id.s2).setOnClickListener(onClickListener)
                starsViewHolder.itemView.findViewById<AppCompatImageView>(R.id.s3).setOnClickListener(onClickListener)
                starsViewHolder.itemView.findViewById<AppCompatImageView>(R.id.s4).setOnClickListener(onClickListener)
                starsViewHolder.itemView.findViewById<AppCompatImageView>(R.id.s5).setOnClickListener(onClickListener)
                return starsViewHolder
            }
            val reasonViewHolder = ReasonViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_rating_question, parent, false))
            /**
             * The reason index comes from the checkbox tag, which onBindViewHolder sets.
             */
            reasonViewHolder.itemView.findViewById<AppCompatImageView>(R.id.checkbox).setOnClickListener(this::onReasonClick)

            /**
             * Reaches the inner text field of the library's AhaEditText by its library id, so a
             * missing inner view leaves the row without a watcher.
             */
            val editText = reasonViewHolder.itemView.findViewById<AhaEditText>(R.id.comment).findViewById<View>(com.garrefen.library.R.id.editText) as InstantAutoComplete?
            editText?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Subtracts one for the star row. getOrNull keeps a detached holder (position
                    // -1, index -2) from throwing, because reason is then null.
                    val reasonIndex = reasonViewHolder.absoluteAdapterPosition - 1
                    val commentLength = s.toString().length
                    val reason = reasons?.getOrNull(reasonIndex)
                    val comment = reasonViewHolder.itemView.findViewById<AhaEditText>(R.id.comment)
                    // Only a length of 6 to 240 is kept. For example, 5 characters or 241
                    // characters set the comment to null and show an error, while 6 characters are
                    // stored.
                    if (commentLength < 6) {
                        reason?.comment = null
                        comment.error = comment.context.getString(R.string.comment_invalid_min_length)
                    } else if (commentLength > 240) {
                        reason?.comment = null
                        comment.error = comment.context.getString(R.string.comment_invalid_max_length)
                    } else {
                        reason?.comment = s.toString()
                        comment.error = null
                    }
                    // Runs on every edit, valid or not, so the fragment can recompute the submit
                    // button.
                    validateCallback.invoke()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            return reasonViewHolder
        }

        /**
         * The extra item is the star row, so an empty or null list still shows the stars.
         */
        override fun getItemCount(): Int = (reasons?.size ?: 0) + 1

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) starViewType else reasonViewType
        }

        override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {

            when (getItemViewType(position)) {
                starViewType -> {
                    val itemView = (vh as StarsViewHolder).itemView
                    val descriptionTxt = itemView.findViewById<AppCompatTextView>(R.id.descriptionTxt)
                    descriptionTxt.visibility = View.VISIBLE
                    val slotOne = itemView.findViewById<AppCompatImageView>(R.id.s1)
                    val slotTwo = itemView.findViewById<AppCompatImageView>(R.id.s2)
                    val slotThree = itemView.findViewById<AppCompatImageView>(R.id.s3)
                    val slotFour = itemView.findViewById<AppCompatImageView>(R.id.s4)
                    val slotFive = itemView.findViewById<AppCompatImageView>(R.id.s5)

                    // All stars are cleared first so a lower rating doesn't leave earlier
                    // highlights on a reused holder.
                    slotOne.isSelected = false
                    slotTwo.isSelected = false
                    slotThree.isSelected = false
                    slotFour.isSelected = false
                    slotFive.isSelected = false
                    // Stars are only highlighted for a rating between 1 and 5
                    if (rating <= 5) {
                        // Rating 3 selects s1, s2 and s3 and leaves s4 and s5 clear.
                        slotOne.isSelected = rating > 0
                        slotTwo.isSelected = rating > 1
                        slotThree.isSelected = rating > 2
                        slotFour.isSelected = rating > 3
                        slotFive.isSelected = rating > 4
                    }

                    // Rating 0 matches no branch, so the description keeps whatever text it
                    // already had.
                    when (rating) {
                        1 -> descriptionTxt.setText(R.string.review_very_dissatisfied)
                        2 -> descriptionTxt.setText(R.string.review_dissatisfied)
                        3 -> descriptionTxt.setText(R.string.review_neutral)
                        4 -> descriptionTxt.setText(R.string.review_satisfied)
                        5 -> descriptionTxt.setText(R.string.review_very_satisfied)
                    }
                }
                else -> {
                    val position = position - 1
                    val reason = reasons!![position]
                    val holder = vh as ReasonViewHolder
                    val itemView = holder.itemView
                    val checkBox = itemView.findViewById<AppCompatImageView>(R.id.checkbox)
                    // Stores the reason index, not the adapter position, for toggleReason.
                    checkBox.tag = position
                    checkBox.isSelected = reason.isSelected
                    itemView.findViewById<AppCompatTextView>(R.id.contentTxt).text = reason.getTitle()
                    val dividerView = itemView.findViewById<View>(R.id.headerDivider)
                    val groupEn = reason.groupEn
                    // A header and divider appear only where the group differs from the previous
                    // reason. Groups A, A, B give headers at indexes 0 and 2, which relies on
                    // reasons of a group being adjacent.
                    val prevReason = reasons.getOrNull(position - 1)
                    dividerView.visibility = if (groupEn != prevReason?.groupEn) View.VISIBLE else View.GONE
                    val headerTxt = itemView.findViewById<AppCompatTextView>(R.id.headerTxt)
                    headerTxt.visibility = if (dividerView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                    headerTxt.text = reason.getGroupTitle()
                    val editText = itemView.findViewById<AhaEditText>(R.id.comment)
                    // The comment field shows only for a selected reason whose requires list
                    // includes the description-input type.
                    editText.visibility = if (reason.isSelected && reason.requires?.contains(ReasonRequireType.TYPE_INPUT_DESCRIPTION.value) == true) View.VISIBLE else View.GONE
                    val commentText = reason.comment ?: ""
                    editText.setText(commentText)
                }
            }
        }

        /**
         * Resets every reason, including those hidden by the filter, because the same objects are
         * filtered again after a rating change.
         */
        fun clearSelections() {
            reasons?.forEach {
                it.isSelected = false
                it.comment = null
            }
        }

        /**
         * Returns null when the adapter has no list.
         */
        fun joinSelectedReasons(): String? {
            return reasons?.filter { it.isSelected }?.joinToString(" - ")
        }

        /**
         * The fold starts at null and only selected reasons change it, and once false it stays
         * false. For example, a selected reason with no requirement gives true, and then a
         * selected reason needing a description with a 3-character comment gives false. With
         * nothing selected the result stays null and becomes false, which is why rating 5 is
         * checked separately.
         */
        val isInputValid: Boolean
            get() = reasons?.fold<Reason, Boolean?>(null) { acc, reason ->
                if (reason.isSelected) {
                    val valid = (acc != false) && (reason.requires?.contains(ReasonRequireType.TYPE_INPUT_DESCRIPTION.value) != true || !reason.comment.isNullOrBlank() && reason.comment!!.length in 6..240)
                    return@fold valid
                }
                return@fold acc
            } ?: false


        /**
         * Selections are cleared before the rating changes so choices made under the old rating
         * don't carry over into the newly filtered list.
         */
        private fun onStarClick(view: View) {
            val newRating = when (view.id) {
                R.id.s1 -> 1
                R.id.s2 -> 2
                R.id.s3 -> 3
                R.id.s4 -> 4
                R.id.s5 -> 5
                else -> 0
            }

            clearSelections()
            ratingUpdate.invoke(newRating)
        }

        private fun onReasonClick(view: View) {
            toggleReason(view.tag as Int)
        }

        /**
         * Deselecting also drops the comment. notifyDataSetChanged rebinds every row so the
         * comment field appears or hides with the checkbox.
         */
        private fun toggleReason(position: Int) {
            val reason = reasons!![position]
            reason.isSelected = !reason.isSelected
            if (!reason.isSelected) {
                reason.comment = null
            }
            validateCallback.invoke()
            notifyDataSetChanged()
        }
    }

    companion object
}
