/*
 * Passes RelayConnectionStats across the boundary as a raw pointer, wrapping an incoming Pointer
 * via lift and taking an outgoing one from uniffiClonePointer.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeRelayConnectionStats: FfiConverter<RelayConnectionStats, Pointer> {

    override fun lower(value: RelayConnectionStats): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): RelayConnectionStats = RelayConnectionStats(value)

    override fun read(buf: ByteBuffer): RelayConnectionStats {
        // Pointers are carried as 8-byte values.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Eight bytes, matching the single long that write puts and read gets.
     */
    override fun allocationSize(value: RelayConnectionStats) = 8UL

    override fun write(value: RelayConnectionStats, buf: ByteBuffer) {
        // Pointers are carried as 8-byte values.
        buf.putLong(lower(value).toLong())
    }
}
