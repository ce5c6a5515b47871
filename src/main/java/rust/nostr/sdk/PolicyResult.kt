/*
 * Sealed result with two cases, singleton Accept or Reject with a reason, so `when` checks can be
 * exhaustive.
 */
package rust.nostr.sdk

sealed class PolicyResult {
    
    object Accept : PolicyResult() {
        override fun toString(): String {
            return "Accept"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Accept) return false
            return true
        }

        override fun hashCode(): Int {
            // A fixed hash matches equals, which counts every Accept as equal.
            return 1190287499
        }
    }
    
    data class Reject(
        val `reason`: String, 
    ) : PolicyResult()
}
