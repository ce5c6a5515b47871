/*
 * Passes a Nip96UploadResponse across the native boundary as a pointer, which lift wraps in an
 * object and buffers carry as an 8-byte long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeNip96UploadResponse: FfiConverter<Nip96UploadResponse, Pointer> {

    /**
     * Because write calls lower, each serialized response takes its pointer from
     * uniffiClonePointer.
     */
    override fun lower(value: Nip96UploadResponse): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Nip96UploadResponse = Nip96UploadResponse(value)

    override fun read(buf: ByteBuffer): Nip96UploadResponse {
        // Pointers are always written as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * The size is always 8 bytes, matching the single long that read and write use.
     */
    override fun allocationSize(value: Nip96UploadResponse) = 8UL

    override fun write(value: Nip96UploadResponse, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
