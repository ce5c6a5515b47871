/*
 * Passes a Nip19Event across the FFI as a native pointer, stored in buffers as an 8-byte Long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeNip19Event: FfiConverter<Nip19Event, Pointer> {
    /**
     * Each lower call clones the object's pointer through uniffiClonePointer.
     */
    override fun lower(value: Nip19Event): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Nip19Event = Nip19Event(value)

    override fun read(buf: ByteBuffer): Nip19Event = lift(buf.getLong().toPointer())

    override fun allocationSize(value: Nip19Event) = 8UL

    override fun write(value: Nip19Event, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
