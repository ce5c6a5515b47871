package rust.nostr.sdk

interface KindInterface {
    fun `asStd`(): KindStandard?

    fun `asU16`(): kotlin.UShort

    fun `isAddressable`(): kotlin.Boolean

    fun `isEphemeral`(): kotlin.Boolean

    fun `isJobRequest`(): kotlin.Boolean

    fun `isJobResult`(): kotlin.Boolean

    fun `isRegular`(): kotlin.Boolean

    fun `isReplaceable`(): kotlin.Boolean

    companion object
}
