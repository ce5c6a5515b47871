/*
 * Ignores the Unit result, because a void future has no value to convert.
 */
package rust.nostr.sdk

internal object ForceRemoveAllRelaysDone : (Unit) -> Unit {
    override fun invoke(it: Unit) {
    }
}
