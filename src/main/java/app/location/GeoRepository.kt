/*
 * Resolves places and routes for the app: it searches addresses by text, reverse-geocodes points,
 * fetches place details, ETAs and route summaries, and keeps saved addresses in a local store.
 * Each public method of GeoRepository builds one NetworkBoundResource subclass with the caller's
 * ApiCallback and calls load(). That subclass does one of three things: it reads the GeoAddressDao
 * in loadFromDb, it supplies a Retrofit call through createCall and convertCallResult, or it
 * overrides fetchFromNetwork to run requests itself and pass results or errors to processResponse.
 * The resources reach shared state through the repository: apiService, appExecutors, the lazily
 * created Places client and the favorites DAO. Endpoints are read from AppConfig at the moment
 * each request is built.
 */
package app.location

import android.graphics.Typeface
import android.location.Geocoder
import api.error.NotFoundException
import app.network.ApiCallback
import app.network.AppExecutors
import app.network.TaskResult
import util.Logger
import app.util.LocationUtils
import com.garrefen.library.BaseApplication
import com.garrefen.library.api.response.ETAResponse
import com.garrefen.library.api.response.GeoAddressResponse
import com.garrefen.library.api.response.OSRMResponse
import com.garrefen.library.cache.CacheManager
import dao.GeoAddressDao
import com.garrefen.library.model.GeoAddress
import com.garrefen.library.model.GeoLocation
import com.garrefen.library.model.ListOfGeoAddress
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.osrm.OSMNavigation
import com.garrefen.library.model.pelias.AutoCompleteResponse
import com.garrefen.library.model.pelias.ExtraLocation
import com.garrefen.library.model.pelias.PeliasAddress
import com.garrefen.library.model.pelias.Properties
import com.garrefen.library.model.pelias.ReverseResult
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.Gson
import android.text.style.StyleSpan
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton
import config.AppConfig
import retrofit2.Call

