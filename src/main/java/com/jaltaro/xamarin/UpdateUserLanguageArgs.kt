package com.jaltaro.xamarin

import com.jaltaro.enums.Languages

/**
 * newLanguage is null until a Languages value is assigned.
 */
public class UpdateUserLanguageArgs {
    /**
     * The new language to be set to the user
     */
    public var newLanguage: Languages? = null
}
