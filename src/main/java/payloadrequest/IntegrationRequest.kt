/*
 * Request built from a base request, plus an enabled flag and integrations list.
 */
package payloadrequest

import model.Integration

internal class IntegrationRequest(val baseRequest: BaseRequest, private val enabled: Boolean, val integrations: List<Integration>) : BaseRequest(baseRequest)
