/*
 * Whether the outbid hub answered with success (1) or error (2).
 */
package com.jaltaro.enums

enum class OutbidHubServerRespondType(val value: Int) {
    Success(1),
    Error(2);
}
