/*
 * Value type pairing batch data with query parameters; equality, hash and toString all use exactly
 * these two JSONObjects.
 */
package payloadrequest

import org.json.JSONObject

internal class ReportAddPayload(
    val batchData: JSONObject,
    val queryParams: JSONObject
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportAddPayload) return false

        if (batchData != other.batchData) return false
        if (queryParams != other.queryParams) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the batchData and queryParams hashes with multiplier 31, over the same two
        // fields that equals checks.
        var result = batchData.hashCode()
        result = 31 * result + queryParams.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReportAddPayload(batchData=$batchData, queryParams=$queryParams)"
    }
}
