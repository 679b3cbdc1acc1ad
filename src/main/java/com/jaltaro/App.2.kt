package com.jaltaro

import com.stanfy.gsonxml.XmlParserCreator
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Both URLs must be assigned before their first read, or lateinit throws
 * UninitializedPropertyAccessException.
 */
lateinit var SOCKET_BASE_URL: String
lateinit var BASE_URL : String

@Suppress("UNREACHABLE_CODE")
val parserCreator: XmlParserCreator = XmlParserCreator {
    // Each call builds a fresh parser, and any factory failure is rethrown unchecked with its
    // cause.
    try {
        return@XmlParserCreator XmlPullParserFactory.newInstance().newPullParser()
    } catch (e: Exception) {
        throw RuntimeException(e)
    }
}
