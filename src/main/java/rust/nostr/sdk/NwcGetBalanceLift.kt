/*
 * Converts the raw Long from the balance future into an unsigned ULong.
 */
package rust.nostr.sdk

internal object NwcGetBalanceLift : Function1<Long, ULong> {
    override fun invoke(it: Long)  = FfiConverterULong.lift(it)
}
