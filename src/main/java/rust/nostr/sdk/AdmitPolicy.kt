/*
 * Two suspend checks that a client awaits: one before each relay connection and one for each
 * delivered event.
 */
package rust.nostr.sdk

/**
 * A client's admission policy (ClientBuilder.admitPolicy): asked before the client connects to a
 * relay, and before an event that a relay delivers to a subscription or a fetch is taken. A
 * Rejected status keeps the relay unconnected (its reason the connection's error) or drops the
 * event; Success or null admits.
 */
interface AdmitPolicy {

    /**
     * Both methods suspend, so a policy may do its own I/O before it answers.
     */
    suspend fun `admitConnection`(`relayUrl`: RelayUrl): AdmitStatus?

    suspend fun `admitEvent`(`relayUrl`: RelayUrl, `subscriptionId`: String, `event`: Event): AdmitStatus?

    companion object
}
