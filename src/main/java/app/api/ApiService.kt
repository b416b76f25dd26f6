/*
 * Declares the backend contract that screens and repositories call for login, orders, routing,
 * payments, addresses, plans and uploads. Each method either reports its result through an
 * ApiCallback parameter typed with the expected payload, or returns a LiveData wrapping a Resource
 * that callers observe. The callback methods return nothing, so the result reaches the caller only
 * through the callback. Unit callbacks carry no payload and only signal that the call ended.
 * Implementations are free to choose threading and retry behaviour, because the interface fixes
 * only the types.
 */
package app.api

import androidx.lifecycle.LiveData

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

import api.request.ReimbursementSubmitRequest

import app.model.Country
import app.network.ApiCallback
import app.repository.Resource

import java.io.File

import org.json.JSONObject

/**
 * Most callback parameters have nullable types, so every implementation must accept a null
 * callback. Only four methods require a non-null callback: acknowledgeNotice, getCallToken,
 * getPayments and getVehicle.
 */
interface ApiService {
    fun getToken(callback: ApiCallback<String?>?)

    fun getAppVersion(callback: ApiCallback<String?>?)

    fun removeToken(token: String?, param: ApiCallback<Unit>?)

    fun getAnnouncements(param: ApiCallback<List<Announcement?>>?)

    /**
     * Both the Resource and its payload are loosely typed here. Observers must handle a null
     * emission and cast the Any payload themselves.
     */
    fun getSettings(): LiveData<Resource<Any>?>

    /**
     * Unlike getSettings, the payload inside the Resource is also nullable.
     */
    fun getServiceList(): LiveData<Resource<Any?>?>

    fun getAnnouncementText(text: Announcement?, param: ApiCallback<String?>?)

    fun markAnnouncementRead(text: Announcement?, param: ApiCallback<Unit>?)

    /**
     * Both the notice id and the callback are non-null, unlike the nullable parameters of the
     * neighbouring announcement methods.
     */
    fun acknowledgeNotice(noticeId: String, param: ApiCallback<Unit>)

    fun verifyCode(text: String?, param: ApiCallback<Unit>?)

    fun sendVerificationCode(phoneNumber: String?, param: ApiCallback<Unit>?)

    fun getCallToken(callback: ApiCallback<MilatroTokenResponse?>)

    fun getOrder(orderId: String, param: ApiCallback<Order?>?)

    fun uploadCallLog(body: CallLogBody, param: ApiCallback<Unit>?)

    fun login(countryCode: String, phoneNumber: String, rememberMe: Boolean, param: ApiCallback<LoginInfo?>?)

    /**
     * This takes the same leading arguments as login, plus a flag that selects the supplier
     * endpoint.
     */
    fun loginWithCredentials(
        countryCode: String,
        phoneNumber: String,
        rememberMe: Boolean,
        useSupplierEndpoint: Boolean,
        param: ApiCallback<LoginInfo?>?
    )

    fun logout(param: ApiCallback<Unit>?)

    fun activateSupplier(info: ActivationInfo, param: ApiCallback<SupplierLoginInfo?>?)

    fun getSupplier(supplierId: String, callback: ApiCallback<Supplier?>?)

    fun getSupportTopics(param: ApiCallback<ListOfString?>?)

    /**
     * supplierId is an Int here, while getSupplier and updateSupplier take a String id, so callers
     * may need to convert.
     */
    fun reportOrder(
        order: Order,
        supplierId: Int,
        code: String?,
        note: String?,
        param: ApiCallback<Unit>?
    )

    fun unsubscribe(topic: String?, param: ApiCallback<Unit>?)

    fun checkPhone(text: String, param: ApiCallback<Unit>?)

    /**
     * This has exactly the same signature as fetchIncentiveAreas, so the compiler will not catch a
     * call to the wrong one.
     */
    fun getIncentiveAreas(param: ApiCallback<IncentiveAreas?>?)

    fun getReferralStatus(callback: ApiCallback<ReferralStatus?>?)

    fun getAreas(areaCode: String?, param: ApiCallback<List<Area>?>?)

    fun setAutoAccept(times: AutoAcceptBody, param: ApiCallback<Unit>?)

    /**
     * Latitude and longitude are adjacent Doubles, so swapping them still compiles. Radius is an
     * optional String rather than a number.
     */
    fun setOnlineStatus(status: String, latitude: Double, longitude: Double, radius: String?, accuracy: Boolean, param: ApiCallback<Unit>?)

    /**
     * The emitted Resource is non-null, unlike the nullable Resource emitted by getSettings.
     */
    fun getHeatmap(query: String, zone: String): LiveData<Resource<HeatmapModel>>

    fun getFavoriteItems(param: ApiCallback<List<Country>?>?)

    fun findAddressesNear(
        query: GeoAddress,
        param: ApiCallback<ListOfGeoAddress?>?
    )

    fun getRoute(
        request: GeoLocation,
        destination: GeoLocation,
        param: ApiCallback<OSMNavigation?>?
    )

