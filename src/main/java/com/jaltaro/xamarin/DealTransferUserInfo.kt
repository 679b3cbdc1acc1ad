/*
 * Carries one nullable referalCode string, left null until a caller assigns it.
 */
package com.jaltaro.xamarin

class DealTransferUserInfo {
    var referalCode: String? = null
}
