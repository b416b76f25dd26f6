/*
 * Shows the line items of one order, or of one stop on its path, as a flat RecyclerView list.
 * onCreate reads the order id and stop index from the intent. loadOrder then fetches the order
 * through the injected DataController and, on success, fills displayItems, attaches a new
 * OrderItemsAdapter and sets the header texts. The adapter reads displayItems and currency from
 * the activity, so both are filled before it is attached. The activity also listens to App
 * observers, and when its own order is reported updated it offers a dialog that reloads the order.
 */
package com.garrefen.supplier.orderdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.DataController
import app.network.ApiCallback
import app.dialog.DialogUtils
import app.dialog.RemoteConfig
import app.theme.AlertDialogBuilder
import app.util.ErrorDialogs
import app.util.MoneyFormat
import app.util.OrderUtils
import app.util.ToastHelper
import com.garrefen.library.ValueChangeListener
import com.garrefen.library.model.Order
import com.garrefen.library.model.store.StoreItem
import com.garrefen.library.model.store.StoreItemCustomization
import com.garrefen.library.model.store.TempItem
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import javax.inject.Inject
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

class ItemListActivity : ItemListHiltActivity(), ValueChangeListener {
    // The views of act_item_list, looked up by id.
    private val toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
    private val itemList get() = findViewById<RecyclerView>(R.id.itemList)!!
    private val titleTxt get() = findViewById<TextView>(R.id.titleTxt)!!
    private val subTitleTxt get() = findViewById<TextView>(R.id.subTitleTxt)!!
    private val totalTxt get() = findViewById<TextView>(R.id.totalTxt)!!

