package com.jaltaro.xamarin

/**
 * Class representing the details to entry a new birthday
 */
class BirthdateForPointsArgs{
    /**
     * DateTime of birth date user
     */
    var birthdate: String = ""
}
