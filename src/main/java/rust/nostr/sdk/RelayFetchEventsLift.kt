/*
 * Lifts a fetch result pointer into Events; null throws NullPointerException.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal object RelayFetchEventsLift : Function1<Pointer?, Events> {
    override fun invoke(it: Pointer?) = FfiConverterTypeEvents.lift(it!!)
}
