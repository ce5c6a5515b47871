/*
 * Identity function on Unit that returns its argument unchanged, leaving nothing to convert.
 */
package rust.nostr.sdk

internal object RemoveRelayResultIgnore : Function1<Unit, Unit> {
    override fun invoke(it: Unit) = it
}
