/*
 * The two queries SaveEventStatus answers: whether saving succeeded, and why it did not.
 */
package rust.nostr.sdk

interface SaveEventStatusInterface {
    fun `isSuccess`(): Boolean

    fun `rejectedReason`(): RejectedReason?

    companion object
}
