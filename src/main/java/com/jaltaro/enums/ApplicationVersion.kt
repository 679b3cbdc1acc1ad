/*
 * Result of checking the application version, with FailedToCheck when the check itself fails.
 */
package com.jaltaro.enums

enum class ApplicationVersion(private var value: Int) {
    Updated(0),
    UpdateAvailable(1),
    UpdateRequired(2),
    FailedToCheck(3);
}
