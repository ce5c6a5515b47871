/*
 * Turns a completed future's Pointer into an EventId; a null Pointer throws NullPointerException
 * through the !! operator.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal object RelaySendEventLift : Function1<Pointer?, EventId> {
  override fun invoke(it: Pointer?) = FfiConverterTypeEventId.lift(it!!)
}
