package rust.nostr.sdk

/**
 * Each variant is encoded as a 4-byte Int tag followed by that variant's payload. The tag numbers
 * in read and write must stay paired, so reordering or inserting a variant changes the wire format
 * for both sides.
 */
object FfiConverterTypeResponseResult : FfiConverterRustBuffer<ResponseResult> {
  override fun read(buf: ByteBuffer): ResponseResult {
      // Tags start at 1, not 0. Any other value, such as 0 or 13, throws, and by then the tag
      // bytes have already been consumed from buf.
      return when(buf.getInt()) {
          1 -> ResponseResult.PayInvoice(
            FfiConverterTypePayInvoiceResponse.read(buf),
            )
          // This uses the same payload converter as tag 1, so only the tag tells PayInvoice and
          // MultiPayInvoice apart. The same holds for tags 3 and 4.
          2 -> ResponseResult.MultiPayInvoice(
            FfiConverterTypePayInvoiceResponse.read(buf),
            )
          3 -> ResponseResult.PayKeysend(
            FfiConverterTypePayKeysendResponse.read(buf),
            )
          4 -> ResponseResult.MultiPayKeysend(
            FfiConverterTypePayKeysendResponse.read(buf),
            )
          5 -> ResponseResult.MakeInvoice(
            FfiConverterTypeMakeInvoiceResponse.read(buf),
            )
          6 -> ResponseResult.LookupInvoice(
            FfiConverterTypeLookupInvoiceResponse.read(buf),
            )
          // ListTransactions carries a list of LookupInvoiceResponse rather than a single one, so
          // it goes through the sequence converter.
          7 -> ResponseResult.ListTransactions(
            FfiConverterSequenceTypeLookupInvoiceResponse.read(buf),
            )
          8 -> ResponseResult.GetBalance(
            FfiConverterTypeGetBalanceResponse.read(buf),
            )
          9 -> ResponseResult.GetInfo(
            FfiConverterTypeGetInfoResponse.read(buf),
            )
          10 -> ResponseResult.MakeHoldInvoice(
            FfiConverterTypeMakeHoldInvoiceResponse.read(buf),
            )
          11 -> ResponseResult.CancelHoldInvoice(
            FfiConverterTypeCancelHoldInvoiceResponse.read(buf),
            )
          12 -> ResponseResult.SettleHoldInvoice(
            FfiConverterTypeSettleHoldInvoiceResponse.read(buf),
            )
          else -> throw RuntimeException("invalid enum value, something is very wrong!!")
      }
  }

  /**
   * This must return exactly the number of bytes that write puts into buf for the same value,
   * since the buffer is sized from it and an undercount overflows it. For example, a payload
   * needing 20 bytes gives 4 + 20 = 24.
   */
  override fun allocationSize(value: ResponseResult) = when(value) {
    is ResponseResult.PayInvoice -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypePayInvoiceResponse.allocationSize(value.payInvoice)
        )
    is ResponseResult.MultiPayInvoice -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypePayInvoiceResponse.allocationSize(value.payInvoice)
        )
    is ResponseResult.PayKeysend -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypePayKeysendResponse.allocationSize(value.payKeysend)
        )
    is ResponseResult.MultiPayKeysend -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypePayKeysendResponse.allocationSize(value.payKeysend)
        )
    is ResponseResult.MakeInvoice -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeMakeInvoiceResponse.allocationSize(value.makeInvoice)
        )
    is ResponseResult.LookupInvoice -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeLookupInvoiceResponse.allocationSize(value.lookupInvoice)
        )
    is ResponseResult.ListTransactions -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterSequenceTypeLookupInvoiceResponse.allocationSize(value.listTransactions)
        )
    is ResponseResult.GetBalance -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeGetBalanceResponse.allocationSize(value.getBalance)
        )
    is ResponseResult.GetInfo -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeGetInfoResponse.allocationSize(value.getInfo)
        )
    is ResponseResult.MakeHoldInvoice -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeMakeHoldInvoiceResponse.allocationSize(value.res)
        )
    is ResponseResult.CancelHoldInvoice -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeCancelHoldInvoiceResponse.allocationSize(value.res)
        )
    is ResponseResult.SettleHoldInvoice -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeSettleHoldInvoiceResponse.allocationSize(value.res)
        )
  }

  /**
   * Each branch writes its tag before its payload, which is the order read expects.
   */
  override fun write(value: ResponseResult, buf: ByteBuffer) {
      when(value) {
          is ResponseResult.PayInvoice -> {
              buf.putInt(1)
              FfiConverterTypePayInvoiceResponse.write(value.payInvoice, buf)
            Unit
          }
          is ResponseResult.MultiPayInvoice -> {
              buf.putInt(2)
              FfiConverterTypePayInvoiceResponse.write(value.payInvoice, buf)
            Unit
          }
          is ResponseResult.PayKeysend -> {
              buf.putInt(3)
              FfiConverterTypePayKeysendResponse.write(value.payKeysend, buf)
            Unit
          }
          is ResponseResult.MultiPayKeysend -> {
              buf.putInt(4)
              FfiConverterTypePayKeysendResponse.write(value.payKeysend, buf)
            Unit
          }
          is ResponseResult.MakeInvoice -> {
              buf.putInt(5)
              FfiConverterTypeMakeInvoiceResponse.write(value.makeInvoice, buf)
            Unit
          }
          is ResponseResult.LookupInvoice -> {
              buf.putInt(6)
              FfiConverterTypeLookupInvoiceResponse.write(value.lookupInvoice, buf)
            Unit
          }
          is ResponseResult.ListTransactions -> {
              buf.putInt(7)
              FfiConverterSequenceTypeLookupInvoiceResponse.write(value.listTransactions, buf)
            Unit
          }
          is ResponseResult.GetBalance -> {
              buf.putInt(8)
              FfiConverterTypeGetBalanceResponse.write(value.getBalance, buf)
            Unit
          }
          is ResponseResult.GetInfo -> {
              buf.putInt(9)
              FfiConverterTypeGetInfoResponse.write(value.getInfo, buf)
            Unit
          }
          is ResponseResult.MakeHoldInvoice -> {
              buf.putInt(10)
              FfiConverterTypeMakeHoldInvoiceResponse.write(value.res, buf)
            Unit
          }
          is ResponseResult.CancelHoldInvoice -> {
              buf.putInt(11)
              FfiConverterTypeCancelHoldInvoiceResponse.write(value.res, buf)
            Unit
          }
          is ResponseResult.SettleHoldInvoice -> {
              buf.putInt(12)
              FfiConverterTypeSettleHoldInvoiceResponse.write(value.res, buf)
            Unit
          }
      }
  }
}
