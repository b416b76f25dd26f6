/*
 * Collects vaccination records in insertion order and nests their JSON forms in one array under
 * the covid_19 key.
 */
package com.garrefen.library.model.supplier

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class VaccinationInfoList {
    private val infoList = ArrayList<VaccinationInfo>()

    fun add(info: VaccinationInfo){
        infoList.add(info)
    }

    /**
     * An empty list still gives {"covid_19":[]}; a JSONException from any entry propagates.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val child = JSONArray()
        infoList.forEach {
            child.put(it.toJson())
        }
        val json = JSONObject()
        json.put("covid_19", child)
        return json
    }
}
