package com.jaltaro.xamarin

/**
 * Declares a class with no properties or methods of its own.
 */
class Coupons{
}
