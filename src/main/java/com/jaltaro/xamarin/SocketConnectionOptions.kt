package com.jaltaro.xamarin

/**
 * Contains the socket connection options
 */
public class SocketConnectionOptions(){
    /**
     * The socket base Url
     */
    public var url:String?=null
    /**
     * The socket port
     */
    public var port:Int=0
    /**
     * The socket authentication token
     */
    public var authToken:String?=null
}
