/*
 * Lifts the raw pointer result into Events. A null pointer throws NullPointerException at the !!
 * assertion.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal object FetchEventsFromLift : (Pointer?) -> Events {
    override fun invoke(pointer: Pointer?): Events {
        return FfiConverterTypeEvents.lift(pointer!!)
    }
}
