package com.jaltaro.beans

/**
 * The trivia of GET Points/Rewards, which xamarin's Trivia already holds.
 */
typealias TriviaBean = com.jaltaro.xamarin.Trivia
