/*
 * Turns a finished future's pointer into an Event; a null pointer throws a NullPointerException.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal object MakePrivateMsgLift : Function1<Pointer?, Event> {
    override fun invoke(rustFuturePointer: Pointer?): Event =
        FfiConverterTypeEvent.lift(rustFuturePointer!!)
}
