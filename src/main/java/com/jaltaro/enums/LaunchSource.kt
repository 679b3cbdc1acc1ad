/*
 * Records where an app launch came from: Neutral, Notification, UrlProtocol or Shoutcut.
 */
package com.jaltaro.enums

enum class LaunchSource(){
    Neutral,
    Notification,
    UrlProtocol,
    Shoutcut
}