    fun getSavedAddresses(param: ApiCallback<ListOfGeoAddress?>?)

    fun getPaymentAccessToken(orderId: String): LiveData<Resource<PaymentAccessToken?>>

    fun submitCodPayment(request: CODPaymentRequest, param: ApiCallback<Unit>?)

    fun updateLocationExtra(
        locationExtra: LocationExtra,
        param: ApiCallback<Unit>?
    )

    fun updateRadius(maxDistance: Double, param: ApiCallback<Unit>?)

    fun setTipAmount(amount: Double, param: ApiCallback<Unit>?)

    fun getProfile(param: ApiCallback<Profile?>?)

    fun refreshSession(param: ApiCallback<Unit>?)

    fun getUniformTimer(): LiveData<Resource<UniformTimerResponse?>>

    fun getOrders(status: String, param: ApiCallback<List<Order>?>?)

    /**
     * Every input is nullable, but the callback is typed with a non-null LoginInfo, whereas login
     * and loginWithCredentials deliver LoginInfo?.
     */
    fun registerSupplier(
        username: String?,
        countryCode: String?,
        phoneNumber: String?,
        deviceId: String?,
        location: GeoLocation?,
        password: String?,
        param: ApiCallback<LoginInfo>?
    )

    /**
     * The callback is non-null, so callers must always supply one.
     */
    fun getPayments(type: PaymentType, param: ApiCallback<List<Payment>?>)

    fun getQrCodes(param: ApiCallback<List<QRCodeConfig>?>?)

    fun createQrCode(qrCode: QRCodeConfig, param: ApiCallback<QRCodeConfig?>?)

    fun updateQrCodes(qrCodes: List<QRCodeConfig>, param: ApiCallback<List<QRCodeConfig>?>?)

    fun submitJsonRequest(info: JSONObject?, param: ApiCallback<Unit>?)

    fun getLiveProfile(): LiveData<Resource<Profile?>>

    /**
     * force is a nullable Boolean, so implementations see three cases: true, false and null.
     */
    fun queryData(path: String?, method: String?, subPath: String, force: Boolean?, accept: String?): LiveData<Resource<Any>?>

    fun uploadImage(folder: String?, imageFile: File?, fileName: String?, param: ApiCallback<ImageResponse?>?)

    /**
     * The File is required, but the String result delivered to the callback may be null.
     */
    fun uploadFile(localPath: String, fileType: Int, file: File, callback: ApiCallback<String?>?)

    /**
     * fee and interval are both Long, so passing them in the wrong order still compiles.
     */
    fun getWaitingFee(fee: Long, interval: Long): LiveData<Resource<WaitingFee>?>

    fun getBalance(param: ApiCallback<UserBalance?>?)

    /**
     * This has the same signature as getPlanById, so the two are interchangeable at compile time.
     */
    fun getPlan(planId: String): LiveData<Resource<ActivePlan>>

    fun getPlanById(planId: String): LiveData<Resource<ActivePlan>>

    fun getInsurancePlans(): LiveData<Resource<List<InsurancePlan>?>>

    fun getAssetUpload(assetType: String, countryCode: String): LiveData<Resource<UploadAssetImageResponse>?>

    fun getUploadedAsset(reference: String): LiveData<Resource<UploadAssetImageResponse>>

    fun getClaimUrl(type: String): LiveData<Resource<ClaimUrl?>>

    fun getCurrentPlan(): LiveData<Resource<ActivePlan?>?>

    fun getPhotoDocuments(): LiveData<Resource<List<PhotoDocument>>>

    /**
     * accept is required here but optional in queryData. Both methods emit untyped Resource
     * payloads.
     */
    fun getPageData(pageId: Int, accept: String, value: String?): LiveData<Resource<Any>?>

    /**
     * page and rowsPerPage are both Int. Passing, for example, (20, 1) instead of (1, 20) compiles
     * and requests a different slice.
     */
    fun getTransactions(
        page: Int,
        rowsPerPage: Int,
        param: ApiCallback<List<Transaction>?>?
    )

    /**
     * beneficiaryName, phoneNumber and note are all non-null Strings. An argument placed in the
     * wrong position compiles without error.
     */
    fun transferCod(
        amount: Double,
        phoneNumber: String,
        beneficiaryName: String,
        note: String,
        param: ApiCallback<TransferCODResponse>?
    )

    fun reverseGeocode(location: GeoLocation, searchQuery: Boolean, callback: ApiCallback<GeoAddress?>?)

    fun getMessageStatus(messageId: String, callback: ApiCallback<ChatMessageStatus?>?)

    fun updateOnlineLocation(
        status: String,
        latitude: Double,
        longitude: Double,
        param: ApiCallback<Unit>?
    )

    fun submitRating(rating: Rate, param: ApiCallback<Unit>?)

    fun fetchIncentiveAreas(param: ApiCallback<IncentiveAreas?>?)

