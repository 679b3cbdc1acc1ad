/*
 * Submits a trivia answer through a UserClient built by App.serviceGenerator and turns the reply
 * into one of four strings on answerResponse, which RiddlesActivity observes. The call is enqueued
 * through a CallbackWithRetry made from that same call.
 */
package com.jaltaro.riddles

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltaro.App
import com.jaltaro.api.UserClient
import com.jaltaro.enums.APICommunicationErrors
import com.jaltaro.request.TriviaRequest
import com.jaltaro.response.TriviaResponse
import com.jaltaro.utils.CallbackWithRetry
import retrofit2.Call
import retrofit2.Response

class RiddlesViewModel : ViewModel() {

    /**
     * Holds "correct", "wrong", "claimed" or "error".
     */
    val answerResponse = MutableLiveData<String>()

    fun answerQuestion(questionId: String, answerId: String) {
        val call =
            App.serviceGenerator.createService(UserClient::class.java)
                .sendAnswer(TriviaRequest(questionId, answerId))

        call.enqueue(object : CallbackWithRetry<TriviaResponse>(call) {
            override fun onResponse(call: Call<TriviaResponse>?, response: Response<TriviaResponse>?) {

                // Any response that is not successful becomes "error".
                if (response?.isSuccessful!!) {
                    // The body's error code decides the result: 0 gives "correct", and the two
                    // fixed codes give "wrong" and "claimed", so 524288 sets "claimed". Any other
                    // code only shows a toast named by APICommunicationErrors and leaves
                    // answerResponse unchanged, so the activity stays open.
                    when (response.body()?.error) {
                        0L -> answerResponse.value = "correct"
                        562949953421312L -> answerResponse.value = "wrong"
                        524288L -> answerResponse.value = "claimed"

                        else -> App.instance.showToast(
                            APICommunicationErrors.fromInt(
                                response.body()?.error!!
                            ).toString()
                        )
                    }
                } else answerResponse.value = "error"
            }

            // A failure passed to this callback also becomes "error".
            override fun onFailure(call: Call<TriviaResponse>?, t: Throwable?) {
                answerResponse.value = "error"

            }
        })
    }

}
