package rust.nostr.sdk

interface SaveEventStatusInterface {
    fun `isSuccess`(): kotlin.Boolean

    fun `rejectedReason`(): RejectedReason?

    companion object
}
