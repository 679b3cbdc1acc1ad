/*
 * Result of a share action, either successful or not.
 */
package com.jaltaro.enums

enum class ShareStatus {
    Successful,
    NotSuccessful;
}
