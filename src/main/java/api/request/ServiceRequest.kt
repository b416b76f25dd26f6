/*
 * Holds one orderable service option: parse fills it from a server JSON object, toJSON writes it
 * back, and as a Parcelable it moves between Android components. Text fields can have a
 * locale-specific variant, keyed by the lowercased default Locale string, and the display getters
 * prefer that variant over the plain value. The selected tier and option are resolved lazily by
 * matching tierCode and optionCode against tierList and options, then cached in private fields
 * that toJSON reads. The eligibility checks compare a caller's stop count with appliedStpNum and
 * amounts with maxItemValue. The Parcel constructor and writeToParcel must list fields in the same
 * order.
 */
package api.request

import android.os.Parcel
import android.os.Parcelable
import app.config2.ApiConfig
import app.converter.JsonEntity
import com.garrefen.library.model.PriceBlock
import com.garrefen.library.model.order.RequestTier
import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Two serialisation routes exist side by side: Gson uses the SerializedName keys, while parse and
 * toJSON use their own hand-written keys. A new field must be wired into each route that should
 * carry it.
 */
class ServiceRequest : JsonEntity, Parcelable, Cloneable {
    var name: String? = null
    var type: String? = null
    var objectId: String? = null
    private var supplierDescription: String? = null
    var localizedSupplierDescription: String? = null
    var localizedDescription: String? = null
    /**
     * parse sets this from the name_<locale> key, for example name_en_us under an en_US default
     * locale. When it is null or empty, getLocalizedName and getDisplayName return name instead.
     */
    private var localizedName: String? = null

    @SerializedName("path_index")
    var pathIndex = -1

    @SerializedName("icon_url")
    var iconUrl: String? = null
    var mapIconUrl: String? = null

    @SerializedName("min_input")
    var minInput: Int? = -1

    @SerializedName("max_input")
    var maxInput: Int? = -1
    var order = 0
    var serviceId: String? = null
    var price = 0.0

    @SerializedName("original_price")
    var originalPrice = 0.0

    @SerializedName("item_price")
    var itemPrice = 0.0

    @SerializedName("value")
    var value = 0.0
    /**
     * Selection flag for types other than ITEM and PER_UNIT; setChecked keeps num in step with it.
     */
    private var checked = false

    @SerializedName("num")
    private var num = 0.0
    var description: String? = null

    @SerializedName("img_url")
    var imgUrl: String? = null

    @SerializedName("required_item_value")
    var requiredItemValue: Boolean? = false

    @SerializedName("max_item_value")
    var maxItemValue: Double? = null

    @SerializedName("enable")
    var enabled = true

    var defaultSelected = false

    @SerializedName("description_url")
    var descriptionUrl: String? = null

    @SerializedName("subtype")
    var subtype: String? = null

    @SerializedName("transfer_cod")
    var transferCod: Boolean = false

    @SerializedName("applied_stp_num")
    var appliedStpNum = -1

    @SerializedName("send_sms")
    var sendSms = false

    @SerializedName("support_remarks")
    var supportRemarks = false

    @SerializedName("sms_demo")
    var smsDemo: String? = null

    @SerializedName("sms_template")
    var smsTemplate: String? = null

    @SerializedName("supplier_description_url")
    var supplierDescriptionUrl: String? = null

    @SerializedName("tier_list")
    var tierList: List<RequestTier>? = null
    /**
     * First element of tierList, or null when the list is null or empty; getTier falls back to it.
     */
    val firstTier: RequestTier?
        get() = if (tierList != null && tierList!!.isNotEmpty()) tierList!![0] else null

    @SerializedName("options")
    var options: List<RequestTier>? = null

    @SerializedName("tier_code")
    var tierCode: String? = null

    @SerializedName("option_code")
    var optionCode: String? = null

    @SerializedName("option_detail")
    var optionDetail: String? = null

    /**
     * Cache filled by getTier or setTier. toJSON writes tier_code only from this field, so a tier
     * that was never resolved is not serialised.
     */
    private var tier: RequestTier? = null
    /**
     * Cache filled only by getOption or the Parcel constructor. toJSON reads option_code and
     * option_detail from it.
     */
    private var option: RequestTier? = null

    @SerializedName("title_description_en_us")
    var titleDescriptionEnUs: String? = null

    @SerializedName("title_description_vi_vn")
    var titleDescriptionViVn: String? = null

    @SerializedName("delivery_option")
    var deliveryOption = false

    @SerializedName("price_blocks")
    var priceBlocks: List<PriceBlock>? = null

