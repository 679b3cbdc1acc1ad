/*
 * Selects which set of bids a list shows, such as all, featured, search results or user-registered
 * ones.
 */
package com.jaltaro.enums

enum class BidsFilterer {
    SuperList,
    AllBids,
    Category,
    Featured,
    Search,
    Related,
    ActiveOrRegistered,
    UserRegistered;
}
