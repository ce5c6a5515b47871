/*
 * Passes a Nip96UploadRequest across the native boundary as a pointer, which lift wraps in an
 * object and buffers carry as an 8-byte long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeNip96UploadRequest: FfiConverter<Nip96UploadRequest, Pointer> {

    /**
     * Because write calls lower, each serialized request takes its pointer from
     * uniffiClonePointer.
     */
    override fun lower(value: Nip96UploadRequest): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Nip96UploadRequest = Nip96UploadRequest(value)

    override fun read(buf: ByteBuffer): Nip96UploadRequest {
        // Pointers are always written as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * The size is always 8 bytes, matching the single long that read and write use.
     */
    override fun allocationSize(value: Nip96UploadRequest) = 8UL

    override fun write(value: Nip96UploadRequest, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
