/*
 * Shows a dialog that lists either the store items or the service requests of an order, one
 * RecyclerView row each. The factory methods put the list and a currency prefix into the fragment
 * arguments through the parcelable ItemListArgs wrapper. onCreate unpacks them, and onCreateView
 * sums the item quantities into the title and hands the wrapper to ItemAdapter. The adapter picks
 * one row kind when it is built, preferring store items, and binds rows using the dialog's
 * currency and items fields. Only the close button dismisses the dialog.
 */
package com.garrefen.supplier.orderdetail

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrefen.library.model.order.RequestTier
import com.garrefen.library.model.store.StoreItem
import com.garrefen.supplier.R
import com.squareup.picasso.Picasso
import api.request.ServiceRequest
import app.orderdetail.ui.ItemViewHolder
import app.orderdetail.ui.ServiceItemHolder
import app.util.MoneyFormat
import app.util.OrderUtils
import app.util.TextViewUtils

class ItemListDialog : DialogFragment(), View.OnClickListener {
    private var itemList: RecyclerView? = null
    private var closeButton: View? = null
    private var countText: TextView? = null
    /**
     * Unpacked from the "items" argument in onCreate; onCreateView and the adapter both read it
     * and assert it is non-null.
     */
    private var items: ItemListArgs? = null
    /**
     * Prefix placed in front of every formatted price; null when the argument was absent.
     */
    private var currency: String? = null

    /**
     * Wrapper class for parceling lists of items into the dialog arguments.
     */
    class ItemListArgs : Parcelable {
        /**
         * Each factory sets only one of these two lists and leaves the other null; the adapter
         * prefers storeItems when both have entries.
         */
        var storeItems: List<StoreItem?>? = null
        var serviceItems: List<ServiceRequest?>? = null
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes a leading int of 1 and then both lists; createFromParcel reads in exactly this
         * order, so any new field must be added at the same position on both sides.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
            parcel.writeList(storeItems)
            parcel.writeList(serviceItems)
        }

        class ItemListArgsCreator : Parcelable.Creator<ItemListArgs> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ItemListArgs {
                // Skips the leading int written by writeToParcel without checking its value.
                parcel.readInt()
                return ItemListArgs().apply {
                    // The unchecked casts depend on writeToParcel having written these two lists
                    // in this order; a list written as null reads back as null.
                    storeItems = parcel.readArrayList(StoreItem::class.java.classLoader) as List<StoreItem?>?
                    serviceItems = parcel.readArrayList(ServiceRequest::class.java.classLoader) as List<ServiceRequest?>?
                }
            }

