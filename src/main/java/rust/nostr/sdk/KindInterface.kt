/*
 * Declares the queries on a kind: its numeric value, its standard kind if it has one, and which
 * category of kinds it falls in.
 */
package rust.nostr.sdk

interface KindInterface {
    fun `asStd`(): KindStandard?

    fun `asU16`(): UShort

    fun `isAddressable`(): Boolean

    fun `isEphemeral`(): Boolean

    fun `isJobRequest`(): Boolean

    fun `isJobResult`(): Boolean

    fun `isRegular`(): Boolean

    fun `isReplaceable`(): Boolean

    companion object
}
