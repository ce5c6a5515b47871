/*
 * Maps Connection objects to native pointers and back; in buffers, write stores the pointer as one
 * 8-byte long and read reads it back, which is why allocationSize is fixed at 8.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeConnection: FfiConverter<Connection, Pointer> {
    override fun lower(value: Connection): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Connection = Connection(value)

    override fun read(buf: java.nio.ByteBuffer): Connection {
        // Pointers are passed as 8-byte values.
        return lift(toPointer(buf.getLong()))
    }

    override fun allocationSize(value: Connection) = 8UL

    override fun write(value: Connection, buf: java.nio.ByteBuffer) {
        // Pointers are passed as 8-byte values.
        buf.putLong(toLong(lower(value)))
    }
}
