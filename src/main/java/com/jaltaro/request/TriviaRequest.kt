/*
 * Carries a nullable question id and answer id; as a plain class, its equality is by reference.
 */
package com.jaltaro.request

class TriviaRequest(
    var QuestionId: String?,
    var AnswerId: String?
)
