package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeSecretKey: FfiConverter<SecretKey, Pointer> {
  override fun lower(value: SecretKey): Pointer {
      return value.uniffiClonePointer()
  }

  override fun lift(value: Pointer): SecretKey {
      return SecretKey(value)
  }

  override fun read(buf: ByteBuffer): SecretKey {
      // Pointers are read as 8-byte values.
      return lift(buf.getLong().toPointer())
  }

  /**
   * This is always 8, the size of the Long that read and write use to carry the pointer. A
   * mismatch would misalign every later field.
   */
  override fun allocationSize(value: SecretKey) = 8UL

  override fun write(value: SecretKey, buf: ByteBuffer) {
      // Pointers are written as 8-byte values.
      buf.putLong(lower(value).toLong())
  }
}
