/*
 * Converts the object, list and map fields of Room entities to strings so they fit in one text
 * column, and turns those strings back into objects when rows are read. Most pairs go through Gson
 * with a TypeToken that names the full generic type. String lists, integer lists, the double map
 * and Location are written by hand with org.json instead. Room picks a converter by its parameter
 * and return type, so each writer and its matching reader must agree on one text format. A fresh
 * Gson is built on every call, so calls share no state and need no set order.
 */
package app.converter

import android.location.Location
import androidx.room.TypeConverter
import api.request.ServiceRequest
import app.util.Logger2
import com.garrefen.library.model.DemandSurge
import com.garrefen.library.model.Icon3D
import com.garrefen.library.model.InsurancePolicy
import com.garrefen.library.model.RentOrderConfig
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.ServiceHour
import com.garrefen.library.model.ServiceProvider
import com.garrefen.library.model.Tooltip
import com.garrefen.library.model.TruckBan
import com.garrefen.library.model.UserExtra
import com.garrefen.library.model.bank.CashWallet
import com.garrefen.library.model.bank.WalletInfo
import com.garrefen.library.model.order.ItemDescription
import com.garrefen.library.model.order.OrderSpecialActions
import com.garrefen.library.model.order.ReimbursementData
import com.garrefen.library.model.order.RentalSupplier
import com.garrefen.library.model.payment.Payment
import com.garrefen.library.model.payment.PaymentMethod
import com.garrefen.library.model.pelias.Properties
import com.garrefen.library.model.service.VehicleInfo
import com.garrefen.library.model.store.StoreItem
import com.garrefen.library.model.store.TempItem
import com.garrefen.library.model.supplier.RequestInProfile
import com.garrefen.library.model.supplier.Supplier
import com.garrefen.library.model.user.Balance
import com.garrefen.library.model.user.UserCategories
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Room calls these methods on an instance it creates, so the class keeps no fields. In most
 * methods a null argument gives a null result. The string and integer list helpers are the
 * exception: they always return a JSON array or a list.
 */
class Converters {
    /**
     * Writes a Payment as Gson JSON using the same token type as paymentFromJson, so the field
     * names written here are the ones read back.
     */
    @TypeConverter
    fun paymentToJson(payment: Payment?): String? {
        return if (payment != null) {
            // The anonymous TypeToken subclass keeps the generic type at runtime despite erasure;
            // for a single class like this it resolves to the class itself.
            val type: Type = object : TypeToken<Payment?>() {}.type
            Gson().toJson(payment, type)
        } else null
    }

    /**
     * Reads a Payment back. If the JSON is malformed, Gson throws and the exception reaches the
     * Room read, while the text null gives null.
     */
    @TypeConverter
    fun paymentFromJson(json: String?): Payment? {
        return if (json != null) {
            val type: Type = object : TypeToken<Payment?>() {}.type
            // Gson already builds a Payment from the token type, so the cast only restates that
            // type for the compiler.
            Gson().fromJson<Any>(json, type) as Payment?
        } else null
    }

    /**
     * Balance is written in the same null-in, null-out Gson form as Payment.
     */
    @TypeConverter
    fun balanceToJson(balance: Balance?): String? {
        return if (balance != null) {
            val type: Type = object : TypeToken<Balance?>() {}.type
            Gson().toJson(balance, type)
        } else null
    }

    @TypeConverter
    fun supplierToJson(supplier: Supplier?): String? {
        return if (supplier != null) {
            val type: Type = object : TypeToken<Supplier?>() {}.type
            Gson().toJson(supplier, type)
        } else null
    }

    /**
     * Reads a Supplier back through the same token type its writer uses; a malformed string throws
     * instead of returning null.
     */
    @TypeConverter
    fun supplierFromJson(json: String?): Supplier? {
        return if (json != null) {
            val type: Type = object : TypeToken<Supplier?>() {}.type
            Gson().fromJson<Any>(json, type) as Supplier?
        } else null
    }

    @TypeConverter
    fun tempItemFromJson(json: String?): TempItem? {
        return if (json != null) {
            val type: Type = object : TypeToken<TempItem?>() {}.type
            Gson().fromJson<Any>(json, type) as TempItem?
        } else null
    }

    @TypeConverter
    fun tempItemToJson(item: TempItem?): String? {
        return if (item != null) {
            val type: Type = object : TypeToken<TempItem?>() {}.type
            Gson().toJson(item, type)
        } else null
    }