    @SerializedName("benefit_url")
    var benefitUrl: String? = null

    @SerializedName("max_distance")
    var maxDistance: Double = 0.0

    @SerializedName("group_id")
    var groupId: String? = null

    @JvmField
    var extraFlag: Boolean = false

    constructor()

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
     * value.
     */
    protected constructor(parcel: Parcel) {
        localizedName = parcel.readString()
        order = parcel.readInt()
        type = parcel.readString()
        objectId = parcel.readString()
        serviceId = parcel.readString()
        price = parcel.readDouble()
        itemPrice = parcel.readDouble()
        originalPrice = parcel.readDouble()
        name = parcel.readString()
        checked = parcel.readByte().toInt() != 0
        num = parcel.readDouble()
        iconUrl = parcel.readString()
        value = parcel.readDouble()
        mapIconUrl = parcel.readString()
        defaultSelected = parcel.readByte().toInt() != 0
        enabled = parcel.readByte().toInt() != 0
        description = parcel.readString()
        localizedDescription = parcel.readString()
        // A null maxInput or minInput was written as -1, so it comes back as -1 rather than null.
        maxInput = parcel.readInt()
        minInput = parcel.readInt()
        imgUrl = parcel.readString()
        supportRemarks = parcel.readByte().toInt() != 0
        localizedSupplierDescription = parcel.readString()
        supplierDescription = parcel.readString()
        deliveryOption = parcel.readByte().toInt() != 0
        descriptionUrl = parcel.readString()
        pathIndex = parcel.readInt()
        extraFlag = parcel.readByte().toInt() != 0
        sendSms = parcel.readByte().toInt() != 0
        smsDemo = parcel.readString()
        smsTemplate = parcel.readString()
        supplierDescriptionUrl = parcel.readString()
        // The property initialisers have already set the lists to null, and readList needs an
        // existing list to append into. The lists are therefore never null after unparcelling.
        if (tierList == null) {
            tierList = ArrayList()
        }
        parcel.readList(tierList!!, RequestTier::class.java.classLoader)
        if (options == null) {
            options = ArrayList()
        }
        parcel.readList(options!!, RequestTier::class.java.classLoader)
        tierCode = parcel.readString()
        optionCode = parcel.readString()
        optionDetail = parcel.readString()
        tier = parcel.readParcelable(RequestTier::class.java.classLoader)
        option = parcel.readParcelable(RequestTier::class.java.classLoader)
        titleDescriptionEnUs = parcel.readString()
        titleDescriptionViVn = parcel.readString()
        appliedStpNum = parcel.readInt()
        if (priceBlocks == null) {
            priceBlocks = ArrayList()
        }
        parcel.readList(priceBlocks!!, PriceBlock::class.java.classLoader)
        benefitUrl = parcel.readString()
        maxDistance = parcel.readDouble()
        subtype = parcel.readString()
        transferCod = parcel.readByte().toInt() != 0
        requiredItemValue = parcel.readByte().toInt() != 0
        // A null maxItemValue was written as NaN, so it comes back as null.
        maxItemValue = parcel.readDouble().takeIf { !it.isNaN() }
        groupId = parcel.readString()
    }

    /**
     * Prefers localizedDescription, then description, and is null only when both are null.
     */
    val displayDescription: String?
        get() {
            if (localizedDescription != null) return localizedDescription
            return if (description != null) description else null
        }

    fun isCodInsurance(): Boolean {
        return "COD_INSURANCE" == type
    }

    fun isCodInsuranceAvailable(stpNum: Int): Boolean {
        // stpNum must not exceed appliedStpNum: 3 stops with appliedStpNum 5 passes, 6 stops
        // fails.
        return isCodInsurance() && stpNum <= appliedStpNum
    }

    fun isEpaymentOnDelivery(): Boolean {
        return "epayment_on_delivery" == subtype
    }

    fun isEpaymentOnDeliveryAvailable(stpNum: Int, maxEpaymentD2DAmt: Double): Boolean {
        // Also requires the caller's e-payment amount cap to be positive.
        return isEpaymentOnDelivery() && stpNum <= appliedStpNum && maxEpaymentD2DAmt > 0.0
    }

    fun isQuantitySelectable(): Boolean {
        // For ITEM and PER_UNIT the raw num decides, so 0.5 counts as selected here even though
        // getNum reports 0. Other types use checked.
        return if (type == "ITEM" || type == "PER_UNIT") {
            num > 0
        } else {
            checked
        }
    }

