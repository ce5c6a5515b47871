/*
 * Passes Filter as a native pointer; write stores the pointer from lower as a long, and read turns
 * such a long back into a Filter through lift.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeFilter: FfiConverter<Filter, Pointer> {
    override fun lower(value: Filter): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Filter {
        return Filter(value)
    }

    override fun read(buf: ByteBuffer): Filter {
        // Pointers are always read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: Filter) = 8UL

    override fun write(value: Filter, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
