/*
 * Passes Client as a native pointer: lower uses uniffiClonePointer, lift wraps the pointer, and
 * buffers carry it as one long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

object FfiConverterTypeClient: FfiConverter<Client, Pointer> {
    override fun lower(value: Client): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Client {
        return Client(value)
    }

    override fun read(buf: ByteBuffer): Client {
        return lift(buf.getLong().toPointer())
    }

    /**
     * Eight bytes match the single long that write puts and read takes.
     */
    override fun allocationSize(value: Client) = 8UL

    override fun write(value: Client, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
