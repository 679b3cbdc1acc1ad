/*
 * Client operating system, either iOS or Android, with no numeric code.
 */
package com.jaltaro.enums

enum class Platform
{
    iOS, Android
}
