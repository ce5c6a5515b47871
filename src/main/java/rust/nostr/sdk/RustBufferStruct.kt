/*
 * Mirrors the native buffer struct in the order FieldOrder fixes, so JNA lays it out as the native
 * side expects. asByteBuffer reads len bytes of data as big-endian.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteOrder

typealias ByteBuffer = java.nio.ByteBuffer

/**
 * A buffer of bytes owned by the native side; values cross in it serialized big-endian.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBufferStruct(
    @JvmField var capacity: Long = 0,
    @JvmField var len: Long = 0,
    @JvmField var data: Pointer? = null,
) : Structure() {
    /**
     * ByValue passes the struct itself through JNA, and ByReference passes a pointer to it.
     */
    class ByValue : RustBufferStruct(), Structure.ByValue
    class ByReference : RustBufferStruct(), Structure.ByReference

    /**
     * Copies the fields only, so both structs then point at the same native data.
     */
    internal fun setValue(other: RustBufferStruct) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    companion object {
        internal fun alloc(size: ULong = 0UL) = uniffiRustCall() { status ->
            UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rustbuffer_alloc(size.toLong(), status)
        }.also {
            // A null data pointer raises RuntimeException, so alloc never hands back a buffer
            // without data.
            if (it.data == null) {
                throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size})")
            }
        }

        internal fun free(buf: RustBufferStruct.ByValue) = uniffiRustCall() { status ->
            UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rustbuffer_free(buf, status)
        }
    }

    fun asByteBuffer() =
        this.data?.getByteBuffer(0, this.len)?.also {
            it.order(ByteOrder.BIG_ENDIAN)
        }
}

/**
 * An empty buffer, for the result slots that an error leaves unset.
 */
object RustBufferHelper {
    /**
     * A new struct with capacity 0, len 0 and no data pointer.
     */
    fun allocValue(): RustBufferStruct.ByValue = RustBufferStruct.ByValue()
}
