package rust.nostr.sdk

/**
 * Encodes RequestParams as a 4-byte Int tag from 1 to 12, followed by that variant's fields. read,
 * write and allocationSize must all use the same numbering.
 */
public object FfiConverterTypeRequestParams : FfiConverterRustBuffer<RequestParams> {
  override fun read(buf: ByteBuffer): RequestParams {
    // The tag is consumed first, so each payload converter starts at the byte after it. Any tag
    // outside 1 to 12 throws instead of guessing a variant.
    return when (buf.getInt()) {
      // Numbering is 1-based, so a zero tag is rejected like any other unknown value.
      1 -> RequestParams.PayInvoice(
        FfiConverterTypePayInvoiceRequest.read(buf),
        )
      2 -> RequestParams.MultiPayInvoice(
        FfiConverterTypeMultiPayInvoiceRequest.read(buf),
        )
      3 -> RequestParams.PayKeysend(
        FfiConverterTypePayKeysendRequest.read(buf),
        )
      4 -> RequestParams.MultiPayKeysend(
        FfiConverterTypeMultiPayKeysendRequest.read(buf),
        )
      5 -> RequestParams.MakeInvoice(
        FfiConverterTypeMakeInvoiceRequest.read(buf),
        )
      6 -> RequestParams.LookupInvoice(
        FfiConverterTypeLookupInvoiceRequest.read(buf),
        )
      7 -> RequestParams.ListTransactions(
        FfiConverterTypeListTransactionsRequest.read(buf),
        )
      // GetBalance and GetInfo carry no payload, so the buffer stays right after their tag for
      // whatever is read next.
      8 -> RequestParams.GetBalance
      9 -> RequestParams.GetInfo
      10 -> RequestParams.MakeHoldInvoice(
        FfiConverterTypeMakeHoldInvoiceRequest.read(buf),
        )
      11 -> RequestParams.CancelHoldInvoice(
        FfiConverterTypeCancelHoldInvoiceRequest.read(buf),
        )
      12 -> RequestParams.SettleHoldInvoice(
        FfiConverterTypeSettleHoldInvoiceRequest.read(buf),
        )
      else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }
  }

  /**
   * Must equal the bytes write emits: 4 for the tag alone for GetBalance and GetInfo, otherwise 4
   * plus the wrapped request's size. An undercount would leave the buffer too small.
   */
  override fun allocationSize(value: RequestParams) = when(value) {
    is RequestParams.PayInvoice -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypePayInvoiceRequest.allocationSize(value.payInvoice)
            )
    is RequestParams.MultiPayInvoice -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeMultiPayInvoiceRequest.allocationSize(value.multiPayInvoice)
            )
    is RequestParams.PayKeysend -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypePayKeysendRequest.allocationSize(value.payKeysend)
            )
    is RequestParams.MultiPayKeysend -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeMultiPayKeysendRequest.allocationSize(value.multiPayKeysend)
            )
    is RequestParams.MakeInvoice -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeMakeInvoiceRequest.allocationSize(value.makeInvoice)
            )
    is RequestParams.LookupInvoice -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeLookupInvoiceRequest.allocationSize(value.lookupInvoice)
            )
    is RequestParams.ListTransactions -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeListTransactionsRequest.allocationSize(value.listTransactions)
            )
    is RequestParams.GetBalance -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
    is RequestParams.GetInfo -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
    is RequestParams.MakeHoldInvoice -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeMakeHoldInvoiceRequest.allocationSize(value.req)
            )
    is RequestParams.CancelHoldInvoice -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeCancelHoldInvoiceRequest.allocationSize(value.req)
            )
    is RequestParams.SettleHoldInvoice -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeSettleHoldInvoiceRequest.allocationSize(value.req)
            )
  }

  /**
   * Tag numbers here mirror read; changing one side alone makes the other decode a different
   * variant or throw.
   */
  override fun write(value: RequestParams, buf: ByteBuffer) {
    when(value) {
      is RequestParams.PayInvoice -> {
        buf.putInt(1)
        FfiConverterTypePayInvoiceRequest.write(value.payInvoice, buf)
        // Unit gives every branch the same type, so the when stays an expression that must cover
        // every variant.
        Unit
      }
      is RequestParams.MultiPayInvoice -> {
        buf.putInt(2)
        FfiConverterTypeMultiPayInvoiceRequest.write(value.multiPayInvoice, buf)
        Unit
      }
      is RequestParams.PayKeysend -> {
        buf.putInt(3)
        FfiConverterTypePayKeysendRequest.write(value.payKeysend, buf)
        Unit
      }
      is RequestParams.MultiPayKeysend -> {
        buf.putInt(4)
        FfiConverterTypeMultiPayKeysendRequest.write(value.multiPayKeysend, buf)
        Unit
      }
      is RequestParams.MakeInvoice -> {
        buf.putInt(5)
        FfiConverterTypeMakeInvoiceRequest.write(value.makeInvoice, buf)
        Unit
      }
      is RequestParams.LookupInvoice -> {
        buf.putInt(6)
        FfiConverterTypeLookupInvoiceRequest.write(value.lookupInvoice, buf)
        Unit
      }
      is RequestParams.ListTransactions -> {
        buf.putInt(7)
        FfiConverterTypeListTransactionsRequest.write(value.listTransactions, buf)
        Unit
      }
      is RequestParams.GetBalance -> {
        // Writes only the tag, matching the 4-byte size given for this variant.
        buf.putInt(8)
        Unit
      }
      is RequestParams.GetInfo -> {
        buf.putInt(9)
        Unit
      }
      is RequestParams.MakeHoldInvoice -> {
        buf.putInt(10)
        FfiConverterTypeMakeHoldInvoiceRequest.write(value.req, buf)
        Unit
      }
      is RequestParams.CancelHoldInvoice -> {
        buf.putInt(11)
        FfiConverterTypeCancelHoldInvoiceRequest.write(value.req, buf)
        Unit
      }
      is RequestParams.SettleHoldInvoice -> {
        buf.putInt(12)
        FfiConverterTypeSettleHoldInvoiceRequest.write(value.req, buf)
        Unit
      }
    }.let { /* makes the `when` an expression, so it must be exhaustive */ }
  }
}
