/*
 * Each converter can lift, lower, read, write and size one type. Compound values go through a
 * natively allocated buffer that is written in big-endian order, and write must never produce more
 * bytes than allocationSize reserved. FfiConverterRustBuffer binds lift and lower to these buffer
 * routines.
 */
package rust.nostr.sdk

import java.nio.ByteOrder

/**
 * Moves a Kotlin type across the native boundary: lowered to FfiType for an argument, or written
 * into a buffer inside a compound value; lifted and read back the other way.
 */
interface FfiConverter<KotlinType, FfiType> {
    fun lowerIntoRustBuffer(value: KotlinType): RustBufferStruct.ByValue {
        // Reserves exactly allocationSize bytes, so a size that is too small makes write overflow
        // the buffer.
        val rbuf = RustBufferStruct.alloc(allocationSize(value))
        try {
            val bbuf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).also {
                it.order(ByteOrder.BIG_ENDIAN)
            }
            write(value, bbuf)
            // len records the bytes actually written, which may be fewer than the capacity.
            rbuf.writeField("len", bbuf.position().toLong())
            return rbuf
        } catch (e: Throwable) {
            RustBufferStruct.free(rbuf)
            throw e
        }
    }

    fun liftFromRustBuffer(rbuf: RustBufferStruct.ByValue): KotlinType {
        val byteBuf = rbuf.asByteBuffer()!!
        try {
            val item = read(byteBuf)
            // Leftover bytes mean read consumed less than was written, so the lift fails rather
            // than return a partial value.
            if (byteBuf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            // The buffer is freed whether reading succeeds or throws.
            RustBufferStruct.free(rbuf)
        }
    }

    fun lift(value: FfiType): KotlinType

    fun lower(value: KotlinType): FfiType

    fun read(buf: ByteBuffer): KotlinType

    fun allocationSize(value: KotlinType): ULong

    fun write(value: KotlinType, buf: ByteBuffer)
}

/**
 * A converter for types that cross as a whole buffer.
 */
interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBufferStruct.ByValue> {
    override fun lift(value: RustBufferStruct.ByValue) = liftFromRustBuffer(value)

    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}
