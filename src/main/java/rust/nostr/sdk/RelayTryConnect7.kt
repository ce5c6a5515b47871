package rust.nostr.sdk

internal object RelayTryConnect7 : (Unit) -> Unit {
    /**
     * Lift step for a void result: the unit input is ignored and Unit returned.
     */
    override fun invoke(unit: Unit) {
	return Unit
    }
}
