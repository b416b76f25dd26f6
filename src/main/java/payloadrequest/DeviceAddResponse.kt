/*
 * Result of a device add call: a success flag plus the resulting token state.
 */
package payloadrequest

import model.TokenState

internal class DeviceAddResponse(val isSuccess: Boolean, val tokenState: TokenState) {
    override fun toString(): String = "DeviceAddResponse(isSuccess=$isSuccess, tokenState=$tokenState)"
}
