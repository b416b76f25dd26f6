/*
 * Implements the GarrefenApi contract by forwarding each call to one of nine injected
 * repositories, usually with the arguments unchanged. Results come back either through the
 * caller's ApiCallback or as the repository's LiveData. Several methods first check App.instance
 * state, such as the token or supplierId. When that state is missing they skip the repository
 * call, and the callback is then never invoked. Two methods chain LiveData streams with switchMap
 * and MediatorLiveData. The file-wide UNCHECKED_CAST suppression covers the casts that narrow
 * repository LiveData to the interface's Resource types.
 */
@file:Suppress("UNCHECKED_CAST")

package app.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.switchMap

import com.garrefen.library.api.response.DataResponse
import com.garrefen.library.api.response.ImageResponse
import com.garrefen.library.api.response.OSRMResponse
import com.garrefen.library.api.response.PaymentResponse
import com.garrefen.library.model.Announcement
import com.garrefen.library.model.Area
import com.garrefen.library.model.ChatMessageStatus
import com.garrefen.library.model.GeoAddress
import com.garrefen.library.model.GeoLocation
import com.garrefen.library.model.IncentiveAreas
import com.garrefen.library.model.ListOfGeoAddress
import com.garrefen.library.model.ListOfOrders
import com.garrefen.library.model.ListOfString
import com.garrefen.library.model.LocationExtra
import com.garrefen.library.model.LoginInfo
import com.garrefen.library.model.Order
import com.garrefen.library.model.PhotoDocument
import com.garrefen.library.model.Profile
import com.garrefen.library.model.Rate
import com.garrefen.library.model.RouteStop
import com.garrefen.library.model.Transaction
import com.garrefen.library.model.UserBalance
import com.garrefen.library.model.order.ReimbursementFee
import com.garrefen.library.model.order.WaitingFee
import com.garrefen.library.model.osrm.OSMNavigation
import com.garrefen.library.model.payment.Payment
import com.garrefen.library.model.payment.PaymentType
import com.garrefen.library.model.milatro.MilatroTokenResponse
import com.garrefen.library.model.supplier.ActivationInfo
import com.garrefen.library.model.supplier.ActivePlan
import com.garrefen.library.model.supplier.AutoAcceptBody
import com.garrefen.library.model.supplier.BookNowCodeResponse
import com.garrefen.library.model.supplier.CODPaymentRequest
import com.garrefen.library.model.supplier.CallLogBody
import com.garrefen.library.model.supplier.CancelReason
import com.garrefen.library.model.supplier.ClaimUrl
import com.garrefen.library.model.supplier.HeatmapModel
import com.garrefen.library.model.supplier.InsurancePlan
import com.garrefen.library.model.supplier.PaymentAccessToken
import com.garrefen.library.model.supplier.QRCodeConfig
import com.garrefen.library.model.supplier.ReferralStatus
import com.garrefen.library.model.supplier.Supplier
import com.garrefen.library.model.supplier.SupplierLoginInfo
import com.garrefen.library.model.supplier.SupplierVehicle
import com.garrefen.library.model.supplier.TierResponse
import com.garrefen.library.model.supplier.Training
import com.garrefen.library.model.supplier.TransferCODResponse
import com.garrefen.library.model.supplier.UniformTimerResponse
import com.garrefen.library.model.supplier.UploadAssetImageResponse
import com.garrefen.supplier.App

import api.request.ReimbursementSubmitRequest

import app.data.AreaRepository
import app.data.CacheRepository
import app.data.SupplierRepository
import app.location.SupplierRepository as AdminRepository
import app.location.AppRepository
import app.location.AutoAcceptRepository
import app.location.GeoRepository
import app.location.OrderRepository
import app.location.SupplierRepository2
import app.model.Country
import app.network.ApiCallback
import app.config.AppConfig
import app.repository.Resource
import app.repository.Status

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

import org.json.JSONObject

/**
 * One shared instance holds only references to the repositories and keeps no state of its own. Any
 * caching, session or network state that these calls touch lives in the repositories or in
 * App.instance.
 */
