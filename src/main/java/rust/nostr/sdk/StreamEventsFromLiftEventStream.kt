/*
 * Turns the pointer from a finished future into an EventStream; a null pointer throws
 * NullPointerException before any conversion.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal object StreamEventsFromLiftEventStream: (Pointer?) -> EventStream {
    override operator fun invoke(it: Pointer?): EventStream {
          return FfiConverterTypeEventStream.lift(
            it!!,
          )
    }
}
