/*
 * Suspending check of a query filter and socket address, giving a nullable policy result.
 */
package rust.nostr.sdk

interface QueryPolicy {
    
    suspend fun `admitQuery`(`query`: Filter, `socketAddr`: String) : PolicyResult?
    
    companion object
}
