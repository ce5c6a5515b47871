/*
 * Maps a Unit result to Unit, doing no work at all.
 */
package rust.nostr.sdk

internal object DisconnectRelayUnit : Function1<Unit, Unit> {
    override fun invoke(it: Unit) { }
}
