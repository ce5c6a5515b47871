package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeLocalRelay: FfiConverter<LocalRelay, Pointer> {

    /**
     * The Rust side receives the pointer from uniffiClonePointer() rather than holding this object
     * itself.
     */
    override fun lower(value: LocalRelay): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): LocalRelay = LocalRelay(value)

    override fun read(buf: ByteBuffer): LocalRelay {
        // The Rust code always writes pointers as 8 bytes, so we must read 8 bytes here
        return lift(buf.getLong().toPointer())
    }

    /**
     * Always 8 bytes, matching the Long used in read and write.
     */
    override fun allocationSize(value: LocalRelay) = 8UL

    override fun write(value: LocalRelay, buf: ByteBuffer) {
        // The Rust code always expects pointers written as 8 bytes
        buf.putLong(lower(value).toLong())
    }

}
