/*
 * sign passes this object to uniffiRustCallAsync, which uses it to turn the completed future's
 * pointer into an Event.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal object EventBuilderSignLift: Function1<Pointer?, Event> {
    /**
     * The !! throws NullPointerException if the finished future produced a null pointer.
     */
    override operator fun invoke(it: Pointer?) = FfiConverterTypeEvent.lift(it!!)
}
