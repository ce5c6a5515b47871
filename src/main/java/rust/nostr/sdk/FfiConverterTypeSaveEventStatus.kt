/*
 * Passes SaveEventStatus objects across the native boundary as pointers: lower clones the object's
 * pointer, lift wraps a pointer in a new object, and read and write carry that pointer in a buffer
 * as an 8-byte long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeSaveEventStatus: FfiConverter<SaveEventStatus, Pointer> {
  override fun lower(value: SaveEventStatus): Pointer {
      return value.uniffiClonePointer()
  }

  override fun lift(value: Pointer): SaveEventStatus {
      return SaveEventStatus(value)
  }

  override fun read(buf: ByteBuffer): SaveEventStatus {
      // Pointers are read as 8-byte values.
      return lift(buf.getLong().toPointer())
  }

  override fun allocationSize(value: SaveEventStatus) = 8UL

  override fun write(value: SaveEventStatus, buf: ByteBuffer) {
      // Pointers are written as 8-byte values.
      buf.putLong(lower(value).toLong())
  }
}
