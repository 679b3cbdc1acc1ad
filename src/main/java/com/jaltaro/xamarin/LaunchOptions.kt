package com.jaltaro.xamarin

import com.jaltaro.enums.LaunchSource

/**
 * Source stays null until set, so readers must handle no source.
 */
class LaunchOptions{
    /**
     * holds information about app source
     * @see LaunchSource
     */
    var Source: LaunchSource? = null
}
