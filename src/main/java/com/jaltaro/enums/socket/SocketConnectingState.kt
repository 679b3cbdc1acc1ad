/*
 * Outcomes a socket connection attempt can end in; these carry no integer codes.
 */
package com.jaltaro.enums.socket

enum class SocketConnectingState{
    Connected,
    NoInternetConnection,
    FabricIsDown,
    FabricIsRefusing,
    Disconnected
}
