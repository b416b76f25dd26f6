/*
 * Converts service-request JSON objects into ServiceRequest instances field by field, and writes
 * back a compact object holding only the id and the one quantity that applies to the request's
 * type. Reading picks the localized name, description and supplier description keys from the
 * device language and skips all unknown keys. Tier lists, option lists and price blocks are
 * delegated to their own adapters on the same reader. ServiceProviderAdapter calls read for each
 * element of a provider's requests array, so each call must consume exactly one object and leave
 * the reader just past it.
 */
package app.gson.adapter

import api.request.ServiceRequest
import app.config2.ApiConfig
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.Locale

class ServiceRequestAdapter : TypeAdapter<ServiceRequest>() {

    /**
     * Output holds only _id plus at most one amount; every other field of the request is left out
     * of the JSON.
     */
    override fun write(out: JsonWriter, value: ServiceRequest) {
        out.beginObject()
        out.name("_id")
            .value(value.objectId)
        // PER_UNIT and ITEM write their count under num, and the three COMMISSION types write
        // value. Any other or null type writes just the _id, so a PER_UNIT request produces an
        // object with exactly the keys _id and num.
        when (value.type) {
            "PER_UNIT" ->
                out.name("num").value(value.getNum())
            "ITEM" ->
                out.name("num").value(value.getNum())
            "COMMISSION_PERCENTAGE" ->
                out.name("value").value(value.value)
            "COMMISSION_FLAT" ->
                out.name("value").value(value.value)
            "COMMISSION_DISTANCE_PERCENTAGE" -> out.name("value").value(value.value)
        }
        out.endObject()
    }

