/*
 * Carries a URL launch: a parameter map that starts empty, the protocol type and the original Uri.
 */
package com.jaltaro.xamarin

import android.net.Uri
import com.jaltaro.enums.UrlProtocolType

class UrlProtocolLaunchParameters {
    var Parameters: HashMap<String, Any> = HashMap()
    var urlProtocolType: UrlProtocolType? = null
    var OriginalLaunchUri: Uri? = null


}
