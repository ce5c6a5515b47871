/*
 * Moves Response objects across the foreign-function boundary as raw pointers: lower passes a
 * cloned handle, lift wraps a pointer, and read and write carry it as one 8-byte long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeResponse: FfiConverter<Response, Pointer> {
    override fun lower(value: Response): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Response {
        return Response(value)
    }

    override fun read(buf: ByteBuffer): Response {
        // Pointers are always read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Fixed size, matching the single long that write puts.
     */
    override fun allocationSize(value: Response) = 8UL

    override fun write(value: Response, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
