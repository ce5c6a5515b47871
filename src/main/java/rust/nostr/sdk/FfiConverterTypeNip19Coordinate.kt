/*
 * Passes a Nip19Coordinate across the FFI as a native pointer, inside buffers as an 8-byte Long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeNip19Coordinate: FfiConverter<Nip19Coordinate, Pointer> {
    /**
     * lower hands out a cloned pointer, not the object's own pointer.
     */
    override fun lower(value: Nip19Coordinate): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Nip19Coordinate = Nip19Coordinate(value)

    override fun read(buf: ByteBuffer): Nip19Coordinate = lift(buf.getLong().toPointer())

    override fun allocationSize(value: Nip19Coordinate) = 8UL

    override fun write(value: Nip19Coordinate, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
