package com.jaltaro.xamarin

/**
 * class represents arguments to migrate existed user
 */
class MigrateExistedUserArgs{
    /**
     * Old token value for the user
     */
    var oldToken: String? = null

    /**
     * id of the user device
     */
    var deviceId: String? = null
}
