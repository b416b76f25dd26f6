/*
 * Shows a supplier's name, id, plate number, rating and avatar, followed by a list of service
 * groups with their enabled state. After the activity is created, two LiveData streams from an
 * activity-scoped ProfileViewModel are observed. Each one toggles the loading indicator and, on
 * success, either fills the profile views or installs a fresh adapter on the RecyclerView. The
 * adapter appends one extra row after the services; clicking it logs an analytics event and opens
 * DeleteDriverAccountActivity.
 */
package profile

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.LoadingFragment
import com.garrefen.library.extension.isNotEmpty
import com.garrefen.library.model.Profile
import com.garrefen.library.model.ServiceProvider
import com.garrefen.library.widget.CircleImageView
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier2.profile.DeleteDriverAccountActivity
import com.garrefen.supplier2.setting.ProfileViewModel
import com.bumptech.glide.Glide
import com.squareup.picasso.Picasso
import java.util.Locale
import app.repository.Status
import app.util.MoneyFormat

class ProfileFragment : LoadingFragment() {
    /**
     * Scoped to the host activity, so this fragment shares one ProfileViewModel instance and its
     * data with anything else in that activity that uses it.
     */
    private val viewModel by activityViewModels<ProfileViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The layout manager is set once here. bindServices only swaps the adapter on each
        // success, so the list stays vertical.
        val serviceList = requireView().findViewById<RecyclerView>(R.id.serviceList)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        serviceList.layoutManager = layoutManager

        // Each observer calls showLoading and dismissLoading on its own, without checking the
        // other request's state. On ERROR only the indicator is dismissed, and the views keep
        // whatever was bound earlier.
        viewModel.profileData.observe(viewLifecycleOwner, Observer {
            when(it.status) {
                Status.LOADING -> showLoading()
                Status.SUCCESS -> {
                    bindProfile(it.data)
                    dismissLoading()
                }
                Status.ERROR -> dismissLoading()
            }
        })

        viewModel.orderSettings.observe(viewLifecycleOwner, Observer {
            when(it.status) {
                Status.LOADING -> showLoading()
                Status.SUCCESS -> {
                    bindServices(it.data?.groupServices)
                    dismissLoading()
                }
                Status.ERROR -> dismissLoading()
            }
        })

        // Both observers are registered before these calls, so the results they produce reach this
        // fragment while its view lifecycle is active.
        viewModel.triggerRefresh()

        viewModel.loadProfile()
    }

    private fun bindProfile(profile: Profile?) {
        // A successful result carrying no profile closes the host activity instead of showing
        // empty fields.
        if (profile == null) {
            activity?.finish()
            return
        }

        // A profile without a supplier leaves every view unchanged.
        val supplier = profile.supplier ?: return

        requireView().findViewById<TextView>(R.id.nameTxt)!!.text = supplier.name
        // The phone field is filled from supplier.id.
        requireView().findViewById<TextView>(R.id.phoneTxt)!!.text = supplier.id
        // The plate view is hidden for a null or empty plate and made visible otherwise, since an
        // earlier bind may have hidden it.
        if (supplier.plateNumber.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.plateTxt)!!.visibility = TextView.GONE
        } else {
            requireView().findViewById<TextView>(R.id.plateTxt)!!.text = supplier.plateNumber
            requireView().findViewById<TextView>(R.id.plateTxt)!!.visibility = TextView.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.ratingTxt)!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_rate_star_gold_small, 0)
        requireView().findViewById<TextView>(R.id.ratingTxt)!!.text = MoneyFormat.formatOneDecimal(supplier.rating)
        // The avatar URL is read from App.instance.supplier, not from the profile being bound.
        // Glide runs only when isNotEmpty passes; otherwise the image view keeps its current
        // picture.
        val avatarUrl = App.instance.supplier?.files?.avatar?.size128
        if (avatarUrl.isNotEmpty()) {
            Glide.with(requireContext())
                    .load(avatarUrl)
                    .placeholder(R.drawable.placeholder_user)
                    .error(R.drawable.placeholder_user)
                    .into(requireView().findViewById<CircleImageView>(R.id.avatarImg))

        }
    }

    private fun bindServices(services: List<ServiceProvider>?) {
        // Each success builds a new adapter. A null list becomes empty, which still shows the
        // delete-account row. If the fragment has no context, the adapter is set to null.
        requireView().findViewById<RecyclerView>(R.id.serviceList)!!.adapter = context?.let { ServicesAdapter(services.orEmpty(), it) }
    }

    /**
     * Positions below services.size are service rows (type 0), and the final position is the
     * delete button (type 1). For example, 3 services give an itemCount of 4: positions 0 to 2 are
     * type 0 and position 3 is type 1.
     */
    class ServicesAdapter(private val services: List<ServiceProvider>, private val context: Context) : RecyclerView.Adapter<ServicesAdapter.ServiceViewHolder>() {
        companion object

        class ServiceViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)

        override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
            /**
             * Type 1 rows need no binding, because their click listener is attached once in
             * onCreateViewHolder.
             */
            val viewType = getItemViewType(position)
            when(viewType) {
                0 -> {
                    val service = services[position]
                    if (service.getIconUrl().isNotEmpty()) {
                        Picasso.get().load(service.getIconUrl()).into(holder.containerView.findViewById<ImageView>(R.id.serviceIcon))
                    }

                    // The display name is chosen by the device's current language code.
                    holder.containerView.findViewById<TextView>(R.id.serviceName)!!.text = service.displayName(Locale.getDefault().language)

                    // Both branches set the image, so a reused holder never keeps the previous
                    // row's checkbox state.
                    if (service.isEnable) {
                        holder.containerView.findViewById<ImageView>(R.id.checkbox)!!.setImageResource(R.drawable.checkbook_selected)
                    } else {
                        holder.containerView.findViewById<ImageView>(R.id.checkbox)!!.setImageResource(R.drawable.checkbox_unselected)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
            val holder: ServiceViewHolder
            if (viewType == 0) {
                holder = ServiceViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.item_service_setting,
                        parent,
                        false))
            } else {
                holder = ServiceViewHolder(LayoutInflater.from(context).inflate(
                        R.layout.button_delete_account,
                        parent,
                        false))

                // Only the delete-account row gets a click listener; service rows are not
                // clickable.
                holder.itemView.setOnClickListener { onDeleteAccountClick(it) }
            }
            return holder
        }

        // One extra row at the end for the delete-account button.
        override fun getItemCount(): Int = services.size + 1

        /**
         * itemCount - 1 is the index of the appended button row, so only the last position returns
         * 1.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position < itemCount - 1)
                0
            else
                1
        }

        /**
         * The analytics event is sent before the activity starts. The adapter's context, passed
         * from bindServices, is used to launch it.
         */
        private fun onDeleteAccountClick(view: View) {
            AnalyticsTracker.sendEvent("Profile", "del_account", null, null, AnalyticsTracker.BundleGroup.BasicGroup)
            context.startActivity(Intent(context, DeleteDriverAccountActivity::class.java))
        }
    }

    companion object {
        /**
         * Takes no arguments, since all data comes from the shared view model.
         */
        fun create(): ProfileFragment = ProfileFragment()
    }
}
