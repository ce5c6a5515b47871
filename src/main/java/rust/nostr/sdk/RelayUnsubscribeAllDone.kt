/*
 * Returns a completed future's Unit result unchanged, since there is nothing to convert.
 */
package rust.nostr.sdk

internal object RelayUnsubscribeAllDone: (Unit) -> Unit  {
    override fun invoke(it: Unit) = it
}
