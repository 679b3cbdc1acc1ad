// Stand-in for SimpleAuth's Facebook sign-in (no registry serves it): see com.jaychang.sa.SimpleAuth.
package com.jaychang.sa.facebook

import com.jaychang.sa.AuthCallback
import com.jaychang.sa.SocialNetworkAuth

object SimpleAuth : SocialNetworkAuth() {
    fun connectFacebook(scopes: List<String>, callback: AuthCallback) = connect(callback)
}
