/*
 * Decodes the RustBufferStruct a subscribe future yields into a String with FfiConverterString.
 */
package rust.nostr.sdk

internal object RelaySubscribeLift : Function1<RustBufferStruct.ByValue, String> {
  override fun invoke(it: RustBufferStruct.ByValue) = FfiConverterString.lift(it)
}
