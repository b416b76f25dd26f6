package app.dialog

import vn.zalopay.sdk.a_2

object EnvironmentHolder{
    /**
     * Fixed at PRODUCTION. Nothing in this object can change it.
     */
    private val environment: a_2 = a_2.PRODUCTION
    fun getEnvironment() : a_2{
        return environment
    }

}
