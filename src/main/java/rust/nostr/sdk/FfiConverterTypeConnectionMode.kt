package rust.nostr.sdk

public object FfiConverterTypeConnectionMode: FfiConverterRustBuffer<ConnectionMode> {
    override fun read(buf: ByteBuffer): ConnectionMode {
        // The variant tag is a 1-based Int: 1 is Direct with no fields, 2 is Proxy followed by the
        // ip string and then the port. Any other tag throws.
        return when(buf.getInt()) {
            1 -> ConnectionMode.Direct
            2 -> ConnectionMode.Proxy(
                FfiConverterString.read(buf),
                FfiConverterUShort.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * This must count exactly the bytes write puts: Direct is the 4-byte tag alone, and Proxy adds
     * the ip and port sizes.
     */
    override fun allocationSize(value: ConnectionMode): ULong = when(value) {
        is ConnectionMode.Direct -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                )
        is ConnectionMode.Proxy -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                    4UL
                    + FfiConverterString.allocationSize(value.`ip`)
                    + FfiConverterUShort.allocationSize(value.`port`)
                    )
        }
    }

    override fun write(value: ConnectionMode, buf: ByteBuffer) {
        when(value) {
            is ConnectionMode.Direct -> {
                buf.putInt(1)
                Unit
            }
            is ConnectionMode.Proxy -> {
                buf.putInt(2)
                // Fields go in the same order read takes them, ip before port.
                FfiConverterString.write(value.`ip`, buf)
                FfiConverterUShort.write(value.`port`, buf)
                Unit
            }
        }
    }
}
