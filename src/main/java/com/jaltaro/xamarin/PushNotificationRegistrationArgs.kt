package com.jaltaro.xamarin

/**
 * Push registration details of the authentication models; no caller reads or sets any member yet.
 */
class PushNotificationRegistrationArgs