    /**
     * query and type are both Int. The String parameter named param is a filter value, and the
     * result arrives through the parameter named callback.
     */
    fun getOrderHistory(
        query: Int,
        type: Int,
        param: String?,
        callback: ApiCallback<ListOfOrders?>?
    )

    fun getVehicle(param: ApiCallback<SupplierVehicle?>)

    /**
     * This has the same signature as searchAddressesByLocation. The compiler cannot tell the two
     * apart at a call site.
     */
    fun searchNearbyAddresses(
        request: GeoLocation?,
        query: String,
        region: String?,
        param: ApiCallback<ListOfGeoAddress>?
    )

    fun searchAddressesByLocation(
        request: GeoLocation?,
        query: String,
        region: String?,
        param: ApiCallback<ListOfGeoAddress>?
    )

    /**
     * name and abn are required, while gender, bankCode and accountNumber may be null.
     */
    fun updateProfileDetails(
        name: String,
        gender: String?,
        abn: String,
        bankCode: String?,
        accountNumber: String?,
        param: ApiCallback<Unit>?
    )

    fun submitRequest(request: ReimbursementSubmitRequest): LiveData<Resource<Any>?>

    fun sendFeedback(feedbackType: String?, message: String?, includeLocation: Boolean?, subject: String?): LiveData<Resource<Any>?>

    fun bookRide(vehicleType: String, from: String, vehicleId: String, latitude: Double, longitude: Double, param: ApiCallback<Unit>?)

    fun resolveAddress(
        location: GeoAddress,
        param: ApiCallback<GeoAddress>?
    )

    fun getReimbursementFees(id: String?, vehicleType: String?): LiveData<Resource<List<ReimbursementFee>?>>

    fun getBookNowCode(): LiveData<Resource<BookNowCodeResponse?>>

    fun getPaymentList(type: PaymentType, startDate: String?, endDate: String?): LiveData<Resource<DataResponse<List<Payment>?>>>

    /**
     * transactionId is a String here but an Int in getPaymentStatus, although both emit
     * PaymentResponse.
     */
    fun getPaymentResponse(transactionId: String, vehicleId: String): LiveData<Resource<PaymentResponse>>

    fun getPaymentStatus(transactionId: Int, orderId: String, accountCode: String): LiveData<Resource<PaymentResponse>>

    /**
     * The item details travel as a raw JSONObject. The caller alone is responsible for its
     * structure.
     */
    fun createOrder(
        packageSize: String,
        vehicleId: String,
        itemDetails: JSONObject?,
        deliveryType: String?,
        latitude: Double,
        longitude: Double,
        countryCode: String?,
        personName: String?,
        param: ApiCallback<Unit>?
    )

    fun checkConnection(param: ApiCallback<Unit>?)

    /**
     * Most of the descriptive fields are nullable Strings. Only packageSize, the coordinates and
     * isSuggestion are required.
     */
    fun submitTripRequest(
        packageSize: String,
        vehicleId: String?,
        areaDetails: String?,
        time: String?,
        tripRoute: String?,
        latitude: Double,
        longitude: Double,
        isSuggestion: Boolean,
        preferredTime: String?,
        param: ApiCallback<Unit>?
    )

    fun uploadAssetImage(urlReference: String, imageId: String, param: ApiCallback<UploadAssetImageResponse?>?)

    /**
     * Four Doubles follow in the order origin latitude, origin longitude, destination latitude,
     * destination longitude. Any reordering compiles.
     */
    fun getOsrmRoute(
        start: String,
        originLat: Double,
        originLng: Double,
        destLat: Double,
        destLng: Double,
        param: ApiCallback<OSRMResponse?>?
    )

    /**
     * This returns the same OSMNavigation type as getRoute, but takes a list of stops instead of
     * one origin and one destination.
     */
    fun getMultiStopRoute(
        request: List<RouteStop>,
        param: ApiCallback<OSMNavigation?>?
    )

    fun sendLocationUpdate(itemId: String, location: GeoLocation, tipAmount: String, param: ApiCallback<Unit>?)

    fun updateAvailability(
        status: String,
        latitude: Double,
        longitude: Double,
        advance: Boolean,
        param: ApiCallback<Unit>?
    )

    fun updateSupplier(supplierId: String, supplierInfo: Supplier, param: ApiCallback<Unit>?)

    fun getTraining(language: String, param: ApiCallback<Training?>?)

    fun getAddressByPlaceId(placeId: String, param: ApiCallback<GeoAddress?>?)

    /**
     * Both an Order and a separate nullable orderId are passed. includeInsurance is an Int, not a
     * Boolean.
     */
    fun cancelOrder(
        orderDetails: Order,
        includeInsurance: Int,
        orderId: String?,
        status: CancelReason,
        param: ApiCallback<Unit>?
    )

    fun getTier(tierId: String, param: ApiCallback<TierResponse>?)

    fun depositFromMainAccount(amount: Double, param: ApiCallback<Unit>?)
}
