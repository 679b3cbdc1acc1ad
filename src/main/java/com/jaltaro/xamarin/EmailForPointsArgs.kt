package com.jaltaro.xamarin

/**
 * Class representing the details to entry a new email
 */
class EmailForPointsArgs {
    /**
     * Null until assigned; this class performs no email format check.
     */
    var email: String? = null
}
