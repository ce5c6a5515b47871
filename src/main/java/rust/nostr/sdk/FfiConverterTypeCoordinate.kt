package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeCoordinate: FfiConverter<Coordinate, Pointer> {
    /**
     * The pointer passed across comes from uniffiClonePointer, not from the value's own field.
     */
    override fun lower(value: Coordinate): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Coordinate = Coordinate(value)

    /**
     * The value crosses as one 8-byte long, read here with getLong.
     */
    override fun read(buf: ByteBuffer): Coordinate {
        // The Rust code always writes pointers as 8 bytes, and will
        // fail to compile if they don't fit.
        return lift(toPointer(buf.getLong()))
    }

    /**
     * This matches the single putLong in write.
     */
    override fun allocationSize(value: Coordinate) = 8UL

    override fun write(value: Coordinate, buf: ByteBuffer) {
        // The Rust code always expects pointers written as 8 bytes,
        // and will fail to compile if they don't fit.
        buf.putLong(toLong(lower(value)))
    }
}
