/*
 * Passes FileMetadata as a native pointer: lower and lift convert between the object and the raw
 * pointer, while read and write carry that pointer through a buffer as a 64-bit value.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeFileMetadata: FfiConverter<FileMetadata, Pointer> {
    override fun lower(value: FileMetadata): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): FileMetadata {
        return FileMetadata(value)
    }

    override fun read(buf: ByteBuffer): FileMetadata {
        // Pointers are always read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: FileMetadata) = 8UL

    override fun write(value: FileMetadata, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
