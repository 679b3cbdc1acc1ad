/*
 * Declares an empty singleton that has no members.
 */
package com.jaltaro.splash

object SplashRepository