    override fun read(`in`: JsonReader): ServiceRequest {
        val serviceRequest = ServiceRequest()
        // Only device language vi selects the vi_vn suffix; all others use en_us, and keys for the
        // unselected language reach the else branch and are skipped.
        var langFix = "en_us"
        if (Locale.getDefault().language == "vi") {
            langFix = "vi_vn"
        }

        val name_locale = "name_$langFix"
        val description_locale = "description_$langFix"
        val supplier_description_locale = "supplier_description_$langFix"

        `in`.beginObject()
        while (`in`.hasNext()) {
            val name: String = `in`.nextName()
            when {
                name == "_id" -> serviceRequest.objectId = `in`.nextString()
                // num must be an integer in the JSON and is widened to Double, so 3 is stored as
                // 3.0; a fractional number makes nextInt throw.
                name == "num" -> serviceRequest.setNum(`in`.nextInt().toDouble())
                name == "name" -> serviceRequest.name = `in`.nextString()
                name == name_locale -> serviceRequest.setLocalizedName(`in`.nextString())
                name == "type" -> serviceRequest.type = `in`.nextString()
                name == "order" -> serviceRequest.order = `in`.nextInt()
                name == "value" -> serviceRequest.value = `in`.nextDouble()
                name == "price" -> serviceRequest.price = `in`.nextDouble()
                name == "enable" -> serviceRequest.enabled = `in`.nextBoolean()
                // options and tier_list are both parsed by RequestTierListAdapter but land in
                // separate fields.
                name == "options" -> serviceRequest.options = RequestTierListAdapter().read(`in`)
                name == "icon_url" -> {
                    var iconUrl = `in`.nextString()
                    // As with the other URL fields here, a value containing a slash gets the base
                    // URL prepended, and one without a slash is stored as is.
                    if (iconUrl.contains("/")) {
                        iconUrl = ApiConfig.getBaseUrl() + iconUrl
                    }
                    serviceRequest.iconUrl = iconUrl
                }
                name == "group_id" -> serviceRequest.groupId = `in`.nextString()
                name == "subtype" -> serviceRequest.subtype = `in`.nextString()
                name == "description" -> serviceRequest.description = `in`.nextString()
                name == description_locale -> serviceRequest.localizedDescription = `in`.nextString()
                name == "service_id" -> serviceRequest.serviceId = `in`.nextString()
                name == "support_remarks" -> serviceRequest.supportRemarks = `in`.nextBoolean()
                name == "option_detail" -> serviceRequest.optionDetail = `in`.nextString()
                name == "supplier_description_url" -> serviceRequest.supplierDescriptionUrl =
                    `in`.nextString()
                // Both title languages are kept whatever the device language is, unlike the
                // suffixed keys chosen above.
                name == "title_description_en_us" -> serviceRequest.titleDescriptionEnUs =
                    `in`.nextString()
                name == "title_description_vi_vn" -> serviceRequest.titleDescriptionViVn =
                    `in`.nextString()
                name == supplier_description_locale -> serviceRequest.localizedSupplierDescription =
                    `in`.nextString()
                name == "item_price" -> serviceRequest.itemPrice = `in`.nextDouble()
                name == "min_input" -> serviceRequest.minInput = `in`.nextInt()
                name == "max_input" -> serviceRequest.maxInput = `in`.nextInt()
                name == "original_price" -> serviceRequest.originalPrice = `in`.nextDouble()
                name == "max_distance" -> serviceRequest.maxDistance = `in`.nextDouble()
                // A numeric index also sets the checked flag: 0 or a negative value means
                // unchecked, and 2 means checked. If nextInt throws, as it does for a JSON null,
                // the index is reset to 0 and the checked flag is left as it was. nextNull then
                // consumes the null so the loop can go on to the next key.
                name == "path_index" -> try {
                    serviceRequest.pathIndex = `in`.nextInt()
                    serviceRequest.setChecked(serviceRequest.pathIndex > 0)
                } catch (e: Exception) {
                    serviceRequest.pathIndex = 0
                    `in`.nextNull()
                }
                name == "applied_stp_num" -> serviceRequest.appliedStpNum = `in`.nextInt()
                name == "img_url" -> {
                    var imgUrl = `in`.nextString()
                    if (imgUrl.contains("/")) {
                        imgUrl = ApiConfig.getBaseUrl() + imgUrl
                    }
                    serviceRequest.imgUrl = imgUrl
                }
                name == "benefit_url" -> serviceRequest.benefitUrl = `in`.nextString()
                name == "max_item_value" -> serviceRequest.maxItemValue = `in`.nextDouble()
                name == "default" -> serviceRequest.defaultSelected = `in`.nextBoolean()
                name == "delivery_option" -> serviceRequest.deliveryOption = `in`.nextBoolean()
                name == "option_code" -> serviceRequest.optionCode = `in`.nextString()
                name == "map_icon_url" -> {
                    var mapIconUrl = `in`.nextString()
                    if (mapIconUrl.contains("/")) {
                        mapIconUrl = ApiConfig.getBaseUrl() + mapIconUrl
                    }
                    serviceRequest.mapIconUrl = mapIconUrl
                }
                name == "description_url" -> serviceRequest.descriptionUrl = `in`.nextString()
                name == "sms_demo" -> serviceRequest.smsDemo = `in`.nextString()
                name == "tier_code" -> serviceRequest.tierCode = `in`.nextString()
                name == "tier_list" -> serviceRequest.tierList = RequestTierListAdapter().read(`in`)
                name == "price_blocks" ->
                    serviceRequest.priceBlocks = PriceBlockListAdapter().read(`in`)
                name == "send_sms" -> serviceRequest.sendSms = `in`.nextBoolean()
                name == "sms_template" -> serviceRequest.smsTemplate = `in`.nextString()
                name == "transfer_cod" -> serviceRequest.transferCod = `in`.nextBoolean()
                name == "required_item_value" ->
                    serviceRequest.requiredItemValue = `in`.nextBoolean()
                else -> `in`.skipValue()
            }
        }
        // Every key was either read or skipped whole, so the reader stands at this object's end
        // here.
        `in`.endObject()

        return serviceRequest
    }
}
