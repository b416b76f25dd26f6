/*
 * Shows one supplier's profile in a bottom-sheet dialog and lets the user confirm saving it
 * through the activity-scoped QRViewModel. The supplier comes in as a Parcelable argument from
 * newInstance and is read back in onViewCreated. From there it is bound into the avatar, name,
 * phone and status views. Confirming hands the supplier to saveSupplier. saveSupplier needs the
 * sheets that loadSheets fetches at the end of onViewCreated, and a later "save_success" on
 * saveStatus also dismisses the sheet.
 */
package com.garrefen.supplier.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import app.util.AndroidUtils
import app.util.CircleTransformation
import app.util.MoneyFormat
import com.garrefen.library.model.supplier.Supplier
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.garrefen.supplier.qrcode.ui.QRViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Picasso

class SupplierProfileSheet : BottomSheetDialogFragment() {
    /**
     * Taken from the host activity, so sheets and save status outlive this dialog and are shared
     * with other fragments of the same activity.
     */
    private val viewModel: QRViewModel by activityViewModels()

    /**
     * Filled from arguments in onViewCreated; stays null until then, or if no "profile" argument
     * was passed.
     */
    private var supplier: Supplier? = null
    /**
     * Created in onViewCreated before bindSupplier runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var roundTransform: CircleTransformation

    companion object {
        /**
         * Stores the profile under "profile", the same key onViewCreated reads, so the supplier
         * survives fragment recreation.
         */
        fun newInstance(profile: Supplier) = SupplierProfileSheet().apply {
            arguments = Bundle().apply {
                putParcelable("profile", profile)
            }
        }
    }

    /**
     * Must run after the view exists, because every lookup goes through requireView(). Status
     * mapping: ACTIVATING, and ACTIVATED but not verified, both show the yellow pending style.
     * SUSPENDED and DEACTIVATED get their own icon and grey tone, and ACTIVATED plus verified gets
     * the verified style. Any other status leaves statusTxt as the layout defines it.
     */
    private fun bindSupplier(supplier: Supplier) {
        val avatarUrl = AndroidUtils.buildSupplierFileUrl(App.getInstance().sessionId, supplier.id, "avatar")
        // fit and centerCrop size the image to the view before the circle transform runs; ic_mall
        // shows while the image loads.
        Picasso.get().load(avatarUrl)
            .fit()
            .centerCrop()
            .transform(roundTransform)
            .placeholder(R.drawable.ic_mall)
            .into(requireView().findViewById<AppCompatImageView>(R.id.avatarImg))
        requireView().findViewById<AppCompatTextView>(R.id.nameTxt).setText(supplier.name)
        // The supplier id is passed as the phone number to format.
        requireView().findViewById<AppCompatTextView>(R.id.phoneTxt).setText(MoneyFormat.formatPhoneNumber(context, supplier.id))
        val accountStatus = supplier.accountStatus
        if (accountStatus == Supplier.ACCOUNT_STATUS_ACTIVATING) {
            requireView().findViewById<AppCompatTextView>(R.id.statusTxt)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending, 0, 0, 0)
            requireView().findViewById<AppCompatTextView>(R.id.statusTxt).setTextColor(resources.getColor(R.color.yellow))
            requireView().findViewById<AppCompatTextView>(R.id.statusTxt)
                    .setText(getString(R.string.supplier_account_status_activating))
        } else if (accountStatus == Supplier.ACCOUNT_STATUS_SUSPENDED) {
            requireView().findViewById<AppCompatTextView>(R.id.statusTxt)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_disabled, 0, 0, 0)
            requireView().findViewById<AppCompatTextView>(R.id.statusTxt)
                    .setTextColor(resources.getColor(R.color.supplier_text_5d5d5d))
            requireView().findViewById<AppCompatTextView>(R.id.statusTxt).setText(getString(R.string.suspended))
        } else if (accountStatus == Supplier.ACCOUNT_STATUS_DEACTIVATED) {
            requireView().findViewById<AppCompatTextView>(R.id.statusTxt)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_inactive, 0, 0, 0)
            requireView().findViewById<AppCompatTextView>(R.id.statusTxt)
                    .setTextColor(resources.getColor(R.color.supplier_text_d2d2d2))
            requireView().findViewById<AppCompatTextView>(R.id.statusTxt).setText(getString(R.string.inactive))
        } else if (accountStatus == Supplier.ACCOUNT_STATUS_ACTIVATED) {
            // Comparing against TRUE makes a null isVerified fall into the unverified branch, the
            // same as false.
            if (java.lang.Boolean.TRUE == supplier.isVerified) {
                requireView().findViewById<AppCompatTextView>(R.id.statusTxt)
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_supplier_verified, 0, 0, 0)
                requireView().findViewById<AppCompatTextView>(R.id.statusTxt).setTextColor(
                        resources.getColor(R.color.supplier_verified))
                requireView().findViewById<AppCompatTextView>(R.id.statusTxt).setText(getString(R.string.supplier_verified))
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.statusTxt)
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending, 0, 0, 0)
                requireView().findViewById<AppCompatTextView>(R.id.statusTxt).setTextColor(resources.getColor(R.color.yellow))
                requireView().findViewById<AppCompatTextView>(R.id.statusTxt)
                        .setText(getString(R.string.supplier_account_status_activating))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style applies when the dialog is built later.
        setStyle(STYLE_NORMAL, R.style.AppModalStyle);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.modal_supplier_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        supplier = arguments?.getParcelable("profile")
        roundTransform = CircleTransformation(0)
        val p = supplier
        // Without a supplier there is nothing to bind, so the sheet closes before any listener or
        // observer is attached.
        if (p == null) {
            dialog?.dismiss()
            return
        }

        bindSupplier(p)
        view.findViewById<TextView>(R.id.closeBtn).setOnClickListener {
            dialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.confirmBtn).setOnClickListener {
            // The dialog closes first; the save still runs because the view model belongs to the
            // activity, not to this fragment.
            dialog?.dismiss()
            // The non-null assertion holds because the null case returned above.
            viewModel.saveSupplier(supplier!!)
        }

        // Observed with the fragment as lifecycle owner; only the exact string "save_success"
        // dismisses.
        viewModel.saveStatus.observe(this) { status ->
            if (status == "save_success") {
                dialog?.dismiss()
            }
        }

        // Fills sheetsLiveData, from which saveSupplier picks the default sheet id. Until the list
        // arrives, confirming sends no request.
        viewModel.loadSheets()
    }
}
