/*
 * Converts Kotlin strings to and from UTF-8 in two forms. A whole RustBuffer is used by lift and
 * lower and carries no length prefix. Inside a larger buffer, read and write put a 4-byte length
 * before the bytes. Encoding always goes through toUtf8, so lower and write reject malformed text
 * in the same way.
 */
package rust.nostr.sdk

import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

/**
 * A String crosses as bare UTF-8 bytes when it is a whole argument or result, and as an i32 length
 * then its bytes inside a buffer.
 */
public object FfiConverterString: FfiConverter<String, RustBufferStruct.ByValue> {
    override fun lift(value: RustBufferStruct.ByValue): String {
        try {
            // The buffer's len gives the exact byte count to copy before the text is decoded.
            val byteArr = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(byteArr)
            return byteArr.toString(Charsets.UTF_8)
        } finally {
            // The RustBuffer is freed even when copying or decoding throws, so lift takes
            // ownership of value.
            RustBufferStruct.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        // Unlike lift, read frees nothing; it only advances buf past the length and the bytes.
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr.toString(Charsets.UTF_8)
    }

    fun toUtf8(value: String): ByteBuffer {
        // Malformed input is an error rather than silently replaced.
        return Charsets.UTF_8.newEncoder().run {
            onMalformedInput(CodingErrorAction.REPORT)
            // A lone surrogate char is malformed and makes encode throw a
            // CharacterCodingException.
            encode(CharBuffer.wrap(value))
        }
    }

    override fun lower(value: String): RustBufferStruct.ByValue {
        val byteBuf = toUtf8(value)
        // The RustBuffer is allocated at the exact encoded length, which is the limit of the
        // encoded ByteBuffer.
        val rbuf = RustBufferStruct.alloc(byteBuf.limit().toULong())
        rbuf.asByteBuffer()!!.put(byteBuf)
        return rbuf
    }

    // The length is not known without encoding, so this takes the largest size UTF-8 can need.
    override fun allocationSize(value: String): ULong {
        val sizeForLength = 4UL
        // Example: "é" reserves 4 + 1*3 = 7 bytes, while write uses 4 + 2 = 6.
        val sizeForString = value.length.toULong() * 3UL
        return sizeForLength + sizeForString
    }

    override fun write(value: String, buf: ByteBuffer) {
        val byteBuf = toUtf8(value)
        // The prefix is the encoded byte count, not the number of chars, so read copies exactly
        // that many bytes.
        buf.putInt(byteBuf.limit())
        buf.put(byteBuf)
    }
}
