/*
 * Ints pass unchanged as arguments and take four bytes in a buffer, read and written in its byte
 * order.
 */
package rust.nostr.sdk

public object FfiConverterInt: FfiConverter<Int, Int> {
    override fun lift(value: Int): Int = value

    override fun read(buf: ByteBuffer): Int = buf.getInt()

    override fun lower(value: Int): Int = value

    override fun allocationSize(value: Int) = 4UL

    override fun write(value: Int, buf: ByteBuffer) {
        buf.putInt(value)
    }
}
