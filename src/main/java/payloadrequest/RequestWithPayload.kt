/*
 * Request built from a base request, adding a request id and a device info payload.
 */
package payloadrequest

internal class RequestWithPayload(private val baseRequest: BaseRequest,val requestId: String,val payload: DeviceInfoPayload) : BaseRequest(baseRequest)