    /**
     * Makes a shallow copy through Object.clone, so the lists and the cached tier and option are
     * shared with the original. If cloning throws, the stack trace is printed and a new default
     * instance is returned.
     */
    public override fun clone(): ServiceRequest {
        try {
            return super.clone() as ServiceRequest
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        return ServiceRequest()
    }

    fun getMaxDistanceKm(): Double {
        // 2500 gives 2.5, and zero or negative gives Double.MAX_VALUE, so any distance passes.
        return if (maxDistance <= 0) Double.MAX_VALUE else maxDistance / 1_000.0
    }

    fun getLocalizedName(): String? {
        // Uses localizedName only when it is non-null and non-empty, otherwise name.
        return if (localizedName?.isNotEmpty() == true) localizedName else name
    }

    fun getDisplayName(): String? {
        // Applies the same rule as getLocalizedName.
        return if (localizedName?.isNotEmpty() == true) localizedName else name
    }

    /**
     * @return num when it is at least 1, otherwise 0
     */
    fun getNum(): Double {
        // 0.5 returns 0.0, and 2.0 returns 2.0.
        return if (this.num >= 1) this.num else 0.0
    }

    fun setNum(num: Double) {
        this.num = num
    }


    fun setChecked(checked: Boolean) {
        // For types other than ITEM and PER_UNIT, an unset quantity follows the check state:
        // checking sets num to 1 and unchecking sets it to 0. A nonzero num is left as it is.
        if (this.num == 0.0 && type != "ITEM" && type != "PER_UNIT") {
            this.num = if (checked) 1.0 else 0.0
        }
        this.checked = checked
    }

    fun isChecked(): Boolean = checked

    fun isEnabled(): Boolean = enabled

    fun isDeliveryOption(): Boolean = deliveryOption

    fun isSendSms(): Boolean = sendSms

    /** Quantity chosen for the request (ServiceProvider.resetServices sets it back to 0). */
    var quantity = 0.0

    /**
     * quantity, note and extraInfo are not written to the parcel or to JSON, so a parcel round
     * trip resets them to their defaults.
     */
    var note: String? = null

    var extraInfo: String? = null

    fun isPod(): Boolean = "pod" == subtype

    fun isInsurance(): Boolean = "insurance" == subtype

    fun isCod(): Boolean = "cod" == subtype

    /** Proof of delivery fits when the stop count is within appliedStpNum and the COD within maxItemValue. */
    fun isPodAllowed(stpNum: Int, codValue: Double): Boolean =
        isPod() && stpNum <= appliedStpNum && codValue <= (maxItemValue ?: Double.MAX_VALUE)

    /**
     * Only the insurance subtype qualifies, and orderAmount must not exceed maxItemValue; a null
     * cap lets any amount through.
     */
    fun isInsuranceAllowed(orderAmount: Int): Boolean =
        isInsurance() && orderAmount <= (maxItemValue ?: Double.MAX_VALUE)

    fun getSupplierDescription(): String? {
        // Prefers localizedSupplierDescription, which parse fills from the locale key or from the
        // en_us fallback.
        return if (localizedSupplierDescription != null) localizedSupplierDescription else supplierDescription
    }

    @Suppress("UNUSED")
    fun setObjectIdValue(objectId: String) {
        this.objectId = objectId
    }

    fun setLocalizedName(localizedName: String?) {
        this.localizedName = localizedName
    }

    fun getTier(): RequestTier? {
        // Resolution runs only while the cache is empty. A null or empty tierCode returns
        // firstTier without caching it. A code that matches an element of tierList caches and
        // returns that element, and a code with no match leaves the cache null and returns null.
        if (tier == null) {
            if (tierCode == null) return firstTier
            if (tierCode!!.isNotEmpty() && tierList != null) {
                for (temp in tierList!!) {
                    if (tierCode == temp.code) {
                        tier = temp
                        break
                    }
                }
            } else return firstTier
        }
        return tier
    }

    fun setTier(tier: RequestTier?) {
        this.tier = tier
    }

    fun getOption(): RequestTier? {
        if (option == null) {
            // Unlike getTier, a null or empty optionCode yields null with no fallback.
            if (optionCode != null) {
                if (optionCode!!.isNotEmpty() && options != null) {
                    for (temp in options!!) {
                        if (optionCode == temp.code) {
                            option = temp

                            // set option text
                            if (optionDetail != null)
                                // Writes optionDetail onto the matched RequestTier itself, so the
                                // element inside options changes too.
                                option?.optionText = optionDetail

                            break
                        }
                    }
                }
            }
        }
        return option
    }


    override fun getJSONObjectId(): String? {
        return objectId
    }

    /**
     * Does nothing; objectId changes only through parse, the property setter or setObjectIdValue.
     */
    override fun setJSONObjectId(id: String) {}

    @Throws(Exception::class)
    override fun parse(json: JSONObject): JsonEntity {
        // The key suffix is the lowercased default Locale string, so en_US becomes en_us. The same
        // derivation repeats below for the description and supplier description keys.
        var langString = java.util.Locale.getDefault().toString()
        langString = langString.lowercase(Locale.getDefault())
        val key = "name_$langString"
        if (json.has(key)) this.localizedName = json.getString(key)
        if (json.has("enable")) this.enabled = json.getBoolean("enable")
        // name, price, service_id, _id, type and order are read with getters that throw
        // JSONException when the key is missing or has the wrong type.
        this.name = json.getString("name")
        this.price = json.getDouble("price")
        this.serviceId = json.getString("service_id")
        this.objectId = json.getString("_id")
        this.type = json.getString("type")
        this.order = json.getInt("order")
        this.defaultSelected = json.optBoolean("default")
        this.num = json.optInt("num", 0).toDouble()
        if (json.has("value")) this.value = json.getDouble("value")
        if (json.has("icon_url")) {
            this.iconUrl = json.getString("icon_url")
            // A path that starts with / is made absolute by prefixing ApiConfig.baseUrl(); full
            // URLs are kept as they are.
            if (this.iconUrl != null && iconUrl!!.startsWith("/")) this.iconUrl = ApiConfig.baseUrl() + iconUrl
        }
        if (json.has("map_icon_url")) {
            this.mapIconUrl = json.getString("map_icon_url")
            if (this.mapIconUrl != null && mapIconUrl!!.startsWith("/")) this.mapIconUrl = ApiConfig.baseUrl() + mapIconUrl
        }
        if (json.has("description")) {
            this.description = json.getString("description")
        }
        var langString2 = java.util.Locale.getDefault().toString()
        langString2 = langString2.lowercase(Locale.getDefault())
        val key2 = "description_$langString2"
        if (json.has(key2)) this.localizedDescription = json.getString(key2)
        if (json.has("max_input")) this.maxInput = json.getInt("max_input")
        if (json.has("min_input")) this.minInput = json.getInt("min_input")
        // Only img_url, item_price and original_price skip explicit JSON nulls; the other optional
        // keys are read whenever they are present.
        if (json.has("img_url") && !json.isNull("img_url")) {
            this.imgUrl = json.getString("img_url")
            if (this.imgUrl != null && imgUrl!!.startsWith("/")) this.imgUrl = ApiConfig.baseUrl() + imgUrl
        }

        if (json.has("item_price") && !json.isNull("item_price"))
            this.itemPrice = json.getDouble("item_price")

        if (json.has("original_price") && !json.isNull("original_price"))
            this.originalPrice = json.getDouble("original_price")

        var tempLang = java.util.Locale.getDefault().toString()
        tempLang = tempLang.lowercase(Locale.getDefault())
        // Falls back to supplier_description_en_us when the locale key is missing, and to null
        // when both are missing.
        this.localizedSupplierDescription =
            json.optString("supplier_description_$tempLang", json.optString("supplier_description_en_us", null))

        this.supplierDescription = json.optString("supplier_description", null)

        this.deliveryOption = json.optBoolean("delivery_option", false)

        this.descriptionUrl = json.optString("description_url", null)

        this.pathIndex = json.optInt("path_index", -1)

        this.supplierDescriptionUrl = json.optString("supplier_description_url", null)

        this.tierCode = json.optString("tier_code")
        this.optionCode = json.optString("option_code")
        this.optionDetail = json.optString("option_detail")

        return this
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        // Builds a fresh object whose keys mirror parse, but only a subset of the fields is
        // written.
        val json = JSONObject()
        var langString = java.util.Locale.getDefault().toString()
        langString = langString.lowercase(Locale.getDefault())
        val key = "name_$langString"
        json.put("enable", this.enabled)
        // In org.json, putting a null value removes the key, so null strings such as localizedName
        // are simply absent.
        json.put(key, this.localizedName)
        json.put("name", this.name)
        json.put("price", this.price)
        json.put("service_id", this.serviceId)
        json.put("_id", this.objectId)
        json.put("type", this.type)
        json.put("order", this.order)
        json.put("icon_url", this.iconUrl)
        json.put("value", this.value)
        json.put("default", this.defaultSelected)
        // Negative limits count as unset and are left out.
        if ((maxInput ?: -1) >= 0) json.put("max_input", this.maxInput)
        if ((minInput ?: -1) >= 0) json.put("min_input", this.minInput)
        json.put("description", this.description)
        var langString2 = java.util.Locale.getDefault().toString()
        langString2 = langString2.lowercase(Locale.getDefault())
        val key2 = "description_$langString2"
        json.put(key2, this.localizedDescription)
        json.put("img_url", this.imgUrl)
        json.put("item_price", this.itemPrice)
        json.put("original_price", this.originalPrice)
        var tempLang = java.util.Locale.getDefault().toString()
        tempLang = tempLang.lowercase(Locale.getDefault())
        json.put("supplier_description_$tempLang", this.localizedSupplierDescription)
        json.put("supplier_description", this.supplierDescription)
        json.put("delivery_option", this.deliveryOption)
        json.put("description_url", this.descriptionUrl)
        json.put("path_index", this.pathIndex)
        json.put("supplier_description_url", this.supplierDescriptionUrl)

        // Uses the cached fields, not getTier or getOption, so these keys appear only after a tier
        // or option has been resolved or set.
        tier?.let {
            json.put("tier_code", it.code)
        }

        option?.let {
            json.put("option_code", it.code)
            json.put("option_detail", it.optionText)
        }

        // A null maxItemValue or groupId leaves its key out.
        json.put("max_item_value", maxItemValue)
        json.put("group_id", groupId)

        return json
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must match the read order in the Parcel constructor. Null maxInput and minInput are written
     * as -1, and null maxItemValue as NaN.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(localizedName)
        parcel.writeInt(order)
        parcel.writeString(type)
        parcel.writeString(objectId)
        parcel.writeString(serviceId)
        parcel.writeDouble(price)
        parcel.writeDouble(itemPrice)
        parcel.writeDouble(originalPrice)
        parcel.writeString(name)
        parcel.writeByte((if (checked) 1 else 0).toByte())
        parcel.writeDouble(num)
        parcel.writeString(iconUrl)
        parcel.writeDouble(value)
        parcel.writeString(mapIconUrl)
        parcel.writeByte((if (defaultSelected) 1 else 0).toByte())
        parcel.writeByte((if (enabled) 1 else 0).toByte())
        parcel.writeString(description)
        parcel.writeString(localizedDescription)
        parcel.writeInt(maxInput ?: -1)
        parcel.writeInt(minInput ?: -1)
        parcel.writeString(imgUrl)
        parcel.writeByte((if (supportRemarks) 1 else 0).toByte())
        parcel.writeString(localizedSupplierDescription)
        parcel.writeString(supplierDescription)
        parcel.writeByte((if (deliveryOption) 1 else 0).toByte())
        parcel.writeString(descriptionUrl)
        parcel.writeInt(pathIndex)
        parcel.writeByte((if (extraFlag) 1 else 0).toByte())
        parcel.writeByte((if (sendSms) 1 else 0).toByte())
        parcel.writeString(smsDemo)
        parcel.writeString(smsTemplate)
        parcel.writeString(supplierDescriptionUrl)
        // The Parcel constructor always rebuilds these as non-null lists, so a null list here
        // comes back as an empty one.
        parcel.writeList(tierList)
        parcel.writeList(options)
        parcel.writeString(tierCode)
        parcel.writeString(optionCode)
        parcel.writeString(optionDetail)
        // tier and option are written as separate parcelables, so after unparcelling they are
        // distinct objects from the elements of tierList and options.
        parcel.writeParcelable(tier, i)
        parcel.writeParcelable(option, i)
        parcel.writeString(titleDescriptionEnUs)
        parcel.writeString(titleDescriptionViVn)
        parcel.writeInt(appliedStpNum)
        parcel.writeList(priceBlocks)
        parcel.writeString(benefitUrl)
        parcel.writeDouble(maxDistance)
        parcel.writeString(subtype)
        parcel.writeByte((if (transferCod) 1 else 0).toByte())
        parcel.writeByte((if (requiredItemValue == true) 1 else 0).toByte())
        parcel.writeDouble(maxItemValue ?: Double.NaN)
        parcel.writeString(groupId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ServiceRequest> = object : Parcelable.Creator<ServiceRequest> {
            override fun createFromParcel(parcel: Parcel): ServiceRequest {
                return ServiceRequest(parcel)
            }

            override fun newArray(size: Int): Array<ServiceRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
