package rust.nostr.sdk

/**
 * Single uses tag 1 and Range uses tag 2, each followed by its ULong fields. Unknown tags throw.
 */
object FfiConverterTypeRetentionKind : FfiConverterRustBuffer<RetentionKind> {
  override fun read(buf: ByteBuffer): RetentionKind {
      return when(buf.getInt()) {
          1 -> RetentionKind.Single(
            FfiConverterULong.read(buf),
            )
          // The first ULong read is start and the second is end, matching the write order.
          // Swapping either side silently swaps the bounds.
          2 -> RetentionKind.Range(
            FfiConverterULong.read(buf),
                FfiConverterULong.read(buf),
            )
          else -> throw RuntimeException("invalid enum value, something is very wrong!!")
      }
  }

  override fun allocationSize(value: RetentionKind) = when(value) {
    is RetentionKind.Single -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterULong.allocationSize(value.`single`)
        )
    is RetentionKind.Range -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterULong.allocationSize(value.`start`)
            + FfiConverterULong.allocationSize(value.`end`)
        )
  }

  override fun write(value: RetentionKind, buf: ByteBuffer) {
      when(value) {
          is RetentionKind.Single -> {
              buf.putInt(1)
              FfiConverterULong.write(value.`single`, buf)
            Unit
          }
          is RetentionKind.Range -> {
              buf.putInt(2)
              FfiConverterULong.write(value.`start`, buf)
              FfiConverterULong.write(value.`end`, buf)
            Unit
          }
      }
  }
}
