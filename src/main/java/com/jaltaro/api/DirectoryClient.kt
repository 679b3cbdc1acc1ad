package com.jaltaro.api

import com.jaltaro.response.DirectoryResponse
import retrofit2.Call
import retrofit2.http.GET

/**
 * The country directory: each entry names a country's backend and realtime addresses.
 */
interface DirectoryClient {
    @GET("Directory")
    fun getDirectories(): Call<List<DirectoryResponse>>
}
