// Stand-in for SimpleAuth's Twitter sign-in (no registry serves it): see com.jaychang.sa.SimpleAuth.
package com.jaychang.sa.twitter

import com.jaychang.sa.AuthCallback
import com.jaychang.sa.SocialNetworkAuth

object SimpleAuth : SocialNetworkAuth() {
    fun connectTwitter(callback: AuthCallback) = connect(callback)
}