@Singleton
class GeoRepository @Inject
constructor(
    private val apiService: MapApi,
    private val appExecutors: AppExecutors,
    private val db: CacheManager,
    private val geocoder: Geocoder,
    private val gson: Gson
) {


    // Stays null until getPlacesClient first runs; after that, every Places fallback search reuses
    // the same client.
    private var placesClient: PlacesClient? = null

    // Not stored: each access asks db for the DAO again.
    private val favorites: GeoAddressDao get() = db.getGeoAddressDao()

    // Rebuilt from AppConfig on every read. NavigationResource and MultiStopNavigationResource
    // append their coordinate pairs directly after the trailing slash.
    val osrmBaseUrl: String
        get() = AppConfig.getConfig().osrmBaseUrl + "route/v1/driving/"

    // Fetches the extra locations linked to an autocomplete feature marked "_extra". The URL is
    // extraLocationBaseUrl + layer + "/" + id, so layer "venue" and id "12_extra" give
    // <base>venue/12_extra. The call executes synchronously on the calling thread; both
    // autocomplete resources call it from inside their fetchFromNetwork loop. A failed response,
    // or any exception (which is logged), yields null, and callers treat that the same as no extra
    // results.
    private fun searchExtraLocations(
        keyword: String,
        layer: String?,
        id: String?
    ): List<GeoAddress>? {
        val baseUrl = AppConfig.getConfig().extraLocationBaseUrl
        val url = StringBuilder(baseUrl).append(layer).append("/").append(id).toString()
        val call = apiService.getExtraLocation(url)
        try {
            val extraLocationResponse = call.execute()
            val task = TaskResult(extraLocationResponse)
            if (task.isSuccess) {
                // The cast expects a successful TaskResult to carry an ExtraLocation; any other
                // type throws ClassCastException, which the catch below turns into null.
                return (task.data as ExtraLocation).toAddress(keyword)
            }
        } catch (e: Exception) {
            Logger.error("NetworkBoundResource", e.message)
        }

        return null
    }

    // Initializes the Places SDK with the application context only on the first call, then creates
    // and caches the client; later calls skip initialization and return the cached instance.
    fun getPlacesClient(): PlacesClient? {
        if (placesClient == null) {
            Places.initialize(
                BaseApplication.getInstance().applicationContext,
                "YOUR_PLACES_API_KEY"
            )
            placesClient = Places.createClient(BaseApplication.getInstance().applicationContext)
        }
        return placesClient
    }

    // No search happens here: SaveAddressResource stamps the address with the current time,
    // inserts it into the saved-address store and returns the whole stored list.
    fun findAddressesNear(address: GeoAddress, callback: ApiCallback<ListOfGeoAddress>?) {
        SaveAddressResource(callback, address, this, appExecutors).load()
    }

    // Fills in coordinates for an address picked from autocomplete by querying the detail
    // endpoint; key is sent as the api_key query value.
    fun resolveAddress(address: GeoAddress, key: String, callback: ApiCallback<GeoAddress>?) {
        PlaceDetailResource(callback, address, key, this, appExecutors).load()
    }

    // The route service expects longitude before latitude.
    fun getOsrmRoute(
        serviceId: String,
        fromLat: Double,
        fromLng: Double,
        toLat: Double,
        toLng: Double,
        callback: ApiCallback<OSRMResponse>?
    ) {
        // The swapped order means x values carry longitudes and y values latitudes, which
        // OsrmRouteResource joins as x1,y1;x2,y2.
        OsrmRouteResource(callback, serviceId, fromLng, fromLat, toLng, toLat, this, appExecutors).load()
    }

    // Looks the given text up as a formatted address in the saved-address store; no network
    // request is made.
    fun getAddressByPlaceId(address: String, callback: ApiCallback<GeoAddress>?) {
        LocalAddressResource(callback, this, address, appExecutors).load()
    }

    // Results from ReverseGeocodeResource reach the callback through the main-thread executor.
    fun reverseGeocode(location: GeoLocation, address: String?, callback: ApiCallback<GeoAddress>?) {
        ReverseGeocodeResource(callback, location, this, appExecutors).load()
    }

    // The API key sent with orderId comes from AppConfig, not from the caller.
    fun getEta(orderId: String, callback: ApiCallback<ETAResponse>?) {
        EtaResource(callback, this, orderId, appExecutors).load()
    }

    // Primary text search. It queries the autocomplete service with source google and falls back
    // to the Places SDK when that service answers with a status other than 200 or 404.
    fun searchNearbyAddresses(
        location: GeoLocation?,
        address: String,
        key: String,
        sessionToken: String?,
        callback: ApiCallback<ListOfGeoAddress>?
    ) {
        AutocompleteResource(callback, address, key, location, sessionToken, this, appExecutors).load()
    }

    // Single-leg route summary; the result also records the from and to locations.
    fun getRoute(from: GeoLocation, to: GeoLocation, callback: ApiCallback<OSMNavigation>?) {
        NavigationResource(callback, from, to, this, appExecutors).load()
    }

    // Route summary through every stop, in list order. An empty list makes shouldFetch return
    // false.
    fun getMultiStopRoute(routeStops: List<RouteStop>, callback: ApiCallback<OSMNavigation>?) {
        MultiStopNavigationResource(callback, routeStops, this, appExecutors).load()
    }

    // Reads the recently used addresses from the saved-address store without any network request.
    fun getSavedAddresses(callback: ApiCallback<ListOfGeoAddress>?) {
        SavedAddressesResource(callback, this, appExecutors).load()
    }

    // Text search against the pelias autocomplete endpoint only. Unlike searchNearbyAddresses, it
    // sends no source filter and has no Places fallback.
    fun searchAddressesByLocation(
        location: GeoLocation?,
        address: String,
        key: String,
        sessionToken: String?,
        callback: ApiCallback<ListOfGeoAddress>?
    ) {
        AutocompleteFallbackResource(callback, address, key, location, sessionToken, this, appExecutors).load()
    }


    // Writes one address and reads back the whole store. All the data it supplies comes from
    // loadFromDb: its call hooks return null and shouldFetch returns false.
    internal class SaveAddressResource(
        callback: ApiCallback<ListOfGeoAddress>?,
        private val address: GeoAddress,
        private val repo: GeoRepository,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<ListOfGeoAddress, List<GeoAddress>>(appExecutors, callback) {


        override fun loadFromDb(): ListOfGeoAddress? {
            address.setUpdatedTime(System.currentTimeMillis())
            // Inserting before getAll makes the returned list include the address just saved. If
            // the DAO returns null, the result carries null addresses rather than an empty list.
            repo.favorites.insert(address)
            val all = repo.favorites.getAll()
            val result = ListOfGeoAddress()
            result.addresses = if (all == null) null else all.toMutableList()
            return result
        }

        override fun createCall(): Call<List<GeoAddress>>? {
            return null
        }

        override fun convertCallResult(response: List<GeoAddress>): ListOfGeoAddress? {
            return null
        }

        override fun shouldFetch(address: ListOfGeoAddress?): Boolean {
            return false
        }


    }

    internal class PlaceDetailResource(
        callback: ApiCallback<GeoAddress>?,
        private val geoAddress: GeoAddress,
        private val key: String,
        private val repo: GeoRepository,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<GeoAddress, GeoAddress>(appExecutors, callback) {

        override fun convertCallResult(response: GeoAddress): GeoAddress? {
            return response
        }

        override fun createCall(): Call<GeoAddress>? {
            return null
        }

        /**
         * Builds the detail request by hand instead of through createCall. Query order is
         * place_id, then source (only when the address has properties with a source, such as
         * "google" set by the Places fallback), then address, api_key and, when properties exist,
         * sessiontoken. The request runs synchronously here.
         */
        override fun fetchFromNetwork(localData: GeoAddress?) {
            val baseUrl = StringBuilder(AppConfig.getConfig().peliasBaseUrl).append("detail")
            val urlBuilder = UrlBuilder(baseUrl.toString())
            urlBuilder.addQuery("place_id", geoAddress.getPlaceId())
            if (geoAddress.getProperties() != null && geoAddress.getProperties()?.source != null) {
                urlBuilder.addQuery("source", geoAddress.getProperties()?.source)
            }

            urlBuilder.addQuery("address", geoAddress.getFullAddress())
            urlBuilder.addQuery("api_key", key)
            if (geoAddress.getProperties() != null) {
                urlBuilder.addQuery("sessiontoken", geoAddress.getProperties()?.sessionToken)
            }

            try {
                val response = repo.apiService.getAddress(urlBuilder.build()).execute()
                val task = TaskResult(response)
                if (task.isSuccess) {
                    val peliasAddress = task.data as PeliasAddress
                    // The coordinates are written into the same GeoAddress the caller passed in,
                    // and that object is what gets delivered, so the caller's instance is updated
                    // in place.
                    geoAddress.setLocation(GeoLocation(
                        peliasAddress.geometry.location.lat,
                        peliasAddress.geometry.location.lng

                    ))
                    processResponse(TaskResult(geoAddress))
                } else {
                    // A failed TaskResult is expected to carry an error; if it has none,
                    // task.error!! throws and the catch below reports that exception instead.
                    processResponse(TaskResult(task.error!!, null))
                }
            } catch (e: Exception) {
                processResponse(TaskResult(e, null))
            }

        }
    }

    internal class OsrmRouteResource(
        callback: ApiCallback<OSRMResponse>?,
        private val serviceId: String,
        private val x1: Double,
        private val y1: Double,
        private val x2: Double,
        private val y2: Double,
        private val repo: GeoRepository,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<OSRMResponse, OSRMResponse>(appExecutors, callback) {

        override fun createCall(): Call<OSRMResponse> {
            // The profile is chosen by a case-sensitive substring match on serviceId: "BIKE_TRUCK"
            // or "VAN_XL" give "car", while "truck" or "BIKE" give "bike".
            val type =
                if (serviceId.contains("TRUCK") || serviceId.contains("TRICYCLE") || serviceId.contains(
                        "PICKUP"
                    ) || serviceId.contains("VAN")
                ) "car" else "bike"
            // Joined with Double.toString, for example 106.7,10.77;106.66,10.8.
            val locations = "$x1,$y1;$x2,$y2"
            return repo.apiService.getOsrmRoute(type, locations)
        }

        override fun convertCallResult(response: OSRMResponse): OSRMResponse? {
            // The code is lowercased with Locale.ROOT before comparison, so "Ok" and "OK" also
            // pass; any other code yields null.
            if ("ok" == response.code.lowercase(Locale.ROOT)) {
                val navigation = OSMNavigation()
                navigation.duration = response.duration
                navigation.geometry = response.geometry
                return response
            }
            return null
        }
    }

    internal class LocalAddressResource(
        callback: ApiCallback<GeoAddress>?,
        private val repo: GeoRepository,
        private val address: String,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<GeoAddress, GeoAddress>(appExecutors, callback) {

        /**
         * Matches the stored formatted address against the text given to getAddressByPlaceId;
         * returns null when nothing matches.
         */
        override fun loadFromDb(): GeoAddress? {
            return repo.favorites.findByFormattedAddress(address)
        }

        override fun createCall(): Call<GeoAddress>? {
            return null
        }

        override fun convertCallResult(response: GeoAddress): GeoAddress? {
            return null
        }

        override fun shouldFetch(address: GeoAddress?): Boolean {
            return false
        }
    }

    // resultCallback is kept as a field so that deliverLocal and deliverNetwork can call it
    // directly on the main-thread executor.
    internal class ReverseGeocodeResource(
        private val resultCallback: ApiCallback<GeoAddress>?,
        private val location: GeoLocation,
        private val repo: GeoRepository,
        appExecutors: AppExecutors
    ) :
        NetworkBoundResource<GeoAddress, GeoAddressResponse?>(appExecutors, resultCallback) {

        override fun convertCallResult(response: GeoAddressResponse?): GeoAddress? {
            // Only the first result is used; a null response or empty results give an empty
            // GeoAddress rather than null.
            return if (response != null && response.results != null && response.results.size > 0) {
                GeoAddress(response.results[0])
            } else GeoAddress()
        }

        override fun createCall(): Call<GeoAddressResponse?>? {
            return null
        }

        override fun fetchFromNetwork(localData: GeoAddress?) {
            // With no local data, the request moves to the disk executor, so the blocking
            // execute() runs off the calling thread. With local data, that data is delivered on
            // the main thread and no request is made.
            if (localData == null) {
                try {
                    repo.appExecutors.diskIO().execute { this.runReverseGeocode() }

                } catch (e: Exception) {
                    processResponse(TaskResult(e, null))
                }

            } else {
                repo.appExecutors.mainThread().execute { this.deliverLocal(resultCallback, localData) }
            }
        }

        /**
         * Calls onSuccess and then onStart; a null callback makes this a no-op.
         */
        private fun deliverLocal(callback: ApiCallback<GeoAddress>?, data: GeoAddress?) {
            callback?.onSuccess(data)
            callback?.onStart()
        }

        private fun runReverseGeocode() {
            fetchReverseGeocode()
        }

        private fun fetchReverseGeocode() {
            val call = buildReverseRequest()
            try {
                val response = call.execute()
                Logger.debug("NetworkBoundResource",response.toString())

                // Success needs both a 2xx response and a non-null data object; anything else is
                // reported as not found.
                if (response.isSuccessful && response.body()?.data != null) {
                    response.body()?.data?.apply {
                        // Overwrites the distance in the returned properties before conversion, so
                        // the GeoAddress built below carries a distance measured against the
                        // requested point. The other branch keeps an existing distance or uses
                        // 0.0. Nothing changes when properties is null.
                        properties?.let { props ->
                            val dist = if (location != null) {
                                location.distanceTo(this@ReverseGeocodeResource.location)
                            } else {
                                props.distance ?: 0.0
                            }
                            props.distance = dist
                        }
                    }
                    // Converted after the distance update above, so the delivered GeoAddress sees
                    // the new value.
                    val data = response.body()?.data?.toGeoAddress()
                    repo.appExecutors.mainThread()
                        .execute { this.deliverNetwork(resultCallback, data) }
                } else {
                    // The request URL is attached so the failure shows which query found nothing.
                    processResponse(
                        TaskResult(
                            NotFoundException(""),
                            call.request().url
                        )
                    )
                }
            } catch (e: Exception) {
                // Any exception from the request or its handling is reported here, because the
                // try around execute() above does not see exceptions thrown inside the disk
                // executor task.
                processResponse(TaskResult(e, call.request().url))
            }
        }

        private fun deliverNetwork(callback: ApiCallback<GeoAddress>?, data: GeoAddress?) {
            callback?.onSuccess(data)
            callback?.onStart()
        }

        private fun buildReverseRequest(): Call<ReverseResult> {
            // Appends to geocodeBaseUrl + "reverse" the queries boundary.country VN, a circle
            // radius of 2000, the lat and lng of the requested point, and profile garrefen.
            val baseUrl = AppConfig.getConfig().geocodeBaseUrl
            val url = StringBuilder(baseUrl).append("reverse")
            val urlBuilder = UrlBuilder(url.toString())
            urlBuilder.addQuery("boundary.country", "VN")
            urlBuilder.addQuery("boundary.circle.radius", "2000")
            // Appending "" keeps the plain Double.toString text, for example 10.77.
            urlBuilder.addQuery("lat", location.latitude.toString() + "")
            urlBuilder.addQuery("lng", location.longitude.toString() + "")
            urlBuilder.addQuery("profile", "garrefen")
            return repo.apiService.getReverseGeocode(urlBuilder.build())
        }
    }

    internal class EtaResource(
        callback: ApiCallback<ETAResponse>?,
        private val repo: GeoRepository,
        private val orderId: String,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<ETAResponse, ETAResponse>(appExecutors, callback) {

        /**
         * Passed through unchanged; any filtering is left to the callback.
         */
        override fun convertCallResult(response: ETAResponse): ETAResponse? {
            return response
        }

        override fun createCall(): Call<ETAResponse> {
            return repo.apiService.getEta(
                AppConfig.getConfig().apiKey,
                orderId
            )
        }
    }

    internal class AutocompleteResource(
        callback: ApiCallback<ListOfGeoAddress>?,
        private val text: String,
        private val apiKey: String,
        private val location: GeoLocation?,
        private val sessionToken: String?,
        private val repo: GeoRepository,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<ListOfGeoAddress, ListOfGeoAddress>(appExecutors, callback) {


        override fun convertCallResult(response: ListOfGeoAddress): ListOfGeoAddress? {
            return response
        }

        override fun createCall(): Call<ListOfGeoAddress>? {
            return null
        }

        /**
         * Runs its requests itself and blocks while doing so: first a synchronous execute(), then
         * Tasks.await on the fallback path. The focus point and session token are added only when
         * they are given.
         */
        override fun fetchFromNetwork(localData: ListOfGeoAddress?) {

            val baseUrl = AppConfig.getConfig().autocompleteBaseUrl
            val url = StringBuilder(baseUrl).append("autocomplete")
            val urlBuilder = UrlBuilder(url.toString())
            urlBuilder.addQuery("text", text)
            urlBuilder.addQuery("api_key", apiKey)
            urlBuilder.addQuery("boundary.country", "VN")
            urlBuilder.addQuery("source", "google")


            if (location != null) {
                urlBuilder.addQuery("focus.point.lat", location.latitude.toString() + "")
                urlBuilder.addQuery("focus.point.lon", location.longitude.toString() + "")
            }

            if (sessionToken != null) {
                urlBuilder.addQuery("sessiontoken", sessionToken)
            }

            val call = repo.apiService.autoComplete(urlBuilder.build())
            try {
                val response = call.execute()

                val task = TaskResult(response)
                if (task.isSuccess){
                    val pelias = task.data as AutoCompleteResponse

                    val features = pelias.features
                    val addressList = ListOfGeoAddress()
                    // Sources are copied even when features is null, but the list is only passed
                    // on when features is present.
                    addressList.sourceList = pelias.sources?.toMutableList()
                    if (features != null) {
                        addressList.keyword = text
                        val addresses = ArrayList<GeoAddress?>(features.size)
                        // Features marked "_extra" move to the front, followed by their extra
                        // locations; other features are appended. With [A, B_extra, C] and extras
                        // [E1, E2], A gives [A], B_extra gives [B, A] and then [B, E1, E2, A], and
                        // C gives [B, E1, E2, A, C]. A later marked feature lands in front of an
                        // earlier one.
                        for (feature in features) {
                            // Every feature must have properties; a missing one throws, and the
                            // outer catch reports the whole search as failed.
                            val properties = feature.properties!!

                            // The last non-null session token among the features wins.
                            if (properties.sessionToken != null)
                                addressList.sessionToken = properties.sessionToken

                            if (properties.id != null && properties.id!!.contains("_extra")) {
                                val geoAddress = feature.toGeoAddress()
                                addresses.add(0, feature.toGeoAddress())
                                // This is a second blocking request for each marked feature, made
                                // inside the loop.
                                val geoAddresses = repo.searchExtraLocations(
                                    geoAddress.getShortestAddress() ?: "",
                                    properties.layer ?: "", properties.id ?: ""
                                )
                                if (geoAddresses != null && geoAddresses.isNotEmpty()) {
                                    addresses.addAll(1, geoAddresses)
                                }
                                continue
                            }

                            addresses.add(feature.toGeoAddress())
                        }
                        addressList.addresses = addresses
                        processResponse(TaskResult(addressList))
                    }

                } else if (task.code != 200 && task.code != 404) {
                    try {
                        // Each fallback search gets a fresh Places session token; the sessionToken
                        // argument is not sent to Places.
                        val token = AutocompleteSessionToken.newInstance()
                        val request = FindAutocompletePredictionsRequest.builder().setQuery(text)
                            .setSessionToken(token).build()
                        val predictionsTask = repo.getPlacesClient()!!.findAutocompletePredictions(request)
                        // Tasks.await blocks the current thread until Places answers and throws if
                        // the task fails; the Throwable handler below catches such failures.
                        val responseGoogle = Tasks.await(predictionsTask)
                        val predictions = responseGoogle.autocompletePredictions
                        predictions.size
                        val list = ArrayList<GeoAddress?>()
                        for (prediction in predictions) {
                            val placeTypes = prediction.placeTypes
                            // Predictions typed establishment, premise, street address, subpremise
                            // or point of interest are always kept.
                            if (placeTypes.contains(Place.Type.ESTABLISHMENT) || placeTypes.contains(
                                    Place.Type.PREMISE
                                ) || placeTypes.contains(Place.Type.STREET_ADDRESS) || placeTypes.contains(
                                    Place.Type.SUBPREMISE
                                ) || placeTypes.contains(Place.Type.POINT_OF_INTEREST)
                            ) {
                                val geoAddress = GeoAddress()
                                geoAddress.setTypeStrings(LocationUtils.placeTypesToNames(placeTypes))
                                geoAddress.setPlaceId(prediction.placeId)
                                // name joins the primary and secondary text with ", ", while
                                // placeName and shortName hold only the primary text. The text is
                                // requested with bold spans and flattened by toString.
                                geoAddress.setName(prediction.getPrimaryText(StyleSpan(Typeface.BOLD)).toString() + ", " + prediction.getSecondaryText(
                                    StyleSpan(Typeface.BOLD)
                                ))
                                geoAddress.setPlaceName(prediction.getPrimaryText(StyleSpan(Typeface.BOLD)).toString())
                                geoAddress.setShortName(prediction.getPrimaryText(StyleSpan(Typeface.BOLD)).toString())
                                val properties = Properties()
                                // Marking the source as google makes PlaceDetailResource send
                                // source=google when this address is resolved later.
                                properties.source = "google"
                                geoAddress.setProperties(properties)
                                list.add(geoAddress)
                            } else if (placeTypes.contains(Place.Type.ROUTE)) {
                                // Route predictions are kept only when their primary text has a
                                // digit followed by at least one more character, because matches()
                                // needs the whole text to fit: "Street 5A" passes, while "Street
                                // 5" and "Street" do not.
                                val pattern = Pattern.compile(".*\\d.*.")
                                if (pattern.matcher(prediction.getPrimaryText(StyleSpan(Typeface.BOLD))).matches()) {
                                    val geoAddress = GeoAddress()
                                    geoAddress.setTypeStrings(LocationUtils.placeTypesToNames(placeTypes))
                                    geoAddress.setPlaceId(prediction.placeId)
                                    geoAddress.setName(prediction.getPrimaryText(StyleSpan(Typeface.BOLD)).toString() + ", " + prediction.getSecondaryText(
                                        StyleSpan(Typeface.BOLD)
                                    ))
                                    geoAddress.setPlaceName(prediction.getPrimaryText(StyleSpan(Typeface.BOLD)).toString())
                                    geoAddress.setShortName(prediction.getPrimaryText(StyleSpan(Typeface.BOLD)).toString())
                                    val properties = Properties()
                                    properties.source = "google"
                                    geoAddress.setProperties(properties)
                                    list.add(geoAddress)
                                }
                            }
                        }
                        // Only the filtered predictions are returned; sourceList and sessionToken
                        // stay unset here, unlike on the primary path.
                        val addressList = ListOfGeoAddress()
                        addressList.addresses = list
                        addressList.keyword = text
                        processResponse(TaskResult(addressList))
                    }
                    catch (ex:Throwable){
                        processResponse(TaskResult(ex, null))
                    }

                } else if (task.code == 404) {
                    processResponse(TaskResult(NotFoundException(""), null))
                }

            } catch (e: Exception) {
                // Catches failures of execute() and of the feature loop, such as a feature without
                // properties.
                processResponse(TaskResult(e, null))
            }

        }
    }

    internal class NavigationResource(
        callback: ApiCallback<OSMNavigation>?,
        private val from: GeoLocation,
        private val to: GeoLocation,
        private val repo: GeoRepository,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<OSMNavigation, OSRMResponse>(appExecutors, callback) {


        /**
         * A route counts only when the code is ok (case-insensitive) and the duration is positive;
         * a zero duration gives null.
         */
        override fun convertCallResult(response: OSRMResponse): OSMNavigation? {
            if ("ok" == response.code.lowercase(Locale.getDefault()) && response.duration>0) {
                val navigation = OSMNavigation()
                navigation.duration = response.duration
                navigation.geometry = response.geometry
                navigation.fromLocation = from
                navigation.toLocation = to
                return navigation
            }
            return null
        }

        /**
         * Coordinates go longitude first: from lat 10.77, lng 106.7 to lat 10.8, lng 106.66 gives
         * <osrmBaseUrl>106.7,10.77;106.66,10.8.
         */
        override fun createCall(): Call<OSRMResponse> {
            val url = StringBuilder(repo.osrmBaseUrl)
                .append(from.longitude).append(",").append(from.latitude).append(";")
                .append(to.longitude).append(",").append(to.latitude)
            return repo.apiService.getRouteSummary(url.toString())
        }

    }

    internal class MultiStopNavigationResource(
        callback: ApiCallback<OSMNavigation>?,
        private val routeStops: List<RouteStop>,
        private val repo: GeoRepository,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<OSMNavigation, OSRMResponse>(appExecutors, callback) {

        /**
         * Guards createCall, which needs at least one stop to build a URL.
         */
        override fun shouldFetch(data: OSMNavigation?): Boolean {
            return routeStops.isNotEmpty()
        }

        override fun createCall(): Call<OSRMResponse> {
            // The first stop starts the URL with osrmBaseUrl and each later stop adds ";lng,lat",
            // so three stops give base + lng1,lat1;lng2,lat2;lng3,lat3.
            var url: StringBuilder? = null
            for (routeStop in routeStops) {
                if (url == null) {
                    url = StringBuilder(repo.osrmBaseUrl)
                    url.append(routeStop.lng).append(',').append(routeStop.lat)
                } else {
                    url.append(';')
                    url.append(routeStop.lng).append(',').append(routeStop.lat)
                }
            }

            // With an empty list, url is still null here and toString() gives the text "null";
            // shouldFetch returns false for that case.
            return repo.apiService.getRouteSummary(url.toString())
        }

        /**
         * Uses the same acceptance rule as NavigationResource, but the result carries no from or
         * to location.
         */
        override fun convertCallResult(response: OSRMResponse): OSMNavigation? {
            if ("ok" == response.code.lowercase(Locale.getDefault()) && response.duration > 0) {
                val navigation = OSMNavigation()
                navigation.duration = response.duration
                navigation.geometry = response.geometry
                return navigation
            }
            return null
        }
    }

    // Read-only counterpart of SaveAddressResource: it returns the DAO's recent list, or null
    // addresses if the DAO gives null.
    internal class SavedAddressesResource public constructor(
        callback: ApiCallback<ListOfGeoAddress>?,
        private val repo: GeoRepository,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<ListOfGeoAddress, List<GeoAddress>>(appExecutors, callback) {

        override fun loadFromDb(): ListOfGeoAddress? {
            val savedAddresses = repo.favorites.getRecent()
            val addresses = ListOfGeoAddress()
            addresses.addresses = savedAddresses?.toMutableList()
            return addresses
        }

        override fun convertCallResult(response: List<GeoAddress>): ListOfGeoAddress? {
            return null
        }

        override fun shouldFetch(address: ListOfGeoAddress?): Boolean {
            return false
        }

        override fun createCall(): Call<List<GeoAddress>>? {
            return null
        }

    }

    // Mirrors AutocompleteResource against peliasBaseUrl. Any unsuccessful status is reported
    // through task.error instead of switching to Places.
    internal class AutocompleteFallbackResource(
        callback: ApiCallback<ListOfGeoAddress>?,
        private val text: String,
        private val apiKey: String,
        private val location: GeoLocation?,
        private val sessionToken: String?,
        private val repo: GeoRepository,
        appExecutors: AppExecutors
    ) : NetworkBoundResource<ListOfGeoAddress, ListOfGeoAddress>(appExecutors, callback) {

        override fun convertCallResult(response: ListOfGeoAddress): ListOfGeoAddress? {
            return response
        }

        override fun createCall(): Call<ListOfGeoAddress>? {
            return null
        }

        override fun fetchFromNetwork(localData: ListOfGeoAddress?) {
            val baseUrl = AppConfig.getConfig().peliasBaseUrl

            val url = StringBuilder(baseUrl).append("autocomplete")
            val urlBuilder = UrlBuilder(url.toString())
            urlBuilder.addQuery("text", text)
            urlBuilder.addQuery("api_key", apiKey)
            urlBuilder.addQuery("boundary.country", "VN")
            if (location != null) {
                urlBuilder.addQuery("focus.point.lat", location.latitude.toString() + "")
                urlBuilder.addQuery("focus.point.lon", location.longitude.toString() + "")
            }

            if (sessionToken != null) {
                urlBuilder.addQuery("sessiontoken", sessionToken)
            }
            try {
                val call = repo.apiService.autoComplete(urlBuilder.build())
                val response = call.execute()
                val task = TaskResult(response)
                if (task.isSuccess) {
                    val pelias = task.data as AutoCompleteResponse

                    val features = pelias.features
                    val addressList = ListOfGeoAddress()
                    addressList.sourceList = pelias.sources?.toMutableList()
                    if (features != null) {
                        addressList.keyword = text
                        val addresses = ArrayList<GeoAddress?>(features.size)
                        for (feature in features) {
                            val properties = feature.properties!!

                            if (properties.sessionToken != null) {
                                addressList.sessionToken = properties.sessionToken
                            }

                            // Uses the same ordering as the primary search: a marked feature moves
                            // to index 0 and its extra locations are inserted right after it.
                            if (properties.id != null && properties.id!!.contains("_extra")) {
                                val geoAddress = feature.toGeoAddress()
                                addresses.add(0, feature.toGeoAddress())
                                val geoAddresses = repo.searchExtraLocations(
                                    geoAddress.getShortestAddress() ?: "",
                                    properties.layer ?: "", properties.id ?: ""
                                )
                                if (geoAddresses != null && geoAddresses.isNotEmpty()) {
                                    addresses.addAll(1, geoAddresses)
                                }
                                continue
                            }

                            addresses.add(feature.toGeoAddress())
                        }
                        addressList.addresses = addresses
                        processResponse(TaskResult(addressList))
                    }
                } else {
                    // Expects a failed TaskResult to carry an error; if it has none, the !! throws
                    // and the catch below reports that instead.
                    processResponse(TaskResult(task.error!!, null))
                }
            } catch (e: Exception) {
                Logger.error("Error",e.message)
                processResponse(TaskResult(e, null))
            }
        }
    }

    companion object

}
