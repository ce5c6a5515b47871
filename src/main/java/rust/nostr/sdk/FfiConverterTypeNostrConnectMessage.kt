/*
 * Serializes NostrConnectMessage into a buffer and back. Each value starts with a 4-byte tag, 1
 * for Request and 2 for Response, followed by that variant's fields in a fixed order.
 * allocationSize must total exactly what write emits. read must take the fields in the order write
 * put them, or every later field is misread.
 */
package rust.nostr.sdk

public object FfiConverterTypeNostrConnectMessage: FfiConverterRustBuffer<NostrConnectMessage> {
    override fun read(buf: ByteBuffer): NostrConnectMessage {
        // Any tag other than 1 or 2 throws, so a corrupt or misaligned buffer position fails here
        // instead of yielding a wrong message.
        return when(buf.getInt()) {
            1 -> NostrConnectMessage.Request(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterSequenceString.read(buf),
                )
            2 -> NostrConnectMessage.Response(
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * For example, a Request needs 4 bytes for the tag plus the sizes of id, method and params as
     * each field's own converter reports them.
     */
    override fun allocationSize(value: NostrConnectMessage): ULong {
        return when(value) {
            is NostrConnectMessage.Request -> {
                (
                    4UL
                    + FfiConverterString.allocationSize(value.id)
                    + FfiConverterString.allocationSize(value.method)
                    + FfiConverterSequenceString.allocationSize(value.params)
                )
            }
            is NostrConnectMessage.Response -> {
                (
                    4UL
                    + FfiConverterString.allocationSize(value.id)
                    + FfiConverterOptionalString.allocationSize(value.result)
                    + FfiConverterOptionalString.allocationSize(value.error)
                )
            }
        }
    }

    override fun write(value: NostrConnectMessage, buf: ByteBuffer) {
        when(value) {
            is NostrConnectMessage.Request -> {
                buf.putInt(1)
                FfiConverterString.write(value.id, buf)
                FfiConverterString.write(value.method, buf)
                FfiConverterSequenceString.write(value.params, buf)
                // Unit gives every branch the same type, so the when acts as an expression and
                // must cover every variant; the trailing let discards the result.
                Unit
            }
            is NostrConnectMessage.Response -> {
                buf.putInt(2)
                FfiConverterString.write(value.id, buf)
                FfiConverterOptionalString.write(value.result, buf)
                FfiConverterOptionalString.write(value.error, buf)
                Unit
            }
        }.let { }
    }
}
