/*
 * Moves NostrWalletConnectOptions across the native boundary as a pointer, either directly through
 * lift and lower or packed as an 8-byte long in a ByteBuffer.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

object FfiConverterTypeNostrWalletConnectOptions: FfiConverter<NostrWalletConnectOptions, Pointer> {
    override fun lower(value: NostrWalletConnectOptions): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): NostrWalletConnectOptions = NostrWalletConnectOptions(value)

    /**
     * The long taken here must be one that write put through lower.
     */
    override fun read(buf: ByteBuffer): NostrWalletConnectOptions {
        // Pointers are always read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: NostrWalletConnectOptions) = 8UL

    override fun write(value: NostrWalletConnectOptions, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
