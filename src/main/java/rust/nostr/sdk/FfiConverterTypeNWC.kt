/*
 * Moves Nwc objects across the native boundary as pointers: lowering clones the object's pointer,
 * lifting wraps a pointer in a new Nwc, and buffers store it as an 8-byte long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * @suppress
 */
public object FfiConverterTypeNWC: FfiConverter<Nwc, Pointer> {
    override fun lower(value: Nwc): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Nwc = Nwc(value)

    override fun read(buf: ByteBuffer): Nwc {
        // Pointers are passed as 8-byte values.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: Nwc) = 8UL

    override fun write(value: Nwc, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
