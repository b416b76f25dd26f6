/*
 * Request built from a base request that also carries a list of remote logs.
 */
package payloadrequest

import logs.RemoteLog

internal class RemoteLogsRequest(private val request: BaseRequest, val remoteLogs: List<RemoteLog>) : BaseRequest(request) {

}
