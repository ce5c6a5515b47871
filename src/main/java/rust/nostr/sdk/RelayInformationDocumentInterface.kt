/*
 * Declares the accessors of a relay information document, and only asJson is declared to throw
 * NostrSdkException. Single-valued fields are nullable. languageTags, relayCountries, retention
 * and tags return non-null lists, while supportedNips returns a nullable one.
 */
package rust.nostr.sdk

interface RelayInformationDocumentInterface {
    @Throws(NostrSdkException::class)
    fun `asJson`(): String

    fun `contact`(): String?

    fun `description`(): String?

    fun `fees`(): FeeSchedules?

    fun `icon`(): String?

    fun `languageTags`(): List<String>

    fun `limitation`(): Limitation?

    fun `name`(): String?

    fun `paymentsUrl`(): String?

    fun `postingPolicy`(): String?

    fun `pubkey`(): String?

    fun `relayCountries`(): List<String>

    fun `retention`(): List<Retention>

    fun `software`(): String?

    fun `supportedNips`(): List<UShort>?

    fun `tags`(): List<String>

    fun `version`(): String?

    companion object
}
