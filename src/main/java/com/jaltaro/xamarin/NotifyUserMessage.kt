package com.jaltaro.xamarin

import com.jaltaro.enums.NotifyUserType

/**
 * Class representing a message sent to update the UI with the latest updates
 */
class NotifyUserMessage{
    var type: NotifyUserType? = null
    /**
     * Defaults to a bare Any instance, so data is never null.
     */
    var data:Any=Any()
    var userId: String? = null
}
