/*
 * Passes SubscribeAutoCloseOptions objects across the native boundary by pointer. lift wraps a
 * pointer in a new object and lower gets one from uniffiClonePointer. In a buffer that pointer is
 * one long, which is why allocationSize is always 8.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeSubscribeAutoCloseOptions: FfiConverter<SubscribeAutoCloseOptions, Pointer> {
    override fun lower(value: SubscribeAutoCloseOptions): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): SubscribeAutoCloseOptions = SubscribeAutoCloseOptions(value)

    override fun read(buf: ByteBuffer): SubscribeAutoCloseOptions {
        // Pointers are always passed as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: SubscribeAutoCloseOptions) = 8UL

    override fun write(value: SubscribeAutoCloseOptions, buf: ByteBuffer) {
        // Pointers are always passed as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
