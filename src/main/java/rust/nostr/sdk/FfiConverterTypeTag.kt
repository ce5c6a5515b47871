/*
 * Passes Tag objects across the native boundary by pointer, stored in a buffer as one 8-byte long.
 * lift wraps a pointer and lower unwraps one.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeTag: FfiConverter<Tag, Pointer> {
    override fun lower(value: Tag): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Tag = Tag(value)

    override fun read(buf: ByteBuffer): Tag = lift(buf.getLong().toPointer())

    override fun allocationSize(value: Tag) = 8UL

    override fun write(value: Tag, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
