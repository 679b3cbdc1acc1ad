/*
 * Declares an empty class with no members or supertype.
 */
package com.jaltaro.home.draw.details

class DrawsDetailsActivity
