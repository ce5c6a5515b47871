/*
 * Lists the profile reads that Metadata implements; the four getters return null for absent
 * fields.
 */
package rust.nostr.sdk

interface MetadataInterface {
    fun `asJson`(): String

    fun `asRecord`(): MetadataRecord

    fun `getName`(): String?

    fun `getDisplayName`(): String?

    fun `getAbout`(): String?

    fun `getPicture`(): String?

    companion object
}
