/*
 * Declares the two suspend callbacks of a notification handler, each told which relay the data
 * came from. handleMsg receives relay messages, and handle receives subscription events with their
 * subscription id.
 */
package rust.nostr.sdk

/**
 * Given to Client.handleNotifications: it receives each message that the client's relays send, and
 * each event that a subscription delivers (after its message), in order. A method that returns keeps
 * the handler receiving; one that throws answers that the handler is done: it receives nothing more
 * and handleNotifications returns.
 */
interface HandleNotification {

    suspend fun `handleMsg`(`relayUrl`: RelayUrl, `msg`: RelayMessage)

    suspend fun `handle`(`relayUrl`: RelayUrl, `subscriptionId`: String, `event`: Event)

    companion object
}
