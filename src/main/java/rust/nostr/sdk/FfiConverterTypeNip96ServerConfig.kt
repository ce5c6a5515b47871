/*
 * Moves a Nip96ServerConfig across the native boundary as a pointer, which lift wraps in an object
 * and buffers carry as an 8-byte long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeNip96ServerConfig: FfiConverter<Nip96ServerConfig, Pointer> {

    /**
     * Because write goes through lower, every buffer write takes its pointer from
     * uniffiClonePointer.
     */
    override fun lower(value: Nip96ServerConfig): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Nip96ServerConfig = Nip96ServerConfig(value)

    override fun read(buf: ByteBuffer): Nip96ServerConfig {
        // Pointers are always written as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * The size is fixed at 8 bytes to match the long that read and write use.
     */
    override fun allocationSize(value: Nip96ServerConfig) = 8UL

    override fun write(value: Nip96ServerConfig, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
