package com.jaltaro.xamarin

/**
 * Class represent to the magic link request arguments
 */
class MagicLinkArgs{
    /**
     * Null until assigned; nothing here checks the identifier's format.
     */
    var userIdentifier: String? = null
}
