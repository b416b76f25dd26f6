/*
 * Carries one payment method as Gson reads it from the server, and Parcelize lets it pass between
 * screens. Texts come in Vietnamese and English pairs, and the three accessors below choose one by
 * isVietnamese(). The secondary constructor builds a method from an order's details: the first
 * non-null of name, methodTitle, title and displayName fills both names, so name null and
 * methodTitle "Cash" gives "Cash" in either language. Every field it does not pass keeps its
 * default, leaving enable false and defaultIcon 0.
 */
package com.garrefen.library.model.payment

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import localization.isVietnamese

/**
 * A payment method offered by the server (cash, wallet, bank...). Cached in the Payment table by
 * PaymentDaoImpl, which builds it with the 26 values in this order.
 */
@Parcelize
data class Payment(
    @SerializedName("name_vi_vn") val nameVi: String? = null,
    @SerializedName("name_en_us") val nameEn: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("description_vi_vn") val descriptionVi: String? = null,
    @SerializedName("description_en_us") val descriptionEn: String? = null,
    @SerializedName("promo_description_vi_vn") val promoDescriptionVi: String? = null,
    @SerializedName("promo_description_en_us") val promoDescriptionEn: String? = null,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("is_default") val isDefault: Boolean? = null,
    @SerializedName("instruction_url") val instructionUrl: String? = null,
    @SerializedName("index") val index: Int? = null,
    @SerializedName("default_icon") val defaultIcon: Int = 0,
    @SerializedName("enable") val enable: Boolean = false,
    @SerializedName("disable_for_service") val disableForService: List<String>? = null,
    @SerializedName("short_name_vi_vn") val shortNameVi: String? = null,
    @SerializedName("short_name_en_us") val shortNameEn: String? = null,
    @SerializedName("is_corporate_method") val isCorporateMethod: Boolean? = null,
    @SerializedName("deeplink") val deeplink: String? = null,
    @SerializedName("group_type") val groupType: String? = null,
    @SerializedName("method_type") val methodType: String? = null,
    @SerializedName("is_support_tokenize") val isSupportTokenize: Boolean? = null,
    @SerializedName("method_id") val methodId: String? = null,
    @SerializedName("extra_data") val extraData: PaymentExtraData? = null,
    @SerializedName("err_msg_vi_vn") val errMsgVi: String? = null,
    @SerializedName("err_msg_en_us") val errMsgEn: String? = null,
    @SerializedName("is_bank_account") val isBankAccount: Boolean? = null
) : Parcelable {

    /**
     * A method known only by its title (e.g. from an order's payment details): the title stands
     * for the name in both languages, and method is the code.
     */
    constructor(
        name: String?,
        methodTitle: String?,
        method: String?,
        iconUrl: String?,
        option: String?,
        balance: Int,
        title: String?,
        displayName: String?,
        methodId: String?,
        methodType: String?
    ) : this(
        nameVi = name ?: methodTitle ?: title ?: displayName,
        nameEn = name ?: methodTitle ?: title ?: displayName,
        code = method,
        iconUrl = iconUrl,
        methodId = methodId,
        methodType = methodType
    )

    // Vietnamese name when isVietnamese() returns true, otherwise English; there is no fallback,
    // so a null in the chosen language gives null even when the other is set.
    fun name(): String? = if (isVietnamese()) nameVi else nameEn

    // Same language rule; with an instance from the secondary constructor both descriptions are
    // null.
    fun description(): String? = if (isVietnamese()) descriptionVi else descriptionEn

    // Promo text by the same rule; null when the server sent none for that language.
    fun promoDescription(): String? = if (isVietnamese()) promoDescriptionVi else promoDescriptionEn
}
