package rust.nostr.sdk

/**
 * Identity function on Unit that returns its argument unchanged, leaving nothing to convert.
 */
internal object RemoveAllRelaysResultIgnore : Function1<Unit, Unit> {
    override fun invoke(it: Unit) = it
}
