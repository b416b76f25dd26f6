/*
 * Represents a store item that is filled from JSON, passed between Android components as a
 * Parcelable, and priced and serialized for an order. The item holds the customization groups it
 * offers and, separately, the selections the user has added. Each selection carries its own
 * quantity and chosen options. Quantity, price and order JSON all branch on whether customization
 * groups exist. The accent-stripped name and description and the sorted flag are computed lazily,
 * cached in fields that are also parcelled, and writeToParcel and the Parcel constructor must
 * handle fields in the same order.
 */
package com.garrefen.library.model.store

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.text.Spanned
import app.converter.JsonEntity
import app.util.TextFormatter
import app.util.TextViewUtils
import com.garrefen.library.model.ItemType
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class StoreItem() : JsonEntity, Parcelable {

    /**
     * Customization groups the item offers; when null or empty the item is treated as plain and
     * priced as quantity times price.
     */
    var customizations: MutableList<StoreItemCustomization>? = null

    @SerializedName("store_item_id")
    var storeItemId: String? = null
    var sort: Int? = null
    var name: String? = null
    @SerializedName("type_id")
    var typeId: String? = null
    var price: Double = 0.0
    @SerializedName("type_name")
    var typeName: String? = null
    /**
     * Used only when the item has no selections (getQuantity) or no customization groups
     * (calculatePrice).
     */
    private var quantity: Double = 0.0
    @SerializedName("image_url")
    private var imageUrl: String? = null
    @SerializedName("is_available")
    var isAvailable: Boolean = true
    @SerializedName("_id")
    var id: String? = null
    @SerializedName("store_id")
    private var storeId: Int = 0
    /**
     * Filled only through addStoreItemSelection or the parcel; for a customized item these
     * selections, not quantity, drive the total and the order lines.
     */
    var selectedCuztomizations: MutableList<StoreItemSelection>? = null
        private set
    /**
     * parse reads this with optInt, so a JSON value of 2.7 is stored as 2.0; toJSON writes it back
     * as num.
     */
    var num: Double = 0.0
    var isEnable: Boolean = false
        private set
    var description: String? = null
    var itemType: ItemType? = null

    @SerializedName("note")
    var note: String? = null


    private var mNonAccentName: String? = null

    private var mNonAccentDescription: String? = null

    /**
     * Cache for isSortedOptions; once true, sortOptions does nothing.
     */
    private var mSortedOptions: Boolean = false
    var outOfStockOptions: MutableList<StoreItemOption>? = null


    fun setQuantity(quantity: Double) {
        this.quantity = quantity
    }

    // Sum of the selections' quantities when any are selected, otherwise the plain quantity
    fun getQuantity(): Double {
        if (selectedCuztomizations != null && selectedCuztomizations!!.size > 0) {
            // Accumulated as an integer; for example, selections of 2 and 3 give 5.0.
            var total = 0
            for (nextItem in selectedCuztomizations!!) {
                total += nextItem.quantity
            }
            return total.toDouble()
        }

        return quantity
    }

    fun getImageUrl(): String? {
        // A blank URL becomes null, so callers only need a null check.
        return if (imageUrl.isNullOrEmpty()) null else imageUrl
    }

    /**
     * A plain item gives quantity × price, e.g. 3 × 2.5 = 7.5, and a customized item with no
     * selections gives 0. Otherwise each selection adds (price + sum of its customizations'
     * totalPrice) × its quantity; e.g. price 10, customization totals 2 and 3, quantity 2 gives
     * (10 + 5) × 2 = 30.
     */
    fun calculatePrice(): Double {
        if (customizations == null || customizations!!.size == 0) {
            // Uses the quantity field directly rather than getQuantity().
            return this.quantity * price
        }
        if (selectedCuztomizations == null) {
            return 0.0
        }

        var itemPrice = 0.0
        for (item in selectedCuztomizations!!) {
            var customizationsPrice = 0.0
            if (item.customizations != null) {
                for (cust in item.customizations!!) {
                    customizationsPrice += cust.totalPrice
                }
            }
            customizationsPrice += price
            itemPrice += customizationsPrice.times(item.quantity)
        }
        return itemPrice
    }

    /**
     * Lowercased accent-stripped name, computed on the first call and reused afterwards; the !!
     * throws if stripAccents returns null.
     */
    fun getNonAccentName(): String {
        if (mNonAccentName == null) {
            var na = TextFormatter.stripAccents(name)!!
            na = na.lowercase(Locale.getDefault())
            mNonAccentName = na
        }
        return mNonAccentName!!
    }

    /**
     * Unlike the name, the description is not lowercased; a null description yields null and is
     * tried again on the next call.
     */
    fun getNonAccentDescription(): String? {
        if (mNonAccentDescription == null) {
            if (description != null) {
                mNonAccentDescription = TextFormatter.stripAccents(description)
            }
        }
        return mNonAccentDescription
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one must be
     * mirrored in the other, or later fields are read from the wrong positions.
     */
    protected constructor(`in`: Parcel) : this() {
        this.isAvailable = true
        storeItemId = `in`.readString()
        sort = `in`.readValue(Int::class.java.classLoader) as Int?
        name = `in`.readString()
        typeId = `in`.readString()
        price = `in`.readDouble()
        typeName = `in`.readString()
        customizations = `in`.createTypedArrayList(StoreItemCustomization.CREATOR)
        quantity = `in`.readDouble()
        imageUrl = `in`.readString()
        id = `in`.readString()
        storeId = `in`.readInt()
        selectedCuztomizations = `in`.createTypedArrayList(StoreItemSelection.CREATOR)
        num = `in`.readDouble()
        isEnable = `in`.readByte().toInt() != 0
        description = `in`.readString()
        isAvailable = `in`.readByte().toInt() != 0
        itemType = `in`.readParcelable(ItemType::class.java.classLoader)
        mNonAccentName = `in`.readString()
        mNonAccentDescription = `in`.readString()
        mSortedOptions = `in`.readByte().toInt() != 0
        outOfStockOptions = `in`.createTypedArrayList(StoreItemOption.CREATOR)
        note = `in`.readString()
    }

    override fun getJSONObjectId(): String? = null

    override fun setJSONObjectId(id: String) {

    }

    /**
     * Fills fields and returns this. price and _id use getters that throw JSONException when the
     * key is missing; other scalars fall back to an empty string, 0 or false. description, note
     * and isAvailable are not read here. customizations is replaced only when its key exists,
     * otherwise the earlier list stays.
     */
    @Throws(Exception::class)
    override fun parse(json: JSONObject): JsonEntity {
        storeItemId = json.optString("store_item_id")
        sort = json.optInt("sort")
        name = json.optString("name")
        typeId = json.optString("type_id")
        price = json.getDouble("price")
        typeName = json.optString("type_name")
        isEnable = json.optBoolean("enable", false)
        id = json.getString("_id")
        storeId = json.optInt("store_id")
        // Overwritten only when present, so a missing key keeps any earlier URL.
        if (json.has("image_url")) {
            imageUrl = json.getString("image_url")
        }

        num = json.optInt("num",0).toDouble()
        if (json.has("customizations")) {
            val jsArray = json.getJSONArray("customizations")
            customizations = ArrayList()
            val length = jsArray.length()
            for (i in 0 until length) {
                val item = StoreItemCustomization()
                item.parse(jsArray.getJSONObject(i))
                customizations?.add(item)
            }
        }
        return this
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val `object` = JSONObject()
        `object`.put("_id", id)
        `object`.put("price", price)
        `object`.put("store_item_id", storeItemId)
        `object`.put("sort", sort)
        `object`.put("name", name)
        `object`.put("type_id", typeId)
        `object`.put("type_name", typeName)
        `object`.put("image_url", imageUrl)
        `object`.put("store_id", storeId)
        `object`.put("num", num)
        `object`.put("enable", isEnable)
        if (customizations != null && customizations!!.size > 0) {
            val custArray = JSONArray()
            for (cus in customizations!!) {
                custArray.put(cus.toJSON())
            }
            `object`.put("customizations", custArray)
        }

        return `object`
    }

    /**
     * A plain item yields one entry with getQuantity() as num, or none when that is 0. A
     * customized item yields one entry per selection with that selection's quantity, and an empty
     * array when there are no selections. Any exception is swallowed and the entries built so far
     * are returned.
     */
    fun getJSONForOrder(): JSONArray {
        val itemsArray = JSONArray()
        try {
            if (customizations == null || customizations!!.size == 0) {
                if (getQuantity() > 0) {
                    val `object` = JSONObject()
                    `object`.put("_id", id)
                    `object`.put("num", getQuantity())
                    `object`.put("name", name)
                    `object`.put("store_item_id", storeItemId)
                    itemsArray.put(`object`)
                }
            } else if (selectedCuztomizations != null && selectedCuztomizations!!.size > 0) {
                for (i in selectedCuztomizations!!) {
                    val `object` = JSONObject()
                    `object`.put("_id", id)
                    `object`.put("num", i.quantity)
                    `object`.put("name", name)
                    `object`.put("store_item_id", storeItemId)

                    val customizations = i.customizations
                    val custArray = JSONArray()
                    // Every customization group gets an options array, which is empty when none of
                    // its options is selected.
                    for (customization in customizations) {
                        val optionsArray = JSONArray()
                        val options = customization.options
                        for (option in options) {
                            if (option.isSelected) {
                                val optsObj = JSONObject()
                                optsObj.put("_id", option.id)
                                optsObj.put("name", option.name)
                                optionsArray.put(optsObj)
                            }
                        }
                        val cusObj = JSONObject()
                        cusObj.put("options", optionsArray)
                        custArray.put(cusObj)
                    }

                    `object`.put("customizations", custArray)
                    itemsArray.put(`object`)
                }
            }

        } catch (e: Exception) {
        }

        return itemsArray
    }

    /**
     * Merges into an existing selection that theSameAs matches by adding quantities; e.g. an
     * existing 1 plus an incoming 2 gives 3 with no new entry. The incoming object itself is
     * stored only when nothing matches.
     */
    fun addStoreItemSelection(selectedCustomization: StoreItemSelection) {
        if (selectedCuztomizations == null) {
            selectedCuztomizations = ArrayList()
        }
        var isAddNew = true
        for (cus in selectedCuztomizations!!) {
            if (cus.theSameAs(selectedCustomization)) {
                cus.quantity = cus.quantity + selectedCustomization.quantity
                isAddNew = false
                break
            }
        }

        if (isAddNew) {
            selectedCuztomizations!!.add(selectedCustomization)
        }
    }



    /**
     * Joins option names (all of them, or only the selected ones) with ", " and parses the result
     * as HTML, so markup in names is interpreted; returns null when no option qualifies.
     */
    fun getCustomizationsOrderDetail(context: Context, includeAll: Boolean): Spanned? {
        var detail: StringBuilder? = null
        if (customizations != null) {
            for (it in customizations!!) {
                val options = it.options
                for (op in options) {
                    if (includeAll || op.isSelected) {
                        if (detail == null) {
                            detail = StringBuilder(op.name)
                        } else {
                            detail.append(", ")
                            detail.append(op.name)
                        }
                    }
                }
            }
        }
        return if (detail != null) Html.fromHtml(detail.toString()) else null
    }


    /**
     * Uses the same selection rule but returns plain text; the trimmed raw string adds exactly one
     * line break before each later name. Returns an empty string when nothing qualifies.
     */
    fun getCustomizationsString(includeAll: Boolean): String {
        var text: String? = null
        if (customizations != null) {
            for (it in customizations!!) {
                val options = it.options
                for (op in options) {
                    if (includeAll || op.isSelected) {
                        text = if (text == null) {
                            op.name
                        } else {
                            text + """
                                
                                ${op.name}
                                """.trimIndent()
                        }
                    }
                }
            }
        }
        return text ?: ""
    }

    /**
     * Formats each name through the string resource resId, joins the results with <br> and parses
     * them as HTML; returns null when nothing qualifies.
     */
    fun getCustomizationsString(context: Context, resId: Int, includeAll: Boolean): Spanned? {
        var text: StringBuilder? = null
        if (customizations != null) {
            for (it in customizations!!) {
                val options = it.options
                for (op in options) {
                    if (includeAll || op.isSelected) {
                        if (text == null) {
                            text = StringBuilder(context.getString(resId, op.name))
                        } else {
                            text.append("<br>")
                            text.append(context.getString(resId, op.name))
                        }
                    }
                }
            }
        }
        return if (text != null) Html.fromHtml(text.toString()) else null
    }

    /**
     * Copies each group through cloneItem, so edits to the copies do not touch this item's groups;
     * throws if customizations is null.
     */
    fun cloneCustomizations(): List<StoreItemCustomization> {
        val myCustomizations = mutableListOf<StoreItemCustomization>()
        customizations!!.forEach { myCustomizations.add(it.cloneItem()) }
        return myCustomizations
    }

    /**
     * Identity is the _id value alone, so two items with null ids are equal; hashCode hashes the
     * same id to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other is StoreItem) {
            return this.id == other.id
        }
        return false
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order defines the parcel layout that the Parcel constructor reads; TempItem also calls
     * this directly for each of its items.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(storeItemId)
        dest.writeValue(sort)
        dest.writeString(name)
        dest.writeString(typeId)
        dest.writeDouble(price)
        dest.writeString(typeName)
        dest.writeTypedList(customizations)
        dest.writeDouble(quantity)
        dest.writeString(imageUrl)
        dest.writeString(id)
        dest.writeInt(storeId)
        dest.writeTypedList(selectedCuztomizations)
        dest.writeDouble(num)
        // Booleans are written as 1 or 0, matching the != 0 checks on read.
        dest.writeByte((if (isEnable) 1 else 0).toByte())
        dest.writeString(description)
        dest.writeByte((if (isAvailable) 1 else 0).toByte())
        dest.writeParcelable(itemType, flags)
        dest.writeString(mNonAccentName)
        dest.writeString(mNonAccentDescription)
        dest.writeByte((if (mSortedOptions) 1 else 0).toByte())
        dest.writeTypedList(outOfStockOptions)
        dest.writeString(note)
    }

    /**
     * The list is created lazily with capacity 1.
     */
    fun addOutOfStockOption(option: StoreItemOption) {
        if (outOfStockOptions == null) {
            outOfStockOptions = ArrayList(1)
        }
        outOfStockOptions!!.add(option)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreItem> = object : Parcelable.Creator<StoreItem> {
            override fun createFromParcel(`in`: Parcel): StoreItem {
                return StoreItem(`in`)
            }

            override fun newArray(size: Int): Array<StoreItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * An item with no customization groups counts as sorted, and that result is stored in the
     * flag.
     */
    fun isSortedOptions(): Boolean {
        if (!mSortedOptions) {
            if (customizations == null || customizations!!.size == 0) {
                mSortedOptions = true
            }
        }
        return mSortedOptions
    }

    fun setSortedOptions(mSortedOptions: Boolean) {
        this.mSortedOptions = mSortedOptions
    }

    /**
     * Sorts groups by ascending sort value, breaking ties by lowercased name through
     * compareNormalized. It then asks each unsorted group to sort its own options and marks the
     * item sorted. After that, later calls do nothing even if customizations changes.
     */
    fun sortOptions() {
        if (!isSortedOptions()) {
            if (customizations != null) {
                Collections.sort(customizations!!, { ob1, ob2 ->
                    var compareMark = ob1.sort - ob2.sort
                    if (compareMark == 0) {
                        val oba = ob1.name.lowercase(Locale.getDefault())
                        val obb = ob2.name.lowercase(Locale.getDefault())
                        compareMark = TextViewUtils.compareNormalized(oba, obb)
                    }
                    compareMark
                })
                for (cus in customizations!!) {
                    if (!cus.isSortedOptions()) {
                        cus.sortOptions()
                    }
                }

                setSortedOptions(true)
            }

        }
    }

}
