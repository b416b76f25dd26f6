/*
 * Supplies the ZaloPay SDK environment, fixed to PRODUCTION for every caller.
 */
package app.dialog

import vn.zalopay.sdk.Environment

object EnvironmentHolder{
    private val environment: Environment = Environment.PRODUCTION
    fun getEnvironment() : Environment{
        return environment
    }

}
