/*
 * Converts ClientOptions objects to and from native pointers: lower and lift map between the
 * Kotlin object and a Pointer, while read and write store that pointer in a buffer as one 8-byte
 * long, so allocationSize is always 8.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeClientOptions: FfiConverter<ClientOptions, Pointer> {
    override fun lower(value: ClientOptions): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): ClientOptions = ClientOptions(value)

    override fun read(buf: java.nio.ByteBuffer): ClientOptions {
        // Pointers are passed as 8-byte values.
        return lift(toPointer(buf.getLong()))
    }

    override fun allocationSize(value: ClientOptions) = 8UL

    override fun write(value: ClientOptions, buf: java.nio.ByteBuffer) {
        // Pointers are passed as 8-byte values.
        buf.putLong(toLong(lower(value)))
    }
}