@Singleton
class SupplierServiceImpl @Inject constructor(
    private val locationRepository: GeoRepository,
    private val orderRepository: OrderRepository,
    private val supplierRepository: SupplierRepository,
    private val adminRepository: AdminRepository,
    private val firebaseRepository: SupplierRepository2,
    private val awsRepository: AutoAcceptRepository,
    private val cacheRepository: CacheRepository,
    private val miscRepository: AreaRepository,
    private val baseRepository: AppRepository
) : GarrefenApi {

    /**
     * Logging out here only clears the cache repository and makes no call through
     * supplierRepository. The callback is handed to clearCache, which decides when it fires.
     */
    override fun logout(callback: ApiCallback<Unit>?) {
        cacheRepository.clearCache(callback)
    }

    /**
     * A straight pass-through: the location extras and the callback go to
     * supplierRepository.updateLocation unchanged.
     */
    override fun updateLocationExtra(locationExtra: LocationExtra, callback: ApiCallback<Unit>?) =
        supplierRepository.updateLocation(locationExtra, callback)

    /**
     * The referral status comes from the repository imported under the alias AdminRepository, not
     * from supplierRepository.
     */
    override fun getReferralStatus(callback: ApiCallback<ReferralStatus?>?) =
        adminRepository.fetchReferralStatus(callback)

    /**
     * The auto-accept body goes to the repository injected as awsRepository, whose type is
     * AutoAcceptRepository.
     */
    override fun setAutoAccept(autoAcceptBody: AutoAcceptBody, callback: ApiCallback<Unit>?) =
        awsRepository.submitAutoAccept(autoAcceptBody, callback)

    /**
     * The radius Double reaches supplierRepository.recordCodAmount unchanged, with no conversion
     * or range check here.
     */
    override fun updateRadius(radius: Double, callback: ApiCallback<Unit>?) =
        supplierRepository.recordCodAmount(radius, callback)

    /**
     * When token is null, nothing is called and the callback is never invoked. A non-null token
     * goes to supplierRepository.updateLanguage.
     */
    override fun removeToken(token: String?, callback: ApiCallback<Unit>?) {
        token?.let {
            supplierRepository.updateLanguage(it, callback)
        }
    }

    /**
     * The Places API key is read from AppConfig.getConfig() on every call and passed to the
     * repository between the address and the region.
     */
    override fun searchNearbyAddresses(
        location: GeoLocation?,
        address: String,
        region: String?,
        callback: ApiCallback<ListOfGeoAddress>?
    ) = locationRepository.searchNearbyAddresses(location, address, AppConfig.getConfig().getPlacesApiKey(), region, callback)

    /**
     * Tiers for the given city come from the repository injected as firebaseRepository.
     */
    override fun getTier(cityId: String, callback: ApiCallback<TierResponse>?) =
        firebaseRepository.fetchTiers(cityId, callback)

    override fun depositFromMainAccount(amount: Double, callback: ApiCallback<Unit>?) =
        supplierRepository.deposit(amount, callback)

    /**
     * Despite the parameter name, the string is passed to getAddressByPlaceId as the lookup key.
     * The callback may receive a null address.
     */
    override fun getAddressByPlaceId(address: String, callback: ApiCallback<GeoAddress?>?) =
        locationRepository.getAddressByPlaceId(address, callback)

    /**
     * Refreshing the session routes to supplierRepository.logout. This is a different path from
     * logout() above, which only clears the cache.
     */
    override fun refreshSession(callback: ApiCallback<Unit>?) =
        supplierRepository.logout(callback)

    /**
     * All five arguments are forwarded in the same order to orderRepository.cancelOrder, so
     * reportOrder and the cancel flow share one repository call.
     */
    override fun reportOrder(
        order: Order,
        type: Int,
        note: String?,
        detail: String?,
        callback: ApiCallback<Unit>?
    ) = orderRepository.cancelOrder(order, type, note, detail, callback)

    /**
     * The arguments go to orderRepository.sendFeedback, with null fixed in as the third argument,
     * between message and type.
     */
    override fun updateProfileDetails(
        subject: String,
        message: String?,
        type: String,
        extra1: String?,
        extra2: String?,
        callback: ApiCallback<Unit>?
    ) = orderRepository.sendFeedback(subject, message, null, type, extra1, extra2, callback)

    /**
     * The id, index and file go to uploadImageToImgur on the base repository. The callback
     * receives a nullable String.
     */
    override fun uploadFile(id: String, index: Int, file: File, callback: ApiCallback<String?>?) =
        baseRepository.uploadImageToImgur(id, index, file, callback)

    override fun searchAddressesByLocation(
        location: GeoLocation?,
        address: String,
        region: String?,
        callback: ApiCallback<ListOfGeoAddress>?
    ) = locationRepository.searchAddressesByLocation(location, address, AppConfig.getConfig().getPlacesApiKey(), region, callback)

    /**
     * Paging values are forwarded untouched, so any range checks on page and limit happen inside
     * the repository.
     */
    override fun getTransactions(page: Int, limit: Int, callback: ApiCallback<List<Transaction>?>?) =
        supplierRepository.fetchTransactions(page, limit, callback)

    /**
     * Without a token in App.instance the supplier fetch is skipped, and the callback is not
     * invoked at all.
     */
    override fun getSupplier(id: String, callback: ApiCallback<Supplier?>?) {
        if (App.instance.token != null) supplierRepository.fetchSupplier(id, callback)
    }

    override fun getCallToken(callback: ApiCallback<MilatroTokenResponse?>) =
        supplierRepository.fetchMilatroToken(callback)

    /**
     * The id and coordinates go to orderRepository.reportLocation. This is separate from
     * setOnlineStatus, which calls submitLocation with an address and an online flag.
     */
    override fun updateOnlineLocation(id: String, latitude: Double, longitude: Double, callback: ApiCallback<Unit>?) =
        orderRepository.reportLocation(id, latitude, longitude, callback)

    /**
     * The same return type is also available through fetchIncentiveAreas further down, which reads
     * from the admin-aliased repository instead.
     */
    override fun getIncentiveAreas(callback: ApiCallback<IncentiveAreas?>?) =
        supplierRepository.fetchIncentiveAreas(callback)

    /**
     * A null JSON object is silently ignored, leaving the callback uncalled. Otherwise the object
     * goes to updateProfileExtra.
     */
    override fun submitJsonRequest(json: JSONObject?, callback: ApiCallback<Unit>?) {
        json?.let { supplierRepository.updateProfileExtra(it, callback) }
    }

    /**
     * A null cityId is passed on as-is to the area repository.
     */
    override fun getAreas(cityId: String?, callback: ApiCallback<List<Area>?>?) =
        miscRepository.getAreas(cityId, callback)

    /**
     * The vehicleId goes to supplierRepository.removeVehicle. The callback here is non-nullable,
     * unlike most methods in this class.
     */
    override fun acknowledgeNotice(vehicleId: String, callback: ApiCallback<Unit>) =
        supplierRepository.removeVehicle(vehicleId, callback)

    /**
     * Support topics are loaded from the cache repository rather than through a network repository
     * call made here.
     */
    override fun getSupportTopics(callback: ApiCallback<ListOfString?>?) =
        cacheRepository.loadPreDefinedChatUser(callback)

    /**
     * All eight order fields and the callback go to submitOrderRequest in the same order.
     */
    override fun createOrder(
        orderId: String,
        comment: String,
        json: JSONObject?,
        address: String?,
        latitude: Double,
        longitude: Double,
        name: String?,
        phone: String?,
        callback: ApiCallback<Unit>?
    ) = orderRepository.submitOrderRequest(orderId, comment, json, address, latitude, longitude, name, phone, callback)

    /**
     * The parameter is nullable, but the !! makes a null announcement throw NullPointerException
     * before the cache repository is reached.
     */
    override fun markAnnouncementRead(announcement: Announcement?, callback: ApiCallback<Unit>?) =
        cacheRepository.saveAnnouncement(announcement!!, callback)

    /**
     * The supplier id and name are read from App.instance when the call is made, so they reflect
     * the current session. Either may be null when handed to the repository.
     */
    override fun updateSupplier(sheetId: String, profile: Supplier, callback: ApiCallback<Unit>?) {
        adminRepository.submitSupplierProfile(sheetId, profile, App.instance.supplierId, App.instance.supplierName, callback)
    }

    /**
     * Activation returns SupplierLoginInfo through the callback.
     */
    override fun activateSupplier(activationInfo: ActivationInfo, callback: ApiCallback<SupplierLoginInfo?>?) =
        supplierRepository.activateSupplier(activationInfo, callback)

    /**
     * Generic casts are erased at runtime, so this cast never fails here. A value of an unexpected
     * type would only fail where the data is read as PaymentAccessToken.
     */
    override fun getPaymentAccessToken(paymentProvider: String): LiveData<Resource<PaymentAccessToken?>> =
        supplierRepository.getPaymentAccessToken(paymentProvider) as LiveData<Resource<PaymentAccessToken?>>

    override fun uploadAssetImage(
        path: String,
        type: String,
        callback: ApiCallback<UploadAssetImageResponse?>?
    ) = supplierRepository.uploadAssetFile(path, type, callback)

    /**
     * The second argument to fetchOrderDetail is fixed at null. getOrders below does the same for
     * fetchOrdersByIds.
     */
    override fun getOrder(id: String, callback: ApiCallback<Order?>?) =
        orderRepository.fetchOrderDetail(id, null, callback)

    override fun submitRating(rate: Rate, callback: ApiCallback<Unit>?) =
        orderRepository.submitRate(rate, callback)

    /**
     * The list element type is Country, filled by orderRepository.getSupplierList.
     */
    override fun getFavoriteItems(callback: ApiCallback<List<Country>?>?) =
        orderRepository.getSupplierList(callback)

    override fun submitCodPayment(request: CODPaymentRequest, callback: ApiCallback<Unit>?) =
        orderRepository.submitCodPayment(request, callback)

    /**
     * Unlike most methods, this returns the repository LiveData directly with no cast, so the
     * types already match.
     */
    override fun getPaymentResponse(orderId: String, paymentType: String): LiveData<Resource<PaymentResponse>> =
        supplierRepository.createOrderPayment(orderId, paymentType)

    override fun getPlan(id: String): LiveData<Resource<ActivePlan>> =
        supplierRepository.getPlan(id)

    override fun fetchIncentiveAreas(callback: ApiCallback<IncentiveAreas?>?) =
        adminRepository.fetchIncentiveAreas(callback)

    /**
     * Both the Resource and its payload are cast to nullable types to match the interface.
     */
    override fun getCurrentPlan(): LiveData<Resource<ActivePlan?>?> =
        supplierRepository.getActivePlan() as LiveData<Resource<ActivePlan?>?>

    override fun getClaimUrl(policyId: String): LiveData<Resource<ClaimUrl?>> =
        supplierRepository.getClaimUrl(policyId) as LiveData<Resource<ClaimUrl?>>

    /**
     * getPlan and getPlanById both take an id but call different repository methods, getPlan and
     * getPlanInfo.
     */
    override fun getPlanById(id: String): LiveData<Resource<ActivePlan>> =
        supplierRepository.getPlanInfo(id)

    override fun updateQrCodes(configs: List<QRCodeConfig>, callback: ApiCallback<List<QRCodeConfig>?>?) =
        supplierRepository.saveQrConfigs(configs, callback)

    /**
     * The force flag is always false on this path. loginWithCredentials below lets the caller set
     * it.
     */
    override fun login(mobile: String, countryCode: String, resend: Boolean, callback: ApiCallback<LoginInfo?>?) =
        supplierRepository.login(mobile, countryCode, resend, false, callback)

    /**
     * The profile fetch runs only when App.instance holds a token. Otherwise the callback stays
     * uncalled.
     */
    override fun getProfile(callback: ApiCallback<Profile?>?) {
        if (App.instance.token != null) supplierRepository.fetchProfile(callback)
    }

    /**
     * The path goes to uploadOrderProof, and the LiveData is returned without a cast.
     */
    override fun getUploadedAsset(path: String): LiveData<Resource<UploadAssetImageResponse>> =
        supplierRepository.uploadOrderProof(path)

    override fun getBalance(callback: ApiCallback<UserBalance?>?) =
        supplierRepository.fetchUserBalance(callback)

    /**
     * No upload happens here. The repository's uploadAsset LiveData is returned, so the work
     * starts and is observed through that stream.
     */
    override fun getAssetUpload(path: String, type: String): LiveData<Resource<UploadAssetImageResponse>?> =
        supplierRepository.uploadAsset(path, type) as LiveData<Resource<UploadAssetImageResponse>?>

    override fun submitRequest(request: ReimbursementSubmitRequest): LiveData<Resource<Any>?> =
        supplierRepository.submitRequest(request) as LiveData<Resource<Any>?>

    override fun getLiveProfile(): LiveData<Resource<Profile?>> =
        supplierRepository.getProfile() as LiveData<Resource<Profile?>>

    override fun getBookNowCode(): LiveData<Resource<BookNowCodeResponse?>> =
        supplierRepository.getBookNowCode() as LiveData<Resource<BookNowCodeResponse?>>

    /**
     * The notify id, order id, status and coordinates go to orderRepository.updateNotifyStatus.
     */
    override fun bookRide(
        notifyId: String,
        orderId: String,
        status: String,
        latitude: Double,
        longitude: Double,
        callback: ApiCallback<Unit>?
    ) = orderRepository.updateNotifyStatus(notifyId, orderId, status, latitude, longitude, callback)

    override fun getInsurancePlans(): LiveData<Resource<List<InsurancePlan>?>> =
        supplierRepository.getInsurancePlans() as LiveData<Resource<List<InsurancePlan>?>>

    /**
     * Like the address searches, resolving an address also takes the Places key from AppConfig at
     * call time.
     */
    override fun resolveAddress(address: GeoAddress, callback: ApiCallback<GeoAddress>?) =
        locationRepository.resolveAddress(address, AppConfig.getConfig().getPlacesApiKey(), callback)

    override fun getUniformTimer(): LiveData<Resource<UniformTimerResponse?>> =
        supplierRepository.getUniformTimer() as LiveData<Resource<UniformTimerResponse?>>

    /**
     * The online flag travels with the coordinates and the optional address in one submitLocation
     * call.
     */
    override fun setOnlineStatus(
        id: String,
        latitude: Double,
        longitude: Double,
        address: String?,
        online: Boolean,
        callback: ApiCallback<Unit>?
    ) = orderRepository.submitLocation(id, latitude, longitude, address, online, callback)

    /**
     * Both times are Longs passed through unchanged. Their unit and ordering are decided by the
     * repository.
     */
    override fun getWaitingFee(startTime: Long, endTime: Long): LiveData<Resource<WaitingFee>?> =
        supplierRepository.getWaitingFee(startTime, endTime) as LiveData<Resource<WaitingFee>?>

    override fun getSettings(): LiveData<Resource<Any>?> =
        supplierRepository.getAccountStatus() as LiveData<Resource<Any>?>

    // On success, waits for the profile and appends its vaccination certificates to the documents
    override fun getPhotoDocuments(): LiveData<Resource<List<PhotoDocument>>> =
        supplierRepository.getPhotoDocuments().switchMap { docRes ->
            val mergedLiveData = MediatorLiveData<Resource<List<PhotoDocument>>>()
            // switchMap drops the previous mediator each time the documents stream emits, so a
            // profile source added for an older emission stops feeding the result.
            when (docRes.status) {
                // LOADING and any other status hit the empty else branch. The new mediator then
                // has no value, so observers see nothing until SUCCESS or ERROR arrives.
                Status.SUCCESS -> {
                    // getProfile() is requested again for each successful document emission, and
                    // every profile emission rebuilds the merged list from scratch.
                    mergedLiveData.addSource(supplierRepository.getProfile()) { profileRes: Resource<Profile?> ->
                        val mergedList = mutableListOf<PhotoDocument>()
                        // Null document data counts as an empty list, so the output can hold only
                        // vaccination entries.
                        docRes.data?.let { mergedList.addAll(it) }
                        // Without a profile, supplier or extra, no vaccination entries are added,
                        // and the merged list equals the documents.
                        val extra = profileRes.data?.supplier?.extra

                        // Entries lacking either a certificate URL or a status are skipped. For
                        // example, 3 documents plus 2 vaccination entries, one with a null status,
                        // give a list of 4.
                        extra?.vaccinationInfo?.forEach { vaccinationInfo ->
                            if (vaccinationInfo.certificateUrl != null && vaccinationInfo.status != null) {
                                // The type, time and vaccineType fields are copied as they are.
                                // Only imageUrl and status have to be present.
                                mergedList.add(PhotoDocument(
                                    imageUrl = vaccinationInfo.certificateUrl!!,
                                    type = vaccinationInfo.type,
                                    status = vaccinationInfo.status!!,
                                    time = vaccinationInfo.time,
                                    vaccineType = vaccinationInfo.vaccineType,
                                ))
                            }
                        }
                        // The status and message come from the profile resource. If the profile is
                        // still loading, the merged list is emitted with the profile's status, not
                        // SUCCESS.
                        mergedLiveData.value = Resource(profileRes.status, mergedList, profileRes.message)
                    }
                }
                // A document error is passed through as is, with no profile lookup.
                Status.ERROR -> mergedLiveData.value = docRes
                else -> {}
            }
            // The mediator is returned as the new switchMap target, even when nothing was added to
            // it.
            mergedLiveData
        }

    /**
     * The id string goes to fetchOrdersByIds exactly as given. How it is split into separate ids
     * is decided in the repository.
     */
    override fun getOrders(ids: String, callback: ApiCallback<List<Order>?>?) =
        orderRepository.fetchOrdersByIds(ids, null, callback)

    override fun getReimbursementFees(orderId: String?, type: String?): LiveData<Resource<List<ReimbursementFee>?>> =
        supplierRepository.getReimbursementFees(orderId, type) as LiveData<Resource<List<ReimbursementFee>?>>

    /**
     * Despite the method name, this calls updateDocument with the image URL, type, primary flag
     * and note.
     */
    override fun sendFeedback(imageUrl: String?, type: String?, primary: Boolean?, note: String?): LiveData<Resource<Any>?> =
        supplierRepository.updateDocument(imageUrl, type, primary, note) as LiveData<Resource<Any>?>

    /**
     * Each of id, file and type is forced non-null, so any null throws before the upload starts.
     * The leading 2 is passed to the repository as given.
     */
    override fun uploadImage(
        id: String?,
        file: File?,
        type: String?,
        callback: ApiCallback<ImageResponse?>?
    ) = supplierRepository.uploadImage(2, id!!, file!!, type!!, callback)

    override fun findAddressesNear(address: GeoAddress, callback: ApiCallback<ListOfGeoAddress?>?) =
        locationRepository.findAddressesNear(address, callback)

    /**
     * Both the session token and the given token must be non-null. Otherwise registerDevice is
     * skipped and the callback is not invoked.
     */
    override fun unsubscribe(token: String?, callback: ApiCallback<Unit>?) {
        if (App.instance.token != null && token != null) {
            supplierRepository.registerDevice(token, callback)
        }
    }

    override fun getServiceList(): LiveData<Resource<Any?>?> =
        supplierRepository.getAccountInfo() as LiveData<Resource<Any?>?>

    /**
     * The amount, type and note go to createWithdrawal, and the result is cast to a Resource of
     * Any.
     */
    override fun getPageData(amount: Int, type: String, note: String?): LiveData<Resource<Any>?> =
        supplierRepository.createWithdrawal(amount, type, note) as LiveData<Resource<Any>?>

    /**
     * When withToken is false, null is passed instead of App.instance.token.
     */
    override fun reverseGeocode(
        location: GeoLocation,
        withToken: Boolean,
        callback: ApiCallback<GeoAddress?>?
    ) = locationRepository.reverseGeocode(location, if (withToken) App.instance.token else null, callback)

    // Uploads the image first, then updates the document with the uploaded location
    override fun queryData(
        filePath: String?,
        fileName: String?,
        type: String,
        primary: Boolean?,
        note: String?
    ): LiveData<Resource<Any>?> {
        // Each emission of the upload stream replaces the previous mediator. An earlier
        // updateDocument source therefore stops being observed once a new upload status arrives.
        return adminRepository.uploadImage(filePath, fileName, type).switchMap { uploadRes ->
            val result = MediatorLiveData<Resource<Any>>()
            when (uploadRes.status) {
                Status.SUCCESS -> {
                    // A null upload location is still passed on, so updateDocument can be called
                    // with a null image URL.
                    val source = supplierRepository.updateDocument(uploadRes.data?.location, type, primary, note)
                    // Every emission of updateDocument is copied into the result, including its
                    // own loading and error states.
                    result.addSource(source) { value -> result.value = value }
                }
                else -> result.value = uploadRes
            }
            result
        }
    }

    /**
     * A null announcement does nothing and the callback is not invoked. Otherwise the announcement
     * goes to deleteAnnouncement.
     */
    override fun getAnnouncementText(announcement: Announcement?, callback: ApiCallback<String?>?) {
        announcement?.let { supplierRepository.deleteAnnouncement(it, callback) }
    }

    /**
     * A null code throws NullPointerException here, before verifyCode is called.
     */
    override fun sendVerificationCode(code: String?, callback: ApiCallback<Unit>?) =
        supplierRepository.verifyCode(code!!, callback)

    override fun getRoute(from: GeoLocation, to: GeoLocation, callback: ApiCallback<OSMNavigation?>?) =
        locationRepository.getRoute(from, to, callback)

    override fun getSavedAddresses(callback: ApiCallback<ListOfGeoAddress?>?) =
        locationRepository.getSavedAddresses(callback)

    /**
     * The available flag is passed with the coordinates to orderRepository.sendArrival.
     */
    override fun updateAvailability(
        id: String,
        latitude: Double,
        longitude: Double,
        available: Boolean,
        callback: ApiCallback<Unit>?
    ) = orderRepository.sendArrival(id, latitude, longitude, available, callback)

    /**
     * The cast widens the Resource payload to DataResponse wrapping a nullable list of payments.
     */
    override fun getPaymentList(paymentType: PaymentType, orderId: String?, status: String?): LiveData<Resource<DataResponse<List<Payment>?>>> =
        supplierRepository.getPayments(paymentType, orderId, status) as LiveData<Resource<DataResponse<List<Payment>?>>>

    override fun getHeatmap(cityId: String, vehicleType: String): LiveData<Resource<HeatmapModel>> =
        supplierRepository.getHeatmap(cityId, vehicleType)

    override fun createQrCode(config: QRCodeConfig, callback: ApiCallback<QRCodeConfig?>?) =
        supplierRepository.saveQrConfig(config, callback)

    /**
     * Nine trip fields plus the callback go to orderRepository.createOrder in the same order.
     */
    override fun submitTripRequest(
        orderId: String,
        action: String?,
        reason: String?,
        comment: String?,
        imageUrl: String?,
        latitude: Double,
        longitude: Double,
        confirmed: Boolean,
        note: String?,
        callback: ApiCallback<Unit>?
    ) = orderRepository.createOrder(orderId, action, reason, comment, imageUrl, latitude, longitude, confirmed, note, callback)

    /**
     * The por string goes to submitPod together with the order id and location.
     */
    override fun sendLocationUpdate(orderId: String, location: GeoLocation, por: String, callback: ApiCallback<Unit>?) =
        orderRepository.submitPod(orderId, location, por, callback)

    /**
     * The TransferCODResponse reaches the callback with a non-null type parameter.
     */
    override fun transferCod(
        amount: Double,
        orderId: String,
        paymentMethod: String,
        returnUrl: String,
        callback: ApiCallback<TransferCODResponse>?
    ) = supplierRepository.transferCod(amount, orderId, paymentMethod, returnUrl, callback)

    /**
     * The service id and the raw coordinates go to getOsrmRoute without being wrapped in
     * GeoLocation.
     */
    override fun getOsrmRoute(
        serviceId: String,
        fromLatitude: Double,
        fromLongitude: Double,
        toLatitude: Double,
        toLongitude: Double,
        callback: ApiCallback<OSRMResponse?>?
    ) = locationRepository.getOsrmRoute(serviceId, fromLatitude, fromLongitude, toLatitude, toLongitude, callback)

    /**
     * A callback-based counterpart of getPaymentList, keyed by payment type only.
     */
    override fun getPayments(paymentType: PaymentType, callback: ApiCallback<List<Payment>?>) =
        supplierRepository.fetchPayments(paymentType, callback)

    /**
     * Identical to login except that force comes from the caller.
     */
    override fun loginWithCredentials(
        mobile: String,
        countryCode: String,
        resend: Boolean,
        force: Boolean,
        callback: ApiCallback<LoginInfo?>?
    ) = supplierRepository.login(mobile, countryCode, resend, force, callback)

    /**
     * The stops go to getMultiStopRoute in the order given.
     */
    override fun getMultiStopRoute(routeStops: List<RouteStop>, callback: ApiCallback<OSMNavigation?>?) =
        locationRepository.getMultiStopRoute(routeStops, callback)

    /**
     * The amount is an Int here, while transferCod and depositFromMainAccount take Doubles.
     */
    override fun getPaymentStatus(amount: Int, provider: String, returnUrl: String): LiveData<Resource<PaymentResponse>> =
        supplierRepository.createPayment(amount, provider, returnUrl)

    /**
     * The supplierId is read once into a local, so the null check and the call use the same value.
     * With no supplierId, the callback stays uncalled.
     */
    override fun getMessageStatus(ids: String, callback: ApiCallback<ChatMessageStatus?>?) {
        val supplierId = App.instance.supplierId
        if (supplierId != null) {
            firebaseRepository.fetchUnreadThread(supplierId, ids, callback)
        }
    }

    override fun uploadCallLog(callLogBody: CallLogBody, callback: ApiCallback<Unit>?) =
        orderRepository.sendCallLog(callLogBody, callback)

    /**
     * A null status is forwarded, so any filtering by status is left to fetchOrders.
     */
    override fun getOrderHistory(page: Int, limit: Int, status: String?, callback: ApiCallback<ListOfOrders?>?) =
        orderRepository.fetchOrders(page, limit, status, callback)

    override fun getVehicle(callback: ApiCallback<SupplierVehicle?>) =
        supplierRepository.fetchVehicle(callback)

    /**
     * The CancelReason object travels alongside the type and note to cancelOrderWithReason.
     */
    override fun cancelOrder(
        order: Order,
        type: Int,
        note: String?,
        cancelReason: CancelReason,
        callback: ApiCallback<Unit>?
    ) = orderRepository.cancelOrderWithReason(order, type, note, cancelReason, callback)

    override fun getQrCodes(callback: ApiCallback<List<QRCodeConfig>?>?) =
        supplierRepository.fetchQrConfigs(callback)

    /**
     * The callback is filled by fetchFirebaseToken.
     */
    override fun getAppVersion(callback: ApiCallback<String?>?) =
        supplierRepository.fetchFirebaseToken(callback)

    /**
     * A successful fetchTerms call is what signals a working connection to the caller.
     */
    override fun checkConnection(callback: ApiCallback<Unit>?) =
        supplierRepository.fetchTerms(callback)

    /**
     * Converting with toInt() truncates toward zero before updateOnlineStatus is called, so 12.9
     * becomes 12, -1.5 becomes -1 and NaN becomes 0.
     */
    override fun setTipAmount(amount: Double, callback: ApiCallback<Unit>?) =
        supplierRepository.updateOnlineStatus(amount.toInt(), callback)

    /**
     * userId is ignored. Only the callback goes to loginChat.
     */
    override fun verifyCode(userId: String?, callback: ApiCallback<Unit>?) =
        miscRepository.loginChat(callback)

    /**
     * Training data for the city is read through the repository injected as firebaseRepository,
     * like the tiers.
     */
    override fun getTraining(cityId: String, callback: ApiCallback<Training?>?) =
        firebaseRepository.fetchTraining(cityId, callback)

    /**
     * The status string goes to supplierRepository.updateStatus.
     */
    override fun checkPhone(status: String, callback: ApiCallback<Unit>?) =
        supplierRepository.updateStatus(status, callback)

    /**
     * All six values are forced non-null, including referralCode, so any null argument throws
     * before registration starts.
     */
    override fun registerSupplier(
        name: String?,
        mobile: String?,
        email: String?,
        cityId: String?,
        location: GeoLocation?,
        referralCode: String?,
        callback: ApiCallback<LoginInfo>?
    ) = supplierRepository.register(name!!, mobile!!, email!!, cityId!!, location!!, referralCode!!, callback)

    /**
     * The callback receives whatever getStoredString yields, which may be null.
     */
    override fun getToken(callback: ApiCallback<String?>?) =
        supplierRepository.getStoredString(callback)

    /**
     * Announcements come from the cached list in supplierRepository, and the list elements may be
     * null.
     */
    override fun getAnnouncements(callback: ApiCallback<List<Announcement?>>?) =
        supplierRepository.loadCachedAnnouncements(callback)

}
