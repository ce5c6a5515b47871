/*
 * Chooses the route for relay connections: Direct carries no data, and Proxy carries an ip string
 * and a port.
 */
package rust.nostr.sdk

/**
 * How a relay is reached: directly, or through a SOCKS5 proxy at ip:port.
 */
sealed class ConnectionMode {
    object Direct : ConnectionMode()

    data class Proxy(val `ip`: String, val `port`: UShort) : ConnectionMode()

    companion object
}
