/*
 * Models a user account that Gson fills from JSON through the SerializedName keys and that Android
 * passes between components as a Parcelable. The private Parcel constructor must read fields in
 * exactly the order writeToParcel writes them. Nullable numbers, booleans and nested objects are
 * each preceded by an int flag, 0 for null and 1 for present. The remaining methods work out
 * verification and COD eligibility from userVerified, partner and verifyStatus, format balances
 * from mainAccount, and edit the favorite and banned supplier lists in place. The document checks
 * also read the online and authenticated flags from BaseApplication.
 */
package com.garrefen.library.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.util.MoneyFormat
import com.garrefen.library.BaseApplication
import com.garrefen.library.model.bank.CashWallet
import com.garrefen.library.model.bank.WalletInfo
import com.garrefen.library.model.ekyc.DocumentStatus
import com.garrefen.library.model.user.Balance
import com.garrefen.library.model.user.UserCategories
import com.google.gson.annotations.SerializedName
import java.util.Currency
import kotlin.math.abs

/**
 * Fields without SerializedName (type, tags) are matched by Gson under their own names.
 * mainAccount maps a currency code to an amount and is never null, while the supplier lists stay
 * null unless the JSON or a caller supplies them.
 */
open class User(
        @SerializedName(value="_id")
        var phone: String = "",
        @SerializedName(value = "account_status")
        var accountStatus: String? = null,
        @SerializedName(value="name")
        var name: String? = null,
        @SerializedName(value="currency")
        var currency: String? = null,
        @SerializedName(value="country_code")
        private var rawCountryCode: String? = null,
        @SerializedName(value="referral_code")
        var referralCode: String? = null,
        @SerializedName(value="referral_id")
        var referralId: String? = null,
        @SerializedName(value="email")
        var email: String? = null,
        @SerializedName(value="create_time")
        var createTime: Double? = 0.0,
        @SerializedName(value="activate_time")
        var activateTime: Double? = 0.0,
        @SerializedName(value="rating")
        var rating: Double = 0.0,
        @SerializedName(value="status")
        var status: String? = null,
        var type: String? = null,
        @SerializedName(value="favorite_list")
        var favoriteList: MutableList<String>? = null,
        @SerializedName(value="banned_list")
        var bannedList: MutableList<String>? = null,
        @SerializedName(value="facebook_id")
        var facebookId: String? = null,
        @SerializedName(value="facebook_page_id")
        var facebookPageId: String? = null,
        @SerializedName(value="google_id")
        var googleId: String? = null,
        @SerializedName(value="main_account")
        var mainAccount: Map<String, Double> = HashMap(),
        @SerializedName(value="bonus_account")
        var bonusAccount: Balance? = null,
        @SerializedName(value="category")
        var category: String? = null,
        @SerializedName(value="partner")
        var partner: String? = null,
        @SerializedName(value="child_ids")
        var childIds: List<String>? = null,
        @SerializedName(value="parent_id")
        var parentId: String? = null,
        @SerializedName(value="city_id")
        var cityIds: List<String>? = null,
        @SerializedName(value="verified")
        var userVerified: Boolean? = false,
        @SerializedName(value="verify_status")
        var verifyStatus: String? = null,
        @SerializedName(value="extra")
        var extra: UserExtra? = null,
        @SerializedName(value="wallet_info")
        var walletInfo: WalletInfo? = null,
        @SerializedName(value="cash_wallet")
        var cashWallet: CashWallet? = null,
        @SerializedName(value="user_type")
        var userType: String? = null,
        @SerializedName(value="categories")
        var categories: List<UserCategories>? = null,
        @SerializedName(value="language")
        var language: String? = null,
        @SerializedName(value="points")
        var points: String? = null,
        @SerializedName(value="max_cod")
        var maxCod: Double? = null,
        var tags: MutableList<String>? = null,
        @SerializedName(value="no_promotion")
        var noPromotion: Boolean = false,
        @SerializedName(value="score")
        var score: Int? = null,
        @SerializedName("enable_passcode")
        var enablePasscode: Boolean? = false,
    @SerializedName(value="suspended_comment")
        var suspendedComment: String? = null,
        @SerializedName(value="suspended_until")
        var suspendedUntil: Long? = null,
        @SerializedName("postpaid")
        var postpaid: Int? = null,
        @SerializedName("preferred_services")
        var preferredServices: List<String>? = null
) : Parcelable {

    // Compared by isSuspended with exact, case-sensitive equality, unlike the case-insensitive
    // VerifyStatus checks.
    object AccountStatus{
        const val SUSPENDED = "SUSPENDED"
    }

    // Falls back to "VN" when no country code is set
    var countryCode:String?
        get() {
        // An empty string is treated the same as null, so both read back as the fallback.
        return if (rawCountryCode.isNullOrEmpty()){
            "VN"
        }else{
            rawCountryCode
        }
    }
    set(value){
        // The value is stored unchanged, so assigning null or "" makes the getter return the
        // fallback again.
        rawCountryCode = value
    }

    // Each read here must match the order and flag layout of writeToParcel; a single mismatch
    // shifts every later field. phone is forced non-null because writeToParcel always writes the
    // non-null property.
    private constructor(parcel: Parcel) : this(
            phone = parcel.readString()!!,
            accountStatus = parcel.readString(),
            name = parcel.readString(),
            currency = parcel.readString(),
            rawCountryCode = parcel.readString(),
            referralCode = parcel.readString(),
            referralId = parcel.readString(),
            email = parcel.readString(),
            createTime = if (parcel.readInt() == 0) null else parcel.readDouble(),
            activateTime = if (parcel.readInt() == 0) null else parcel.readDouble(),
            rating = parcel.readDouble(),
            status = parcel.readString(),
            type = parcel.readString(),
            favoriteList = parcel.createStringArrayList(),
            bannedList = parcel.createStringArrayList(),
            facebookId = parcel.readString(),
            facebookPageId = parcel.readString(),
            googleId = parcel.readString(),
            mainAccount = parcel.readInt().takeIf { it > 0 }?.let{size ->
                val linkedHashMap = LinkedHashMap<String, Double>(size)
                // A count of 0 (or less) skips the loop and yields an empty HashMap. A
                // LinkedHashMap keeps keys in the order they were written, so the "first entry"
                // used by the balance getters is the same as the sender's iteration order.
                repeat(size){
                    // Entries arrive as key then value pairs, matching the loop in writeToParcel.
                    linkedHashMap[parcel.readString()!!] = parcel.readDouble()
                }
                return@let linkedHashMap
            } ?: HashMap(),
            bonusAccount = if (parcel.readInt() == 0) null else Balance.CREATOR.createFromParcel(parcel),
            category = parcel.readString(),
            partner = parcel.readString(),
            childIds = parcel.createStringArrayList(),
            parentId = parcel.readString(),
            cityIds = parcel.createStringArrayList(),
            userVerified = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            verifyStatus = parcel.readString(),
            extra = if (parcel.readInt() == 0) null else UserExtra.CREATOR.createFromParcel(parcel),
            walletInfo = if (parcel.readInt() == 0) null else WalletInfo.CREATOR.createFromParcel(parcel),
            cashWallet = if (parcel.readInt() == 0) null else parcelableCreator<CashWallet>().createFromParcel(parcel),
            userType = parcel.readString(),
            categories = if (parcel.readInt() == 0) null else parcel.readInt().let{size ->
                val arrayList = ArrayList<UserCategories>(size)
                // categories uses two ints, a presence flag and then the element count, before the
                // elements themselves.
                repeat(size){
                    arrayList.add(UserCategories.CREATOR.createFromParcel(parcel))
                }
                return@let arrayList
            },
            language = parcel.readString(),
            points = parcel.readString(),
            maxCod = if (parcel.readInt() == 0) null else parcel.readDouble(),
            tags = parcel.createStringArrayList(),
            noPromotion = parcel.readInt() != 0,
            score = if (parcel.readInt() == 0) null else parcel.readInt(),
            enablePasscode = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            suspendedComment = parcel.readString(),
            suspendedUntil = if (parcel.readInt() == 0) null else parcel.readLong(),
            postpaid = if (parcel.readInt() == 0) null else parcel.readInt(),
            preferredServices = parcel.createStringArrayList()

    )

    // userType is compared case-insensitively, and a null userType does not equal "Corporation",
    // so a verified user with no type can upgrade.
    fun canUpgradeAccount(): Boolean {
        if (isVerified()) {
            return !"Corporation".equals(userType, ignoreCase = true)
        }
        return false
    }

    // Elvis binds tighter than ||, so this is (userVerified ?: false) || isPartner(): a null flag
    // counts as false, and any non-empty partner makes the user verified.
    fun isVerified(): Boolean{
        return userVerified?:false || isPartner()
    }

    // A null verifyStatus yields false here and in the two status checks below.
    fun isVerifySubmitted():Boolean{
        return VerifyStatus.SUBMITTED.equals(verifyStatus, true)
    }

    fun isVerifyRejected() :Boolean{
        return VerifyStatus.REJECT.equals(verifyStatus, true);
    }

    fun isVerifyCompleted():Boolean{
        return VerifyStatus.COMPLETED.equals(verifyStatus, true)
    }

    // Only the first entry in map iteration order is used. For example, {"VND": -15000.0} gives
    // "-", then the currency symbol, then the formatted 15000.0, because abs strips the sign
    // before formatting. Each key is passed to Currency.getInstance as an ISO 4217 code, and the
    // symbol follows the default locale. An empty map gives the fixed "đ0".
    fun getMainAccountString():String {
            for (keys in mainAccount.keys){
                val currency = Currency.getInstance(keys)
                val amount = mainAccount[keys]!!
                return "${if (amount < 0) "-" else ""}${currency.symbol}${MoneyFormat.formatAmount(abs(amount))}"
            }
        return "đ0"
    }

    // An exact currency match wins. A null or absent code falls back to the first entry, so
    // {"USD": 5.0} asked for "VND" returns 5.0. An empty map returns 0.0.
    fun getTotalMainAccount(currencyCode:String?):Double{
        if (currencyCode!= null && mainAccount.containsKey(currencyCode)){
            return mainAccount[currencyCode]!!
        }
        for (keys in mainAccount.keys){
            return mainAccount[keys]!!
        }
        return 0.0
    }
    // Currency.getInstance throws on a null or unknown code; both cases are caught and produce an
    // empty symbol.
    fun getCurrencySymbol():String{
        return try {
            Currency.getInstance(currency).symbol
        }catch (ex: Exception){
            ""
        }
    }
    // Sets supplierInList to 1 for a favorite supplier or 2 for a banned one. The favorite check
    // returns first, so a supplier on both lists gets 1. A supplier on neither list leaves the
    // order's value untouched.
    fun enrichFavoriteOrBan(order: Order) {
        favoriteList?.let {
            for (s in it) {
                if (s == order.supplierId) {
                    order.supplierInList = 1
                    return
                }
            }
        }

        bannedList?.let {
            if (it.any { banned -> banned == order.supplierId }){
                order.supplierInList = 2
            }
        }
    }

    // Adds to the favorite or the banned list and skips duplicates. If the chosen list is null,
    // nothing is created and the call does nothing. Adding a favorite does not remove the supplier
    // from the banned list, and the reverse also holds.
    fun updateSupplierList(supplierId: String, isFavorite: Boolean) {
        if (isFavorite) {
            favoriteList?.let {
                if (!it.contains(supplierId)) it.add(supplierId)
                return
            }
            return
        }
        if (this@User.bannedList != null) {
            val bannedList = this@User.bannedList
            if (!bannedList!!.contains(supplierId)) bannedList.add(supplierId)
        }
    }

    // Removes the first occurrence from the chosen list. When the favorite list is null and
    // isFavorite is true, control reaches the early return below and the banned list is never
    // touched.
    fun removeSupplierList(supplierId: String, isFavorite: Boolean) {
        var i: Int
        favoriteList?.let {
            if (isFavorite) {
                i = it.indexOf(supplierId)
                if (i >= 0) it.removeAt(i)
                return
            }
        }
        if (isFavorite) return
        i = bannedList?.indexOf(supplierId) ?: -1
        if (i != -1) bannedList!!.removeAt(i)
    }

    fun getChildIdSize():Int{
        return childIds?.size ?: 0
    }

    // Any non-empty partner value counts, and isVerified relies on this.
    fun isPartner():Boolean{
        return !partner.isNullOrEmpty()
    }

    fun isApprovedId():Boolean{
        return VerifyStatus.APPROVED_ID.equals(verifyStatus,true)
    }
    // True for a verified user or for a status of COMPLETED, APPROVED_ID, SUBMITTED or REJECT.
    // IN_REVIEW_ID, any other status, or no status gives false for an unverified user.
    fun allowCOD():Boolean{
        return isVerified()
                || isVerifyCompleted()
                || isApprovedId()
                || isVerifySubmitted()
                || isVerifyRejected()
    }
    // A null or empty list both mean an update is needed.
    fun needUpdateCategory(): Boolean {
        return categories.isNullOrEmpty()
    }

    // Either the single legacy category or a non-empty categories list is enough.
    fun hasCategory(): Boolean {
        return category != null || !categories.isNullOrEmpty()
    }

    fun isInPreviewId():Boolean{
        return VerifyStatus.IN_REVIEW_ID.equals(verifyStatus,true)
    }
    // For an unverified user, the prompt shows when there is no status or the status is
    // APPROVED_ID or IN_REVIEW_ID. SUBMITTED, COMPLETED and REJECT suppress it.
    fun needShowAskVerify():Boolean{
        return if (!isVerified()){
            verifyStatus.isNullOrEmpty()
                    || isApprovedId()
                    || isInPreviewId()
        }else{
            false
        }
    }
    // Holds the verifyStatus values, which every check compares ignoring case.
    interface VerifyStatus{
        companion object{
            const val SUBMITTED = "SUBMITTED"
            const val COMPLETED = "COMPLETED"
            const val REJECT = "REJECT"
            const val APPROVED_ID = "APPROVED_ID"
            const val IN_REVIEW_ID = "IN_REVIEW_ID"
        }

    }

    // Returns 3 when the application reports online and 4 otherwise. hasFullDocuments and
    // hasFullApprovedDocuments compare against this count.
    private fun getTotalDocuments(): Int{
        return if (BaseApplication.getInstance().isOnline) 3 else 4
    }

    // Requires the filtered count to equal the expected total exactly, so extra or duplicate
    // matching documents also fail. For example, when online (3 expected) and authenticated, an
    // avatar, both ID sides and a video make 4 and return false. Each counted document needs a
    // non-empty image and a status other than rejected. A null extra or document list gives false.
    // The inner return exits the whole function.
    fun hasFullDocuments(): Boolean{
        // Only avatar, ID sides and (when enabled) video documents count
        val ownDocs = extra?.documents?.filter { it.isAvatar || it.isBackID || it.isFrontID || (BaseApplication.getInstance().isAuthenticated && it.isVideo) }
        val totalDocuments = getTotalDocuments()
        return ownDocs?.let {
            return it.size == totalDocuments && it.all { document -> document.imageUrl.isNotEmpty() && document.status != DocumentStatus.STATUS_REJECTED.status }
        }?: false
    }

    // Same counting as hasFullDocuments, but every counted document must be approved rather than
    // merely not rejected.
    fun hasFullApprovedDocuments(): Boolean{
        // Only avatar, ID sides and (when enabled) video documents count
        val ownDocs = extra?.documents?.filter { it.isAvatar || it.isBackID || it.isFrontID || (BaseApplication.getInstance().isAuthenticated && it.isVideo) }
        val totalDocuments = getTotalDocuments()
        return ownDocs?.let {
            return it.size == totalDocuments && it.all { document -> document.imageUrl.isNotEmpty() && document.status == DocumentStatus.STATUS_APPROVED.status }
        }?: false
    }

    // A missing walletInfo counts as no virtual account.
    fun hasVirtualAccount(): Boolean{
        return walletInfo?.hasVirtualAccount() ?: false
    }

    // Returns the part of category before the first "-". For example, "shop-food" gives "shop", a
    // category without a dash is returned whole, and a null category gives null.
    fun getOldUserType(): String?{
        val cat = category ?: return null
        if (!cat.contains("-")) return category
        return category?.split("-")?.firstOrNull()
    }

    // Only null counts as missing here, so an empty categories list does not trigger this, unlike
    // needUpdateCategory.
    fun firstUpdateCategories() = userType == null || categories == null

    // Every delegate on extra reports false when extra is null.
    fun isLinkedShopeePay() = extra?.isLinkedShopeePay() ?: false
    fun isLinkedZaloPay() = extra?.isLinkedZaloPay() ?: false

    fun allowAutoChargeShopeePay() = extra?.allowAutoChargeShopeePay() ?: false
    fun allowAutoChargeZaloPay() = extra?.allowAutoChargeZaloPay() ?: false

    fun isSuspended(): Boolean{
        return accountStatus ==  AccountStatus.SUSPENDED
    }

    // The write order is the wire format that the private constructor reads back. A new field must
    // be appended at the same position on both sides.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(accountStatus)
        parcel.writeString(name)
        parcel.writeString(currency)
        parcel.writeString(rawCountryCode)
        parcel.writeString(referralCode)
        parcel.writeString(referralId)
        parcel.writeString(email)

        // The flag-then-value pattern keeps null distinct from 0.0; the constructor reads the flag
        // first.
        if (createTime == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            parcel.writeDouble(createTime!!)
        }
        if (activateTime == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            parcel.writeDouble(activateTime!!)
        }

        parcel.writeDouble(rating)
        parcel.writeString(status)
        parcel.writeString(type)
        // writeStringList writes -1 for a null list, and createStringArrayList turns that back
        // into null, so these lists need no separate flag.
        parcel.writeStringList(favoriteList)
        parcel.writeStringList(bannedList)
        parcel.writeString(facebookId)
        parcel.writeString(facebookPageId)
        parcel.writeString(googleId)

        // The size is written before the key/value pairs; an empty map writes just 0.
        mainAccount.let {
            parcel.writeInt(it.size)
            for (item in it.entries){
                parcel.writeString(item.key)
                parcel.writeDouble(item.value)
            }
        }

        if (bonusAccount == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            bonusAccount!!.writeToParcel(parcel, flags)
        }

        parcel.writeString(category)
        parcel.writeString(partner)
        parcel.writeStringList(childIds)
        parcel.writeString(parentId)
        parcel.writeStringList(cityIds)

        // Uses two ints, presence and then the value, so the three states null, false and true all
        // survive.
        if (userVerified == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            parcel.writeInt(if (userVerified == true) 1 else 0)
        }

        parcel.writeString(verifyStatus)

        if (extra == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            extra!!.writeToParcel(parcel, flags)
        }

        if (walletInfo == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            walletInfo!!.writeToParcel(parcel, flags)
        }

        if (cashWallet == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            cashWallet!!.writeToParcel(parcel, flags)
        }

        parcel.writeString(userType)

        // Writes the presence flag, then the size, then each element, mirroring the constructor's
        // nested read.
        if (categories == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            parcel.writeInt(categories!!.size)
            for (category in categories!!)
                category.writeToParcel(parcel, flags)
        }

        parcel.writeString(language)
        parcel.writeString(points)

        if (maxCod == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            parcel.writeDouble(maxCod!!)
        }

        parcel.writeStringList(tags)
        // noPromotion is non-null, so it uses a bare 0/1 int without a presence flag.
        parcel.writeInt(if (noPromotion) 1 else 0)

        if (score == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            parcel.writeInt(score!!)
        }

        if (enablePasscode == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            parcel.writeInt(if (enablePasscode!!) 1 else 0)
        }

        parcel.writeString(suspendedComment)

        if (suspendedUntil == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            parcel.writeLong(suspendedUntil!!)
        }
        if (postpaid == null) parcel.writeInt(0) else{
            parcel.writeInt(1)
            parcel.writeInt(postpaid!!)
        }

        // This is the last field written, and it must remain the last one read in the constructor.
        parcel.writeStringList(preferredServices)
    }

    // Reports no special contents flags for this parcel.
    override fun describeContents(): Int {
        return 0
    }

    // A companion object named CREATOR is what the Android Parcelable machinery looks up. newArray
    // returns a null-filled array of the requested size.
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
