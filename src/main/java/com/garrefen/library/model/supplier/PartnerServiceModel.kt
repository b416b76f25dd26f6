/*
 * Gson wrapper for the nullable partner list under the "partners" key.
 */
package com.garrefen.library.model.supplier

import com.google.gson.annotations.SerializedName

data class PartnerServiceModel(
	@SerializedName("partners")
	var partners: List<Partner>?
)
