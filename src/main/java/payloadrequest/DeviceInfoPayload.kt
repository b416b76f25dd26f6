/*
 * Bundles device info JSON, SDK metadata and query parameters for one request.
 */
package payloadrequest

import meta.SdkMetadata
import org.json.JSONObject

internal class DeviceInfoPayload(val deviceInfo: JSONObject, val sdkMeta: SdkMetadata, val queryParams: JSONObject)
