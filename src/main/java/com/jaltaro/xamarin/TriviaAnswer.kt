package com.jaltaro.xamarin

/**
 * Contains the trivia answer id and the trivia answer question id
 */
public class TriviaAnswer @Throws(Exception::class) constructor(questionId: Int, answerId: Byte)
{
    /**
     * answer question id
     */
    public val questionId: Int
    /**
     * answer id
     */
    public val answerId: Byte

    /**
     * Copies the constructor arguments into read-only properties that cannot change after
     * construction.
     */
    init
    {
         this.questionId = questionId
        this.answerId = answerId
    }
}
