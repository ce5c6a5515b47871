/*
 * Maps the Unit result of a void future straight back to Unit, doing no conversion.
 */
package rust.nostr.sdk

internal object RelaySubscribeWithIdConsume : Function1<Unit, Unit> {
  override fun invoke(it: Unit) = Unit
}