    /**
     * TruckBan follows the Payment pattern, so a value written by truckBanToJson is read back with
     * the same field names here.
     */
    @TypeConverter
    fun truckBanFromJson(json: String?): TruckBan? {
        return if (json != null) {
            val type: Type = object : TypeToken<TruckBan?>() {}.type
            Gson().fromJson<Any>(json, type) as TruckBan?
        } else null
    }

    @TypeConverter
    fun truckBanToJson(ban: TruckBan?): String? {
        return if (ban != null) {
            val type: Type = object : TypeToken<TruckBan?>() {}.type
            Gson().toJson(ban, type)
        } else null
    }

    @TypeConverter
    fun vehicleInfoToJson(info: VehicleInfo?): String? {
        return if (info != null) {
            val type: Type = object : TypeToken<VehicleInfo?>() {}.type
            Gson().toJson(info, type)
        } else null
    }

    @TypeConverter
    fun vehicleInfoFromJson(json: String?): VehicleInfo? {
        return if (json != null) {
            val type: Type = object : TypeToken<VehicleInfo?>() {}.type
            Gson().fromJson<Any>(json, type) as VehicleInfo?
        } else null
    }

    /**
     * ReimbursementData uses one token type in both directions, so the stored text keeps its field
     * names across a write and a read.
     */
    @TypeConverter
    fun reimbursementDataToJson(data: ReimbursementData?): String? {
        return if (data != null) {
            val type: Type = object : TypeToken<ReimbursementData?>() {}.type
            Gson().toJson(data, type)
        } else null
    }

    @TypeConverter
    fun reimbursementDataFromJson(json: String?): ReimbursementData? {
        return if (json != null) {
            val type: Type = object : TypeToken<ReimbursementData?>() {}.type
            Gson().fromJson<Any>(json, type) as ReimbursementData?
        } else null
    }

    @TypeConverter
    fun walletInfoToJson(walletInfo: WalletInfo?): String? {
        return if (walletInfo != null) {
            val type: Type = object : TypeToken<WalletInfo?>() {}.type
            Gson().toJson(walletInfo, type)
        } else null
    }

    @TypeConverter
    fun cashWalletToJson(cashWallet: CashWallet?): String? {
        return if (cashWallet != null) {
            val type: Type = object : TypeToken<CashWallet?>() {}.type
            Gson().toJson(cashWallet, type)
        } else null
    }

    /**
     * Icon3D reuses the parameter name d for both the object and its JSON text; null in either
     * direction gives null.
     */
    @TypeConverter
    fun icon3DToJson(d: Icon3D?): String? {
        return if (d != null) {
            val type: Type = object : TypeToken<Icon3D?>() {}.type
            Gson().toJson(d, type)
        } else null
    }

    @TypeConverter
    fun icon3DFromJson(d: String?): Icon3D? {
        return if (d != null) {
            val type: Type = object : TypeToken<Icon3D?>() {}.type
            Gson().fromJson<Any>(d, type) as Icon3D?
        } else null
    }

