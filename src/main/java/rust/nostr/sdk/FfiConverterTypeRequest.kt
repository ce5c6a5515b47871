/*
 * Moves a Request across the native boundary as a pointer, cloned on lower and wrapped on lift,
 * stored in buffers as an 8-byte long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeRequest: FfiConverter<Request, Pointer> {
    override fun lower(value: Request) = value.uniffiClonePointer()

    override fun lift(value: Pointer) = Request(value)

    override fun read(buf: ByteBuffer) = lift(buf.getLong().toPointer())

    override fun allocationSize(value: Request) = 8UL

    override fun write(value: Request, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
