package com.jaltaro.xamarin

/**
 * isActive and reward default to false and zero until assigned.
 */
public class Trivia(){

    /**
     * identifies whether the trivia can be made or not (won or not)
     */
    public var isActive:Boolean=false
    /**
     * trivia question
     */
    public var question: TriviaQuestion?=null
    /**
     * points reward for a trivia
     */
    public var reward:Int=0
    }
