/*
 * Moves ShippingMethod objects between Kotlin and native code by pointer. lower takes the pointer
 * from uniffiClonePointer and lift wraps a received pointer, while read and write put lift and
 * lower around one long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * ShippingMethod crosses as a raw pointer. In a buffer that pointer always takes 8 bytes.
 */
public object FfiConverterTypeShippingMethod: FfiConverter<ShippingMethod, Pointer> {
    override fun lower(value: ShippingMethod): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): ShippingMethod {
        // Each call builds a new wrapper, so two lifts of the same pointer give two distinct
        // Kotlin objects.
        return ShippingMethod(value)
    }

    override fun read(buf: ByteBuffer): ShippingMethod {
        // Pointers are always read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Fixed at 8 to match putLong in write and getLong in read, whatever the platform's pointer
     * width.
     */
    override fun allocationSize(value: ShippingMethod) = 8UL

    override fun write(value: ShippingMethod, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
