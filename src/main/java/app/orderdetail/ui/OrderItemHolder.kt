/*
 * Binds one UserInfoCheck into a row whose layout is chosen by viewType. Type 0 is a contact row
 * with a rating, a flag, a badge, a call label and action, cancel and phone controls. Any other
 * type uses the driver layout, but bind only fills it for type 1. The init block resolves only the
 * views of the current layout and sets the rest to null, so each bind branch may touch only its
 * own fields. Clicks go to the OrderItemListener given through setListener, as code 1 for the
 * action layout or code 0 for cancel and phone.
 */
package app.orderdetail.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order.summary.OrderCheck
import app.order.summary.UserInfoCheck
import app.util.MoneyFormat
import com.garrefen.supplier.R
import com.garrefen.supplier.orderdetail.OrderItemListener
import com.squareup.picasso.Picasso

/**
 * viewType is fixed for the life of the holder, and init, bind and onClick all branch on it, so
 * one instance serves only one layout.
 */
class OrderItemHolder (view: View, private val viewType: Int, private val context: Context) : RecyclerView.ViewHolder(view), OrderItemBinder, View.OnClickListener {

    /**
     * These views are nullable because init assigns each one either a found view or null,
     * depending on viewType.
     */
    private val badgeTxt: TextView?
    private val flagView: TextView?
    private val nameTxt: TextView?
    private val avatarImg: ImageView?
    private val amountTxt: TextView?
    private val statusTxt: TextView?
    private val cancelImg: ImageView?
    private val ratingTxt: TextView?
    private val star5Img: ImageView?
    private val star4Img: ImageView?
    private val star3Img: ImageView?
    private val star2Img: ImageView?
    private val star1Img: ImageView?
    private val starsLayout: LinearLayout?
    private val actionLayout: FrameLayout?
    private val actionView: View?
    private var listener: OrderItemListener? = null

    /**
     * The listener is read on every click rather than at bind time, so setting it after bind still
     * takes effect.
     */
    override fun setListener(listener: OrderItemListener?) {
        this.listener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun bind(check: OrderCheck?) {
        // This unchecked cast throws for null or for any OrderCheck that is not a UserInfoCheck.
        val item = check as UserInfoCheck
        nameTxt!!.text = item.userName
        // The ic_default_user placeholder stays in avatarImg until Picasso finishes loading the
        // URL in facebookUrl.
        Picasso.get().load(item.facebookUrl).placeholder(R.drawable.ic_default_user).into(avatarImg)

         if (viewType == 0) {
            amountTxt!!.text = MoneyFormat.formatOneDecimal(item.userRating)
            if (item.isFewRatings) {
                flagView!!.visibility = View.VISIBLE
            } else {
                flagView!!.visibility = View.GONE
            }
            if (item.isRatingSubmitted) {
                actionLayout!!.visibility = View.VISIBLE
                actionLayout!!.setOnClickListener(this)
            } else {
                actionLayout!!.visibility = View.GONE
            }
            // cancelImg is hidden only when status equals "COMPLETED" exactly, case included.
            // Because the literal is on the left, a null status leaves it visible. onClick checks
            // this visibility for both cancel and phone taps.
            cancelImg!!.setOnClickListener(this)
            cancelImg!!.visibility = if ("COMPLETED" == item.status) View.GONE else View.VISIBLE
            actionView!!.setOnClickListener(this)
            // The call label is chosen by the isLalaApp flag.
            if (item.isLalaApp) {
                statusTxt!!.setText(R.string.proxy_call_name)

            } else {
                statusTxt!!.setText(R.string.order_detail_take_service_call_customer_txt)

            }
            // The badge shows selectedRating as text only when it is positive, so 3 shows "3" and
            // 0 hides the badge.
            if (item.selectedRating > 0) {
                badgeTxt!!.text = item.selectedRating.toString() + ""
                badgeTxt.visibility = View.VISIBLE
            } else {
                badgeTxt!!.visibility = View.GONE
            }
        } else if (viewType == 1) {
            // A rating from 1 to 5 picks the matching string. Any other positive value hides
            // ratingTxt instead.
            val rating: Int = item.ratingByDriver
            if (rating > 0) {
                when (rating) {
                    1 -> ratingTxt!!.setText(R.string.to_rating_option_100_01)

                    2 -> ratingTxt!!.setText(R.string.to_rating_option_100_02)

                    3 -> ratingTxt!!.setText(R.string.to_rating_option_100_03)

                    4 -> ratingTxt!!.setText(R.string.to_rating_option_100_04)

                    5 -> ratingTxt!!.setText(R.string.to_rating_option_100_05)

                    else ->{
                        ratingTxt!!.visibility = View.GONE
                    }
                }
                // This selects the first `rating` children of starsLayout, so a rating of 3
                // selects children 0, 1 and 2.
                for (i in 0 until rating) {
                    starsLayout!!.getChildAt(i).setSelected(true)
                }
            }
        }
    }

    /**
     * All clicks are dropped while no listener is set. Both payloads are null.
     */
    override fun onClick(v: View) {
        if (listener != null) {
            when (v.id) {
                R.id.action_layout -> listener!!.onItemChanged(1, null)
                // Cancel and phone taps report code 0 only while cancelImg is visible. Once status
                // is "COMPLETED", phone taps do nothing.
                R.id.cancel_im, R.id.phone_layout -> if (cancelImg!!.visibility == View.VISIBLE) {
                    listener!!.onItemChanged(0, null)
                }
            }
        }
    }

    /**
     * None of the vals has an initializer, so every branch must assign each of them exactly once.
     * That is why the unused views are explicitly set to null.
     */
    init {
        if (viewType == 0) {
            nameTxt = view.findViewById(R.id.nameTxt)
            amountTxt = view.findViewById(R.id.ratingTxt)
            flagView = view.findViewById(R.id.flagView)
            badgeTxt = view.findViewById(R.id.badeTxt)
            avatarImg = view.findViewById(R.id.avatarImg)
            cancelImg = view.findViewById(R.id.cancel_im)
            actionLayout = view.findViewById(R.id.action_layout)
            actionView = view.findViewById(R.id.phone_layout)
            statusTxt = view.findViewById(R.id.callNumTxt)
            ratingTxt = null
            star5Img = null
            star4Img = null
            star3Img = null
            star2Img = null
            star1Img = null
            starsLayout = null
        } else {
            nameTxt = view.findViewById(R.id.nameDriverTxt)
            avatarImg = view.findViewById(R.id.avatarDriverImg)
            ratingTxt = view.findViewById(R.id.ratingDriverTxt)
            star1Img = view.findViewById(R.id.star1Img)
            star2Img = view.findViewById(R.id.star2Img)
            star3Img = view.findViewById(R.id.star3Img)
            star4Img = view.findViewById(R.id.star4Img)
            star5Img = view.findViewById(R.id.star5Img)
            starsLayout = view.findViewById(R.id.rating_star_layout)
            amountTxt = null
            flagView = null
            badgeTxt = null
            cancelImg = null
            actionLayout = null
            actionView = null
            statusTxt = null
        }
    }
}
