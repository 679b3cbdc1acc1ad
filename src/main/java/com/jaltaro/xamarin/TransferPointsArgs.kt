package com.jaltaro.xamarin

/**
 * Contains user identifer and the points to be transferred to him
 *
 */
public class TransferPointsArgs {
    /**
     * The identifier of the user to transfer the points to
     */
    public var userIdentifier: String? = null
    /**
     * The points to be transferred
     */
    public var points: Int = 0
}
