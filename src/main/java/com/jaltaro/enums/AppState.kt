/*
 * Two states telling whether the app is Active or InActive.
 */
package com.jaltaro.enums

enum class AppState
{
    Active,InActive
}
