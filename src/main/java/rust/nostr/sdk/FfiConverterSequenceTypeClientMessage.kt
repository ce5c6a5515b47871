/*
 * Encodes a list of ClientMessage as a 4-byte count followed by each message's encoding in list
 * order. Read builds the list by calling FfiConverterTypeClientMessage once per index, so the
 * bytes are consumed strictly in sequence.
 */
package rust.nostr.sdk

object FfiConverterSequenceTypeClientMessage: FfiConverterRustBuffer<List<ClientMessage>> {
    override fun read(buf: ByteBuffer): List<ClientMessage> {
        val len = buf.getInt()
        // A negative count from buf makes List throw IllegalArgumentException, so no ClientMessage is
        // read.
        return List<ClientMessage>(len) { FfiConverterTypeClientMessage.read(buf) }
    }

    override fun allocationSize(value: List<ClientMessage>): ULong {
        val sizeForLength = 4UL
        // The total is the 4-byte count plus each message's own size, summed as ULong.
        val sizeForItems = value.sumOf { FfiConverterTypeClientMessage.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ClientMessage>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeClientMessage.write(it, buf) }
    }
}