    var orderId: String? = null
        private set
    /**
     * -1 means no stop was chosen; any other value indexes data.path in checkStopItems and
     * loadStopItems.
     */
    private var stopIndex = -1
    /**
     * Set in loadOrder before the adapter is attached, because binding a StoreItem row reads it; a
     * null order currency becomes an empty string.
     */
    lateinit var currency: String
    /**
     * Rows in display order, of mixed types: a confirmed TempItem, then for each StoreItem the
     * item, its customizations and its note String. getItemViewType picks each row's layout from
     * the element's runtime type.
     */
    val displayItems = ArrayList<Any>()
    @Inject
    lateinit var dataController: DataController

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_item_list)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing order id closes the activity without a request; a missing stop index stays -1,
        // which shows the whole order's items.
        orderId = intent.getStringExtra(EXTRA_ORDER_ID)
        stopIndex = intent.getIntExtra(EXTRA_STOP_INDEX, -1)
        if (orderId != null) {
            loadOrder(orderId!!)
        } else {
            finish()
        }
        //observer
        App.instance.addObserver(this)
    }

    override fun onDestroy() {
        // Unregisters before super so onValueChanged is no longer called for this destroyed
        // activity.
        App.instance.removeObserver(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes the activity, but the event still goes to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * callBack runs after every successful response, even when the order is null, and never on
     * error.
     */
    private fun loadOrder(orderId: String, callBack: (() -> Unit)? = null) {
        showLoading()
        dataController.getOrder(orderId, object : ApiCallback<Order?>() {
            override fun onSuccess(data: Order?) {
                if (data != null) {
                    currency = data.currency.orEmpty()
                    // Stop items are used only when a stop index was given and that stop has
                    // items; otherwise the full order list is built, so a stop with no items falls
                    // back to every item of the order.
                    if (checkStopItems(data)) {
                        loadStopItems(data)
                    } else {
                        loadOrderItems(data)
                    }
                    // A new adapter is built on each load, so a reload replaces all rows at once
                    // instead of notifying single changes.
                    val orderItemsAdapter = this@ItemListActivity.OrderItemsAdapter()
                    itemList.adapter = orderItemsAdapter
                    titleTxt.text = "#${data.id}"
                    subTitleTxt.text = OrderUtils.getStatusText(this@ItemListActivity, data.status)
                    totalTxt.text = MoneyFormat.formatCurrency(
                            this@ItemListActivity,
                            data.currency,
                            data.itemsPrice
                    )
                    val helper = App.instance
                    // Other observers receive the loaded order; this activity ignores that key,
                    // since onValueChanged reacts only to order_update_item.
                    helper.notifyObserversWithData("trigger_order_items_updated", data)
                }
                if (callBack != null) callBack()
            }

            override fun onError(error: Throwable): Boolean {
                super.onError(error)
                ErrorDialogs.showError(this@ItemListActivity, error, R.string.title_error)
                return true
            }

            override fun onStart() {
                hideLoading()
            }
        })
    }


    private fun loadOrderItems(data: Order) {
        displayItems.clear()
        // The TempItem row appears only when the remote flag is on and the user has confirmed it,
        // and then always as the first row.
        if (RemoteConfig.getBoolean("supplier_temp_items_enable")) {
            data.tempItem?.let { tempItem ->
                if (tempItem.isUserConfirmed()) displayItems.add(tempItem)
            }
        }
        // Example: an item with two customizations and a note adds four rows: the item, both
        // customizations, then the note. Null items leave at most the TempItem row.
        data.items?.forEach { item ->
            displayItems.add(item)
            if (!item.customizations.isNullOrEmpty()) {
                displayItems.addAll(item.customizations!!)
            }
            item.note?.let { displayItems.add(it) }
        }
    }

    private fun loadStopItems(data: Order) {
        displayItems.clear()
        if (stopIndex != -1) {
            // A null path gives a null stop and no rows; the loop matches loadOrderItems but never
            // adds a TempItem row.
            val stop = data.path?.get(stopIndex)
            stop?.let {
                stop.items?.forEach { item ->
                    displayItems.add(item)
                    if (!item.customizations.isNullOrEmpty()) {
                        displayItems.addAll(item.customizations!!)
                    }
                    item.note?.let { displayItems.add(it) }
                }
            }
        }
    }

    private fun checkStopItems(data: Order): Boolean {
        if (stopIndex == -1) {
            return false
        } else {
            // With no path the stop is null, isNullOrEmpty is true and the result is false.
            val stop = data.path?.get(stopIndex)
            return !stop?.items.isNullOrEmpty()
        }
    }

    inner class OrderItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        override fun getItemCount(): Int {
            return displayItems.size
        }

        /**
         * Codes: 2 StoreItem, 3 customization, 4 note String, 5 TempItem, 1 anything else;
         * onCreateViewHolder and onBindViewHolder switch on the same numbers.
         */
        override fun getItemViewType(position: Int): Int {
            val item = displayItems[position]
            return when (item) {
                is StoreItem -> 2
                is String -> 4
                is StoreItemCustomization -> 3
                is TempItem -> 5
                else -> 1
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only codes 2, 3 and 4 bind data; TempItem and unknown rows show their inflated
            // layout unchanged. The casts rely on onCreateViewHolder having built the matching
            // holder for the code.
            when (getItemViewType(position)) {
                2 -> {
                    holder as StoreItemViewHolder
                    val data = displayItems[position] as StoreItem
                    holder.itemNameTxt.text = data.name
                    holder.itemNumTxt.text = "x${data.num.toInt()}"
                    val price = MoneyFormat.formatCurrency(
                            this@ItemListActivity,
                            currency,
                            data.price
                    )
                    holder.priceTxt.text = price
                }
                3 -> {
                    holder as CustomizationViewHolder
                    val data = displayItems[position] as StoreItemCustomization
                    holder.customizeNameTxt.text = data.name
                    // One bullet per option line with no leading newline: options A and B give "•
                    // A\n• B"; null or empty options leave the text blank.
                    var options = ""
                    data.options?.forEach { item ->
                        options += if (options.isBlank()) "• ${item.name}"
                        else "\n• ${item.name}"
                    }
                    holder.customizeTxt.text = options
                }
                4 -> {
                    holder as NoteViewHolder
                    val data = displayItems[position] as String
                    holder.noteTxt.text = data
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                2 -> StoreItemViewHolder(layoutInflater.inflate(R.layout.item_store_item, parent,
                        false))
                3 -> CustomizationViewHolder(layoutInflater.inflate(R.layout.item_sub_item, parent,
                        false))
                4 -> NoteViewHolder(layoutInflater.inflate(R.layout.item_note, parent, false))
                // TempItem rows use FallbackViewHolder with their own layout, since nothing in
                // them is bound.
                5 -> FallbackViewHolder(layoutInflater.inflate(R.layout.item_temp_item, parent, false))
                else -> FallbackViewHolder(layoutInflater.inflate(R.layout.item_product, parent,
                        false))
            }
        }


        /**
         * The container view must not be null.
         */
        inner class FallbackViewHolder(containerView: View?) :
                RecyclerView.ViewHolder(containerView!!)

        inner class StoreItemViewHolder(containerView: View?) :
                RecyclerView.ViewHolder(containerView!!) {
            /**
             * Each lookup throws at construction if the inflated layout lacks the id.
             */
            val itemNameTxt: TextView = itemView.findViewById(R.id.itemNameTxt)!!
            val itemNumTxt: TextView = itemView.findViewById(R.id.itemNumTxt)!!
            val priceTxt: TextView = itemView.findViewById(R.id.priceTxt)!!
        }

        inner class NoteViewHolder(containerView: View?) :
                RecyclerView.ViewHolder(containerView!!) {
            val noteTxt: TextView = itemView.findViewById(R.id.noteTxt)!!
        }

        inner class CustomizationViewHolder(containerView: View?) :
                RecyclerView.ViewHolder(containerView!!) {
            val customizeNameTxt: TextView = itemView.findViewById(R.id.customizeNameTxt)!!
            val customizeTxt: TextView = itemView.findViewById(R.id.customizeTxt)!!
        }
    }


    companion object {
        private val EXTRA_ORDER_ID = "extra_order_id"
        private val EXTRA_STOP_INDEX = "extra_stop_index"

        /**
         * Builds the intent and starts the activity; stopIndex picks one stop of the order's path,
         * and leaving it null makes onCreate read -1 and show the whole order.
         */
        fun start(context: Context, orderId: String, stopIndex: Int? = null) {
            val intent = Intent(context, ItemListActivity::class.java)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            intent.putExtra(EXTRA_STOP_INDEX, stopIndex)
            context.startActivity(intent)
        }
    }

    /**
     * Called through the App observer registry; the dialog is posted with runOnUiThread so it is
     * shown on the main thread whichever thread notifies. Only order_update_item for this
     * activity's own order, with the temp-items flag on, triggers it.
     */
    override fun onValueChanged(key: String?, value: Any?) {
        if ("order_update_item" == key) {
            if (value == orderId) {
                if (RemoteConfig.getBoolean("supplier_temp_items_enable")) {
                    this.runOnUiThread {
                        showConfirmDialog()
                    }
                }
            }
        }
    }

    /**
     * Confirming with the positive button reloads the order, and the success toast is shown only
     * once that reload succeeds.
     */
    private fun showConfirmDialog() {
        DialogUtils.showTextDialog(
                this, getString(R.string.temp_item_confirm_title),
                getString(R.string.temp_item_confirm_message),
                0, R.string.temp_item_btn_ok, object : AlertDialogBuilder.DialogListener() {
            override fun onPositiveClick(builder: AlertDialogBuilder) {
                super.onPositiveClick(builder)

                if (orderId != null) {
                    loadOrder(orderId!!) {
                      //after confirm reload item
                        ToastHelper.showSuccess(
                                this@ItemListActivity,
                                getString(R.string.update_order_successfully)
                        )
                    }
                }
            }
        }
        )
    }

}
