package com.jaltaro.utils

import retrofit2.Call
import retrofit2.Callback

/**
 * The Callback every API call is enqueued with; it keeps the call so that it can be cloned and
 * enqueued again. Subclasses implement onResponse and onFailure.
 */
abstract class CallbackWithRetry<T>(val call: Call<T>) : Callback<T>
