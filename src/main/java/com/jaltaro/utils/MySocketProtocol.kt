/*
 * Keeps one TCP connection to a real-time server, reading two-line messages on a background thread
 * and writing each outgoing message on its own short-lived thread. establishConnection records
 * host and port and calls connect, which opens the socket and streams and then loops, passing
 * public-key messages to the listener's onAuth and all others to onNewMessage. The socket, streams
 * and listener are shared singleton state, so sendMessage and stopConnection depend on connect
 * having set them first. A reset or end of stream closes everything and reconnects with the host
 * and port saved in preferences.
 */
package com.jaltaro.utils

import android.util.Log
import com.google.gson.Gson
import com.jaltaro.response.socket.PublicKey
import com.jaltaro.data.prefs.AppPreferencesHelper
import com.jaltaro.request.SocketRequestBody
import com.jaltaro.response.socket.SocketResponse
import java.io.BufferedReader
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

object MySocketProtocol {
    val TAG: String = "Socket"

    /**
     * Read again for each incoming message, so a listener set through listen or connect takes
     * effect from the next message on.
     */
    private var mListener: MySocketListener? = null

    var host: String? = null
    var port: Int = 0


    lateinit var socketClient: Socket

    lateinit var socketListener: ServerSocket

    lateinit var outputStream: DataOutputStream
    lateinit var inputStream: DataInputStream

    /**
     * The default is taken at call time, so a reconnect that passes no listener keeps the current
     * one.
     */
    fun establishConnection(host: String, port: Int, listener: MySocketListener? = mListener) {
        MySocketProtocol.host = host
        MySocketProtocol.port = port
        Log.i(TAG, "HOST & PORT: " + MySocketProtocol.host + "--" + MySocketProtocol.port)
        connect(listener)
    }

    fun connect(listener: MySocketListener?) {
        val thread = Thread {
            try {
                val serverAddress =
                    InetAddress.getByName(this.host)
                socketClient = Socket(serverAddress, port)
                outputStream =
                    DataOutputStream(socketClient.getOutputStream())
                inputStream =
                    DataInputStream(socketClient.getInputStream())
                // The server's lines are UTF-8 text.
                val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
                Log.d(TAG, socketClient.isConnected.toString())

                // Assigned only once the socket and streams are open; a failure before this leaves
                // the previous listener in place.
                mListener = listener
                // each message is two lines: the command, then its body; the end of the stream
                // means the server closed the connection
                while (socketClient.isConnected) {
                    val commandResponse = reader.readLine() ?: throw EOFException()
                    val bodyResponse = reader.readLine() ?: throw EOFException()
                    val response = SocketResponse(commandResponse, bodyResponse)
                    Log.i(TAG, "Reading from stream $response")

                    // Case-insensitive substring match, so PUBLICKEY or any command containing
                    // publicKey goes to onAuth. A body that fails to parse throws here, and the
                    // catch below treats that as an error that does not reconnect.
                    if (response.command.toLowerCase().contains("publickey")) {
                        mListener?.onAuth(
                            parcePublicKey(response.body)
                                ?: throw NullPointerException()
                        )
                    } else {
                        mListener?.onNewMessage(response)
                    }
                }
            } catch (e: Throwable) {
                Log.e(TAG, "Socket object: $e")
                e.printStackTrace()
                // Only a connection reset or a close by the server reconnects, using the host and
                // port from preferences. Any other error ends this thread for good.
                if (e.toString().contains("Connection reset") || e is EOFException) {
                    // Closing first releases the dead socket; establishConnection then starts a
                    // new thread while this one ends.
                    stopConnection()
                    establishConnection(
                        AppPreferencesHelper().realTimeHost,
                        AppPreferencesHelper().realTimePort
                    )
                    Log.i(TAG, "Reconnecting ...")
                }
            }
        }
        thread.start()
    }

    fun sendMessage(msg: SocketRequestBody) {
        val sendThread = Thread {
            try {
                Log.i(TAG, "Send Msg\n" + stringify(msg))
                // Needs connect to have opened outputStream first; if it has not, the
                // uninitialized-property error is caught below and only logged.
                outputStream.write(stringify(msg).toByteArray(Charsets.UTF_8))
                outputStream.flush()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("Socket", e.toString())
            }
        }
        sendThread.start()
    }

    private fun stringify(msg: SocketRequestBody): String {
        // Builds the same framing that connect reads: a command named X with body B is sent as X,
        // CRLF, B, CRLF.
        return msg.command.name + "\r\n" + msg.body + "\r\n"
    }

    /** The key the server sends on connect; null when body is not one. */
    fun parcePublicKey(body: String): PublicKey? =
        try {
            // Malformed JSON gives null here instead of throwing.
            Gson().fromJson(body, PublicKey::class.java)
        } catch (e: Exception) {
            null
        }

    fun listen(listener: MySocketListener) {
        mListener = listener
    }

    fun stopConnection() {
        // Nothing to close before the first connection.
        if (!::inputStream.isInitialized) return
        inputStream.close()
        outputStream.close()
        socketClient.close()
    }

}