            override fun newArray(i: Int): Array<ItemListArgs?> {
                return arrayOfNulls(
                    i
                )
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ItemListArgs> = ItemListArgsCreator()
        }
    }

    companion object {
        /**
         * Stores the given list as is, with no merging; a null or empty list leaves the dialog
         * with the generic item title.
         */
        fun newInstanceOfStoreItems(
            items: List<StoreItem?>?,
            currency: String?
        ): ItemListDialog {
            val itemListArgs = ItemListArgs()
            itemListArgs.storeItems = items
            val args = Bundle()
            args.putParcelable("items", itemListArgs)
            args.putString("currency", currency)
            val fragment = ItemListDialog()
            fragment.arguments = args
            return fragment
        }

        fun newInstanceOfServices(
            items: List<ServiceRequest?>?,
            currency: String?
        ): ItemListDialog {
            val itemListArgs = ItemListArgs()
            // The cast requires the caller to pass an ArrayList or null, otherwise it throws
            // ClassCastException; the dialog shows the result of OrderUtils.mergeRequests, not the
            // caller's list.
            itemListArgs.serviceItems = OrderUtils.mergeRequests(items as ArrayList<ServiceRequest?>?)
            val args = Bundle()
            args.putParcelable("items", itemListArgs)
            args.putString("currency", currency)
            val fragment = ItemListDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only the close button is given this listener, and it dismisses the dialog.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.closeBtn) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreateView asserts that items is non-null, so the dialog must be created with
        // arguments, as both factory methods do.
        if (arguments != null) {
            items = arguments!!.getParcelable("items")
            currency = arguments!!.getString("currency")
        }
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate; STYLE_NO_TITLE drops the title bar.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.item_list_dialog, container,
            false
        )
        countText = view.findViewById(R.id.itemCount)
        closeButton = view.findViewById(R.id.closeBtn)
        closeButton?.setOnClickListener(this)
        itemList = view.findViewById(R.id.itemList)
        // Local copy, so the null assertion is made once and the smart cast holds for the rest of
        // the method.
        val items2 = items

        // get the available items
        var storeItems: List<StoreItem?>? = null
        if (items2!!.storeItems != null) {
            storeItems = items2.storeItems
        }

        // if there are items set title
        var itemCount = 0
        if (storeItems != null && storeItems.size > 0) {
            for (item in storeItems) {
                if (item!!.getQuantity() > 0) {
                    itemCount += item.getQuantity().toInt()
                } else if (item.num > 0) {
                    itemCount += item.num.toInt()
                }
            }
            countText?.text = getString(
                R.string.store_items_title,
                itemCount
            )
        } else {
            // Service lists and empty store lists both fall back to the plain title.
            countText?.text = getString(R.string.title_item)
        }
        val manager = LinearLayoutManager(context)
        manager.orientation = RecyclerView.VERTICAL
        itemList?.layoutManager = manager
        // The adapter receives the same ItemListArgs object the dialog holds and passes the
        // application context to its holders.
        val adapter = ItemAdapter(
            items2, requireActivity().applicationContext
        )
        itemList?.adapter = adapter
        return view
    }

    inner class ItemAdapter
    /**
     * Create adapter to populate list of items.
     *
     * @param args Item descriptions to populate adapter.
     */(private val args: ItemListArgs, private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // 4 = store items, 3 = service requests
        private var itemType = 0

        // Store items win when both lists have entries; when neither does, itemType stays 0, so
        // onCreateViewHolder builds service rows and onBindViewHolder binds nothing.
        init {
            val storeItems = args.storeItems
            val serviceItems = args.serviceItems
            if (storeItems != null && storeItems.size > 0) {
                itemType = 4
            } else if (serviceItems != null && serviceItems.size > 0) {
                itemType = 3
            }
        }

        // Every branch sets visibility both ways, so a recycled row never keeps the description or
        // options state of the item it showed before.
        fun bindStoreItem(data: StoreItem, itemViewHolder: ItemViewHolder) {
            TextViewUtils.setTextSafely(
                itemViewHolder.priceTxt, currency + MoneyFormat.formatAmount(
                    data.price
                )
            )
            TextViewUtils.setTextSafely(itemViewHolder.nameTxt, data.name)
            if (!TextViewUtils.isNullOrEmpty(data.description)) {
                TextViewUtils.setTextSafely(
                    itemViewHolder.descriptionTxt,
                    getString(R.string.item_description_tmpl, data.description)
                )
                itemViewHolder.descriptionTxt.visibility = View.VISIBLE
            } else {
                itemViewHolder.descriptionTxt.visibility = View.GONE
            }
            // The quantity column shows num, even for items whose title count came from
            // getQuantity.
            TextViewUtils.setTextSafely(itemViewHolder.quantityTxt, data.num.toString())
            // get customizations text if available
            val customizations =
                data.getCustomizationsString(context, R.string.title_options, true)
            // A null customizations string hides the options row; a non-null one is shown as is.
            if (customizations != null) {
                itemViewHolder.optionsTxt.text = customizations
                itemViewHolder.optionsTxt.visibility = View.VISIBLE
            } else {
                itemViewHolder.optionsTxt.visibility = View.GONE
            }
        }

        // Requires a non-null request; every field is set on each call because rows are recycled.
        fun bindServiceItem(data: ServiceRequest?, itemViewHolder: ServiceItemHolder) {
            // Reset first for each row; the TIER branch below is the one that sets it visible.
            itemViewHolder.optionsTxt.visibility = View.GONE
            if (data!!.getNum() > 0) {
                itemViewHolder.nameTxt
                    .text = data.getLocalizedName().toString()
                // Shows the count as "x" followed by the integer value, e.g. num 3 gives x3.
                itemViewHolder.quantityTxt.text = java.lang.String.format("x%d", data.getNum().toInt())
                itemViewHolder.quantityTxt.visibility = View.VISIBLE
            } else {
                itemViewHolder.nameTxt.text = data.getLocalizedName()
                itemViewHolder.optionsTxt.text = ""
                itemViewHolder.quantityTxt.visibility = View.GONE
            }

            // if the service request is priced, then display
            if (data.price > 0) {
                // BOOLEAN requests show the line total price * num, e.g. 2.5 * 3 formats 7.5; all
                // other types show the unit price.
                if (data.type == "BOOLEAN") {
                    itemViewHolder.optionsTxt.text =
                        java.lang.String.format(
                            "%s%s",
                            currency,
                            MoneyFormat.formatAmount(data.price * data.getNum())
                        )
                } else {
                    itemViewHolder.optionsTxt.text =
                        java.lang.String.format(
                            "%s%s",
                            currency,
                            MoneyFormat.formatAmount(data.price)
                        )
                }
                // For TIER requests, the tier's name and description replace the price text set
                // just above; a missing tier gives ": ".
                if (data.type == "TIER") {
                    itemViewHolder.optionsTxt.visibility = View.VISIBLE
                    val tier: RequestTier? = data.getTier()
                    val tierName = tier?.name() ?: ""
                    val tierDesc = tier?.description() ?: ""
                    itemViewHolder.optionsTxt.text =
                        java.lang.String.format("%s: %s", tierName, tierDesc)
                    itemViewHolder.optionsTxt.visibility = View.VISIBLE
                }
            } else {
                // Unpriced requests clear any options text left over from a recycled row.
                itemViewHolder.optionsTxt.text = ""
            }
            // Picasso loads the icon asynchronously into the row's image view.
            Picasso.get().load(data.iconUrl).into(itemViewHolder.iconImg)
        }

        // Counts storeItems whenever that list is non-null, even if it is empty, and serviceItems
        // otherwise; one of the two must be non-null.
        override fun getItemCount(): Int {
            val items = if (args.storeItems != null) args.storeItems else args.serviceItems
            return items!!.size
        }

        // Reads the dialog's own items field rather than args; onCreateView passes the same object
        // as both.
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
            if (itemType == 4) {
                bindStoreItem(items!!.storeItems!![i]!!, viewHolder as ItemViewHolder)
            } else if (itemType == 3) {
                bindServiceItem(
                    items!!.serviceItems!![i],
                    viewHolder as ServiceItemHolder
                )
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
            // Inflates with the hosting activity's context, while the holders receive the
            // application context given to the adapter.
            val inflater = LayoutInflater.from(activity)
            return if (itemType == 4) {
                val view =
                    inflater.inflate(R.layout.store_item_layout, viewGroup, false)
                // The holder also receives the current itemType.
                ItemViewHolder(
                    view,
                    itemType,
                    context
                )
            } else { // even if the type is not service we use this
                val view = inflater.inflate(R.layout.service_item, viewGroup, false)
                ServiceItemHolder(view, itemType, context)
            }
        }
    }
}
