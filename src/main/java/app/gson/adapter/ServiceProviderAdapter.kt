/*
 * Turns one service-provider JSON object into a ServiceProvider by walking a streaming JsonReader
 * key by key and skipping every key it does not recognise. Localized fields are matched against
 * keys built from the device language, so only the current language's variants are kept and the
 * other language's keys fall through to skipValue. Nested objects and arrays are passed to other
 * adapters on the same reader, and the childs array recurses into this same read. Each nested
 * reader must therefore consume exactly its own value before control returns to the loop here.
 */
package app.gson.adapter

import api.request.ServiceRequest
import app.config2.ApiConfig
import app.util.TextViewUtils
import com.garrefen.library.model.ServiceProvider
import com.garrefen.library.model.TruckBanTypeAdapter
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.Locale

class ServiceProviderAdapter : TypeAdapter<ServiceProvider>() {

    override fun write(out: JsonWriter, value: ServiceProvider?) {

    }

    /**
     * Expects the reader to sit at the start of an object and leaves it just past the matching
     * end, which is what lets the childs loop and callers continue on the same stream.
     */
    override fun read(reader: JsonReader): ServiceProvider {
        val serviceProvider = ServiceProvider()
        // Starting kind, replaced only if the object carries a type key.
        serviceProvider.type = "DELIVERY"
        var langFix = "en_us"
        // Only a device language of vi selects the vi_vn suffix; every other language falls back
        // to en_us.
        if (Locale.getDefault().language == "vi") {
            langFix = "vi_vn"
        }
        // Example: on a vi device these become name_vi_vn, fee_description_vi_vn,
        // description_vi_vn and supplier_description_vi_vn, while name_en_us and the other en_us
        // keys match no branch and are skipped.
        val name_locale = "name_$langFix"
        val fee_description_locale = "fee_description_$langFix"
        val description_locale = "description_$langFix"
        val supplier_description_locale = "supplier_description_$langFix"

        reader.beginObject()
        while (reader.hasNext()) {
            val name: String = reader.nextName()
            // Branches are tested top to bottom, and the plain keys name and description never
            // equal the suffixed locale keys, so each key reaches exactly one branch.
            when {
                name == "_id" -> serviceProvider.id = reader.nextString()
                name == name_locale -> serviceProvider.name_locale = reader.nextString()
                name == "name" -> serviceProvider.setName(reader.nextString())
                name == "type" -> serviceProvider.type = reader.nextString()
                name == "fee_description" -> serviceProvider.fee_description = reader.nextString()
                name == "time" -> serviceProvider.time = reader.nextLong()
                name == "require_to" -> serviceProvider.isRequire_to = reader.nextBoolean()
                name == "advance_broadcast_distance" -> serviceProvider.advanceBroadcastDistance =
                    reader.nextDouble()
                name == "require_request" -> serviceProvider.isRequire_request = reader.nextBoolean()
                name == "rebroadcast_interval" -> serviceProvider.rebroadcastInterval =
                    reader.nextDouble()
                name == "group_id" -> serviceProvider.groupId = reader.nextString()
                name == "currency" -> serviceProvider.currency = reader.nextString()
                name == "city_id" -> serviceProvider.city_id = reader.nextString()
                name == "max_stop_points" -> serviceProvider.max_stop_points = reader.nextInt()
                name == "min_stop_points" -> serviceProvider.minStopPoints = reader.nextInt()
                name == "is_recommend" -> serviceProvider.isRecommend = reader.nextBoolean()
                name == "delivery_type" -> serviceProvider.deliveryType = reader.nextString()
                name == "description" -> serviceProvider.description = reader.nextString()
                name == description_locale -> serviceProvider.description_locale =
                    reader.nextString()
                name == fee_description_locale -> serviceProvider.fee_description_locale =
                    reader.nextString()
                name == supplier_description_locale -> serviceProvider.setSupplierDescriptionLocale(
                    reader.nextString())
                name == "supplier_description_url" -> serviceProvider.supplierDescriptionUrl =
                    reader.nextString()
                name == "stop_failed" -> serviceProvider.stop_failed = reader.nextInt()
                name == "parent_id" -> serviceProvider.parentId = reader.nextString()
                name == "map_icon_url" -> {
                    var map_icon_url = reader.nextString()
                    // A value containing a slash gets the base URL prepended, e.g. /img/a.png
                    // becomes the base URL followed by /img/a.png; a value without any slash is
                    // stored unchanged.
                    if (map_icon_url.contains("/")) {
                        map_icon_url = ApiConfig.getBaseUrl() + map_icon_url
                    }
                    serviceProvider.setMap_icon_url(map_icon_url)
                }
                name == "icon_url" -> {
                    var icon_url = reader.nextString()
                    if (icon_url.contains("/")) {
                        icon_url = ApiConfig.getBaseUrl() + icon_url
                    }
                    serviceProvider.setIcon_url(icon_url)
                }
                name == "cancel_timeout" -> serviceProvider.cancelTimeout = reader.nextDouble()
                name == "max_cod" -> serviceProvider.maxCOD = reader.nextDouble()
                // Nested adapters are created fresh for each field and read the whole nested value
                // from this reader, leaving it positioned at the next key.
                name == "truck_ban" -> serviceProvider.truckBan = TruckBanTypeAdapter().read(reader)
                name == "max_cod_per_stop_point" -> serviceProvider.maxCODPS = reader.nextDouble()
                name == "enable" -> serviceProvider.isEnable = reader.nextBoolean()
                // Both vehicle lists must be arrays of strings; an empty array yields an empty
                // list instead of leaving the field unset.
                name == "default_vehicles" -> {
                    val rs = ArrayList<String>()
                    reader.beginArray()
                    while (reader.hasNext()) {
                        val value = reader.nextString()
                        rs.add(value)
                    }
                    reader.endArray()
                    serviceProvider.defaultVehicles = rs
                }
                name == "alternative_vehicles" -> {
                    reader.beginArray()
                    val rs = ArrayList<String>()
                    while (reader.hasNext()) {
                        val value = reader.nextString()
                        rs.add(value)
                    }
                    reader.endArray()
                    serviceProvider.alternativeVehicles = rs
                }
                name == "map_icon_3d" -> serviceProvider.mapIcon3D = Icon3DAdapter().read(reader)
                name == "requests" -> {
                    val serviceRequests = ArrayList<ServiceRequest>()
                    reader.beginArray()
                    // One ServiceRequestAdapter serves every element, and each call reads exactly
                    // one request object.
                    val adapter = ServiceRequestAdapter()
                    while (reader.hasNext()) {
                        val request = adapter.read(reader)
                        serviceRequests.add(request)
                    }
                    reader.endArray()
                    serviceProvider.setServiceRequest(serviceRequests)
                }
                name == "vehicle_info" -> serviceProvider.vehicleInfo =
                    VehicleInfoAdapter().read(reader)
                name == "rent_order_config" -> serviceProvider.rentOrderConfig =
                    RentOrderConfigAdapter().read(reader)
                name == "service_hours" -> serviceProvider.serviceHour =
                    ServiceHourAdapter().read(reader)
                name == "committed_time_formula" -> serviceProvider.committedTimeFormula =
                    reader.nextString()
                name == "partner_url" -> serviceProvider.partnerUrl = reader.nextString()
                name == "childs" -> {
                    val serviceProviders = ArrayList<ServiceProvider>()
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Each child is parsed by this same read, so children can nest to any
                        // depth, and each one again starts with the DELIVERY default and the same
                        // language suffix.
                        val provider = read(reader)
                        if (provider != null) {
                            serviceProviders.add(provider)
                        }
                    }
                    reader.endArray()
                    serviceProvider.childs = serviceProviders.toMutableList()
                }
                name == "opening_hours" -> {
                    // Expected as text holding two integers joined by a hyphen: 8-22 becomes [8,
                    // 22]. Text that splits into any other count, such as 8 or 8-12-22, leaves
                    // openingHours unset, and a part that is not an integer makes Integer.valueOf
                    // throw.
                    val hours = reader.nextString()
                    if (!TextViewUtils.isNullOrEmpty(hours)) {
                        val openHours = hours.split("-")
                        if (openHours.size == 2) {
                            val openingHours = ArrayList<Int>(2)
                            openingHours.add(Integer.valueOf(openHours[0]))
                            openingHours.add(Integer.valueOf(openHours[1]))
                            serviceProvider.openingHours = openingHours
                        }
                    }
                }
                name == "is_tip_allowed" -> serviceProvider.isTipAllowed = reader.nextBoolean()
                name == "is_select_vehicle_allowed" -> serviceProvider.isSelectVehicleAllowed =
                    reader.nextBoolean()
                // Both group-name languages are stored whatever the device language is, unlike the
                // suffixed fields above.
                name == "group_name_vi_vn" -> serviceProvider.groupNameViVn = reader.nextString()
                name == "group_name_en_us" -> serviceProvider.groupNameEnUs = reader.nextString()
                else -> reader.skipValue()
            }
        }
        // Unknown keys were consumed whole by skipValue, so the reader is exactly at this object's
        // closing brace when endObject runs.
        reader.endObject()

        return serviceProvider
    }
}