    /**
     * Serializes UserExtra without a TypeToken, so Gson uses the runtime class of the argument. A
     * null argument leaves json null, and null is returned.
     */
    @TypeConverter
    fun userExtraToJson(userExtra: UserExtra?): String? {
        var json: String? = null
        if (userExtra != null) {
            try {
                json = Gson().toJson(userExtra)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            json = json.toString()
        }
        return json
    }

    /**
     * The token names the element type, so each UserCategories element is written with its own
     * fields.
     */
    @TypeConverter
    fun userCategoriesToJson(list: List<UserCategories?>?): String? {
        return if (list != null) {
            val type: Type = object : TypeToken<List<UserCategories?>?>() {}.type
            Gson().toJson(list, type)
        } else null
    }

    @TypeConverter
    fun insurancePolicyToJson(insurancePolicy: InsurancePolicy?): String? {
        return if (insurancePolicy != null) {
            val type: Type = object : TypeToken<InsurancePolicy?>() {}.type
            Gson().toJson(insurancePolicy, type)
        } else null
    }

    @TypeConverter
    fun insurancePolicyFromJson(insurancePolicy: String?): InsurancePolicy? {
        return if (insurancePolicy != null) {
            val type: Type = object : TypeToken<InsurancePolicy?>() {}.type
            Gson().fromJson<Any>(insurancePolicy, type) as InsurancePolicy?
        } else null
    }

    @TypeConverter
    fun orderSpecialActionsToJson(specialActions: OrderSpecialActions?): String? {
        return if (specialActions != null) {
            val type: Type = object : TypeToken<OrderSpecialActions?>() {}.type
            Gson().toJson(specialActions, type)
        } else null
    }

    @TypeConverter
    fun orderSpecialActionsFromJson(specialActions: String?): OrderSpecialActions? {
        return if (specialActions != null) {
            val type: Type = object : TypeToken<OrderSpecialActions?>() {}.type
            Gson().fromJson<Any>(specialActions, type) as OrderSpecialActions?
        } else null
    }

    @TypeConverter
    fun demandSurgesToJson(demandSurges: List<DemandSurge?>?): String? {
        return if (demandSurges != null) {
            // Lists need the element type in the token. Without it, Gson would read each element
            // back as a generic map instead of a DemandSurge.
            val type: Type = object : TypeToken<List<DemandSurge?>?>() {}.type
            Gson().toJson(demandSurges, type)
        } else null
    }

    @TypeConverter
    fun demandSurgesFromJson(demandSurges: String?): List<DemandSurge?>? {
        return if (demandSurges != null) {
            // Asking for ArrayList makes Gson build a mutable ArrayList, which still satisfies the
            // declared List return type.
            val type: Type = object : TypeToken<ArrayList<DemandSurge?>?>() {}.type
            Gson().fromJson(demandSurges, type)
        } else null
    }

    @TypeConverter
    fun serviceProvidersToJson(serviceProviders: List<ServiceProvider?>?): String? {
        return if (serviceProviders != null) {
            val type: Type = object : TypeToken<List<ServiceProvider?>?>() {}.type
            Gson().toJson(serviceProviders, type)
        } else null
    }

    /**
     * Reads ServiceProvider lists written by serviceProvidersToJson; the text null or a null
     * argument both give null.
     */
    @TypeConverter
    fun serviceProvidersFromJson(jsonString: String?): List<ServiceProvider?>? {
        return if (jsonString != null) {
            val type: Type = object : TypeToken<ArrayList<ServiceProvider?>?>() {}.type
            Gson().fromJson(jsonString, type)
        } else null
    }

    @TypeConverter
    fun requestInProfilesToJson(requestInProfiles: List<RequestInProfile?>?): String? {
        return if (requestInProfiles != null) {
            val type: Type = object : TypeToken<List<RequestInProfile?>?>() {}.type
            Gson().toJson(requestInProfiles, type)
        } else null
    }
    /**
     * This reader asks for List rather than ArrayList; Gson still builds an ArrayList for a List
     * type by default.
     */
    @TypeConverter
    fun requestInProfilesFromJson(requestInProfiles: String?): List<RequestInProfile?>? {
        return if (requestInProfiles != null) {
            val type: Type = object : TypeToken<List<RequestInProfile?>?>() {}.type
            Gson().fromJson(requestInProfiles, type)
        } else null
    }
    /**
     * ServiceHour is stored as one Gson object; its reader below casts the result the same way as
     * the Payment reader.
     */
    @TypeConverter
    fun serviceHourToJson(serviceHour: ServiceHour?): String? {
        return if (serviceHour != null) {
            val type: Type = object : TypeToken<ServiceHour?>() {}.type
            Gson().toJson(serviceHour, type)
        } else null
    }

    @TypeConverter
    fun serviceHourFromJson(serviceHour: String?): ServiceHour? {
        return if (serviceHour != null) {
            val type: Type = object : TypeToken<ServiceHour?>() {}.type
            Gson().fromJson<Any>(serviceHour, type) as ServiceHour?
        } else null
    }

    @TypeConverter
    fun rentOrderConfigToJson(tempRentOrderConfig: RentOrderConfig?): String? {
        return if (tempRentOrderConfig != null) {
            val type: Type = object : TypeToken<RentOrderConfig?>() {}.type
            Gson().toJson(tempRentOrderConfig, type)
        } else null
    }

    /**
     * Reads RentOrderConfig back from the text its writer stored; malformed JSON makes Gson throw
     * rather than return null.
     */
    @TypeConverter
    fun rentOrderConfigFromJson(tempRentOrderConfig: String?): RentOrderConfig? {
        return if (tempRentOrderConfig != null) {
            val type: Type = object : TypeToken<RentOrderConfig?>() {}.type
            Gson().fromJson<Any>(tempRentOrderConfig, type) as RentOrderConfig?
        } else null
    }

    @TypeConverter
    fun routeStopsToJson(routeStops: List<RouteStop?>?): String? {
        return if (routeStops != null) {
            val type: Type = object : TypeToken<List<RouteStop?>?>() {}.type
            Gson().toJson(routeStops, type)
        } else null
    }

    /**
     * RouteStop lists keep their order, because a JSON array preserves element order in both
     * directions.
     */
    @TypeConverter
    fun routeStopsFromJson(routeStops: String?): List<RouteStop?>? {
        return if (routeStops != null) {
            val type: Type = object : TypeToken<ArrayList<RouteStop?>?>() {}.type
            Gson().fromJson(routeStops, type)
        } else null
    }

    /**
     * Tooltip map keys become JSON object names, and each Tooltip becomes the nested object under
     * its key.
     */
    @TypeConverter
    fun tooltipMapToJson(tooltipMap: Map<String?, Tooltip?>?): String? {
        return if (tooltipMap != null) {
            val type: Type = object : TypeToken<Map<String?, Tooltip?>?>() {}.type
            Gson().toJson(tooltipMap, type)
        } else null
    }
    /**
     * The same Map token is used for reading, so Gson rebuilds the keys as strings and the values
     * as Tooltip objects.
     */
    @TypeConverter
    fun tooltipMapFromJson(tooltipMap: String?): Map<String?, Tooltip?>? {
        return if (tooltipMap != null) {
            val type: Type = object : TypeToken<Map<String?, Tooltip?>?>() {}.type
            Gson().fromJson(tooltipMap, type)
        } else null
    }

    /**
     * Builds the array by hand: null or empty input both give "[]", and ["a", "b"] gives
     * ["a","b"]. The result is never null, so the column always holds an array.
     */
    @TypeConverter
    fun stringListToJson(list: List<String?>?): String {
        val array = JSONArray()
        if (list != null && list.size > 0) {
            for (s in list) array.put(s)
        }
        return array.toString()
    }

    @TypeConverter
    fun stringListFromJson(str: String?): List<String?> {
        val result: MutableList<String?> = ArrayList()
        // Parse errors are logged, not thrown. Elements read before the failure stay in the
        // result, so text that cannot be parsed at all gives an empty list.
        try {
            val array = JSONArray(str)
            val len = array.length()
            for (i in 0 until len) {
                // getString coerces non-string elements, so a stored number 5 comes back as "5".
                result.add(array.getString(i))
            }
        } catch (e: JSONException) {
            Logger2.e("Converters", e.message)
        }
        return result
    }

    /**
     * Writes each entry as a name/value pair of one JSON object; for example, a map of "a" to 1.5
     * gives {"a":1.5}.
     */
    @TypeConverter
    fun doubleMapToJson(map: Map<String?, Double?>): String {
        val array = JSONObject()
        for (key in map.keys) {
            try {
                // A null value makes put remove the name, so entries with null values are left
                // out. An entry that put rejects is logged, and the loop moves on to the next key.
                array.put(key, map[key])
            } catch (e: JSONException) {
                Logger2.e("Converters", e.message)
            }
        }
        return array.toString()
    }

    /**
     * Keeps only latitude, longitude, accuracy, altitude, bearing and provider. Other Location
     * fields, such as time and speed, are not written, so a restored Location does not carry them.
     */
    @TypeConverter
    fun locationToJson(location: Location?): String? {
        if (location != null) {
            val obj = JSONObject()
            try {
                obj.put("lat", location.latitude)
                obj.put("lng", location.longitude)
                // Float accuracy and bearing are widened to double here and narrowed back to float
                // in locationFromJson. A float widened and narrowed again keeps its exact value.
                obj.put("accuracy", location.accuracy.toDouble())
                obj.put("altitude", location.altitude)
                obj.put("bearing", location.bearing.toDouble())
                // A null provider makes put remove the "provider" name; locationFromJson then
                // fails on getString and returns null for that row.
                obj.put("provider", location.provider)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return obj.toString()
        }
        return null
    }

    /**
     * The provider is read first because the Location constructor needs it. A missing or
     * non-numeric field throws JSONException, which is caught so the result is null rather than a
     * half-filled Location.
     */
    @TypeConverter
    fun locationFromJson(locationJson: String?): Location? {
        var location: Location? = null
        if (locationJson != null) {
            try {
                val obj = JSONObject(locationJson)
                location = Location(obj.getString("provider"))
                location.latitude = obj.getDouble("lat")
                location.longitude = obj.getDouble("lng")
                location.accuracy = obj.getDouble("accuracy").toFloat()
                location.altitude = obj.getDouble("altitude")
                location.bearing = obj.getDouble("bearing").toFloat()
            } catch (e: JSONException) {
                e.printStackTrace()
                location = null
            }
        }
        return location
    }

    /**
     * Any exception while serializing is printed and turned into null, so the column is stored as
     * null instead of the write failing.
     */
    @TypeConverter
    fun itemsToJson(list: List<ServiceRequest?>?): String? {
        return if (list != null) {
            try {
                val type: Type = object : TypeToken<List<ServiceRequest?>?>() {}.type
                Gson().toJson(list, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }

    /**
     * Unlike most readers here, malformed JSON gives null instead of an exception reaching the
     * Room read.
     */
    @TypeConverter
    fun itemsFromJson(str: String?): List<ServiceRequest?>? {
        return if (str != null) {
            try {
                val type: Type = object : TypeToken<ArrayList<ServiceRequest?>?>() {}.type
                Gson().fromJson(str, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }

    /**
     * Same hand-built format as stringListToJson: [1, 2] gives "[1,2]", and null or empty input
     * gives "[]".
     */
    @TypeConverter
    fun integerListToJson(list: List<Int?>?): String {
        val array = JSONArray()
        if (list != null && list.size > 0) {
            for (s in list) array.put(s)
        }
        return array.toString()
    }

    @TypeConverter
    fun integerListFromJson(str: String?): List<Int?> {
        val result: MutableList<Int?> = ArrayList()
        try {
            val array = JSONArray(str)
            val len = array.length()
            for (i in 0 until len) {
                // getInt accepts numbers and numeric strings but throws on other text, so
                // "[1,\"x\"]" gives [1]. The exception is logged and only the elements read before
                // it are kept.
                result.add(array.getInt(i))
            }
        } catch (e: JSONException) {
            Logger2.e("Converters", e.message)
        }
        return result
    }

    /**
     * There is no null check: Gson writes a null list as the text null, and storeItemsFromJson
     * turns that text back into null.
     */
    @TypeConverter
    fun storeItemsToJson(list: List<StoreItem?>?): String {
        val type: Type = object : TypeToken<List<StoreItem?>?>() {}.type
        return Gson().toJson(list, type)
    }

    @TypeConverter
    fun storeItemsFromJson(str: String?): List<StoreItem?>? {
        // Gson also returns null for a null string, so this reader needs no separate null branch.
        val type: Type = object : TypeToken<ArrayList<StoreItem?>?>() {}.type
        return Gson().fromJson(str, type)
    }

    /**
     * Properties is stored as one Gson object with the same token type in both directions.
     */
    @TypeConverter
    fun propertiesToJson(properties: Properties?): String? {
        return if (properties != null) {
            val type: Type = object : TypeToken<Properties?>() {}.type
            Gson().toJson(properties, type)
        } else null
    }

    @TypeConverter
    fun propertiesFromJson(json: String?): Properties? {
        return if (json != null) {
            val type: Type = object : TypeToken<Properties?>() {}.type
            Gson().fromJson<Any>(json, type) as Properties?
        } else null
    }

    @TypeConverter
    fun paymentMethodToText(paymentMethod: PaymentMethod?): String? {
        return if (paymentMethod != null) paymentMethod.toString() else null
    }

    @TypeConverter
    fun paymentMethodFromJson(jsonString: String?): PaymentMethod? {
        return if (jsonString != null) {
            val type: Type = object : TypeToken<PaymentMethod?>() {}.type
            Gson().fromJson<Any>(jsonString, type) as PaymentMethod?
        } else null
    }

    /**
     * ItemDescription lists are typed as ArrayList in the signature and the token alike, so the
     * value Gson builds already has the declared type.
     */
    @TypeConverter
    fun itemDescriptionsToJson(list: ArrayList<ItemDescription?>?): String? {
        return if (list != null) {
            val type: Type = object : TypeToken<ArrayList<ItemDescription?>?>() {}.type
            Gson().toJson(list, type)
        } else null
    }

    @TypeConverter
    fun itemDescriptionsFromJson(str: String?): ArrayList<ItemDescription?>? {
        return if (str != null) {
            val type: Type = object : TypeToken<ArrayList<ItemDescription?>?>() {}.type
            Gson().fromJson(str, type)
        } else null
    }

    @TypeConverter
    fun rentalSuppliersToJson(list: ArrayList<RentalSupplier?>?): String? {
        return if (list != null) {
            val type: Type = object : TypeToken<ArrayList<RentalSupplier?>?>() {}.type
            Gson().toJson(list, type)
        } else null
    }

    /**
     * Mirrors rentalSuppliersToJson with the same ArrayList token; a null string gives null, and
     * malformed JSON makes Gson throw.
     */
    @TypeConverter
    fun rentalSuppliersFromJson(str: String?): ArrayList<RentalSupplier?>? {
        return if (str != null) {
            val type: Type = object : TypeToken<ArrayList<RentalSupplier?>?>() {}.type
            Gson().fromJson(str, type)
        } else null
    }
}
