/*
 * Social networks: Twitter coded 1 and Facebook coded 2.
 */
package com.jaltaro.enums

enum class SocialNetwork(var value: Int) {
    Twitter(1),
    Facebook(2);
}
