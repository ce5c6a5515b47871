/*
 * Encodes a list of Contact as a 4-byte count followed by each contact's encoding from
 * FfiConverterTypeContact, and read decodes the same count-then-items form.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypeContact: FfiConverterRustBuffer<List<Contact>> {
    override fun read(buf: ByteBuffer): List<Contact> {
        val len = buf.getInt()
        return List<Contact>(len) {
            FfiConverterTypeContact.read(buf)
        }
    }

    override fun allocationSize(value: List<Contact>): ULong {
        val sizeForLength = 4UL
        // The sizes are mapped into a list of ULong first and then summed, which gives the same
        // total as summing directly.
        val sizeForItems = value.map { FfiConverterTypeContact.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Contact>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeContact.write(it, buf)
        }
    }
}
