/*
 * Lift for a future that has no value to decode.
 */
package rust.nostr.sdk

internal object RelayTryConnectLift : (Unit) -> Unit {
    /**
     * Lift step for a void result: the unit input is ignored and Unit returned.
     */
    override fun invoke(unit: Unit) {
	return Unit
    }
}
