/*
 * Encodes a list of Person as a 4-byte count followed by each person through
 * FfiConverterTypePerson, in the same order for reading and writing.
 */
package rust.nostr.sdk

public object FfiConverterSequenceTypePerson: FfiConverterRustBuffer<List<Person>> {
    override fun read(buf: ByteBuffer): List<Person> {
        val len = buf.getInt()
        return List<Person>(len) {
            FfiConverterTypePerson.read(buf)
        }
    }

    override fun allocationSize(value: List<Person>): ULong {
        val sizeForLength = 4UL
        // The result is the 4 bytes for the count plus every person's size; an empty list gives 4.
        val sizeForItems = value.map { FfiConverterTypePerson.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Person>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePerson.write(it, buf)
        }
    }
}
