/*
 * Two cases: the Success singleton, which prints as "Success", and Rejected, a data class whose
 * equality compares its reason.
 */
package rust.nostr.sdk

/**
 * The answer of a [WritePolicy] or an [AdmitPolicy]: admitted, or rejected with a reason.
 */
sealed class AdmitStatus {
    
    object Success : AdmitStatus() {
        override fun toString(): String {
            return "Success"
        }
    }
    
    data class Rejected(
        val `reason`: String, 
    ) : AdmitStatus()
}
