/*
 * Request body carrying the enabled_partners string list, null by default.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName

data class PartnerServicesRequestModel(
	@SerializedName("enabled_partners") var enabledPartners: List<String>? = null
)
