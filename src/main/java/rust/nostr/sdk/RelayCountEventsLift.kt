/*
 * Converts the raw Long from a count future into ULong.
 */
package rust.nostr.sdk

internal object RelayCountEventsLift : Function1<Long, ULong> {
    override fun invoke(it: Long): ULong = FfiConverterULong.lift(it)
}
