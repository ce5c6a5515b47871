/*
 * Converts DataVendingMachineStatus to and from a 4-byte Int that is its ordinal plus one.
 */
package rust.nostr.sdk

public object FfiConverterTypeDataVendingMachineStatus: FfiConverterRustBuffer<DataVendingMachineStatus> {
    override fun read(buf: ByteBuffer) = try {
        // Subtracting one maps wire value 1 to the first entry; out-of-range values raise below.
        DataVendingMachineStatus.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: DataVendingMachineStatus) = 4UL

    override fun write(value: DataVendingMachineStatus, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
