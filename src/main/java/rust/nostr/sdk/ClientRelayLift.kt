/*
 * Turns the pointer that a completed future returns into a Relay; a null pointer throws
 * NullPointerException at the !! before the converter runs.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal object ClientRelayLift: (Pointer?)->Relay {
    public override fun invoke(it: Pointer?): Relay {
        return FfiConverterTypeRelay.lift(it!!);}
}
