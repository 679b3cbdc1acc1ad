/*
 * Tracks the realtime connection's state, including the reconnecting and authenticated cases.
 */
package com.jaltaro.enums

enum class RealtimeConnectionState {
    Connected,
    Disconnected,
    Reconnecting,
    Connecting,
    Closed,
    Authenticated;
}
