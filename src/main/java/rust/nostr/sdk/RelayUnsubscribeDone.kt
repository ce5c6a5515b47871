/*
 * Hands back a finished future's Unit result as is, because no conversion is needed.
 */
package rust.nostr.sdk

internal object RelayUnsubscribeDone: (Unit) -> Unit  {
    override fun invoke(it: Unit) = it
}
