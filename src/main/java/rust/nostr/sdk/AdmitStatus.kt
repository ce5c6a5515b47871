package rust.nostr.sdk

/**
 * The answer of a [WritePolicy]: the event is admitted, or rejected with a reason for the sender.
 */
sealed class AdmitStatus {
    
    object Success : AdmitStatus() {
        override fun toString(): kotlin.String {
            return "Success"
        }
    }
    
    data class Rejected(
        val `reason`: kotlin.String, 
    ) : AdmitStatus()
}
