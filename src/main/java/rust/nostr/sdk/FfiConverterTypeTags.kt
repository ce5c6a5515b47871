/*
 * Passes Tags objects across the native boundary by pointer, stored in a buffer as one 8-byte
 * long. lift wraps a pointer and lower unwraps one.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeTags: FfiConverter<Tags, Pointer> {
    override fun lower(value: Tags): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Tags = Tags(value)

    override fun read(buf: ByteBuffer): Tags = lift(buf.getLong().toPointer())

    override fun allocationSize(value: Tags) = 8UL

    override fun write(value: Tags, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
