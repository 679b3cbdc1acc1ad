/*
 * Declares a result type with no properties or methods.
 */
package com.jaltaro.xamarin

class UserAuthorizationResult

{
}
