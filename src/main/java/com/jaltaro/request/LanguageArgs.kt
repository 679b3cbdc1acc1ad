/*
 * Wraps a single nullable language choice, null until set, behind a getter and setter.
 */
package com.jaltaro.request

import com.jaltaro.enums.Languages

class LanguageArgs(){

    private var language: Languages? = null
    fun getLanguage(): Languages? {
        return language
    }
    fun setLanguage(language: Languages?) {
        this.language = language
    }



}
