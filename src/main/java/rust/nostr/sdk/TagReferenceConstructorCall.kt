/*
 * Builds a tag natively from the reference string and returns its pointer, which may be null.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagReferenceConstructorCall(
  private val errorHandler: UniffiRustCallStatusErrorHandler,
  private val reference: String,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
  /**
   * The string is lowered through FfiConverterString before the call, and status is checked after
   * it returns.
   */
  override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_tag_reference(
      FfiConverterString.lower(reference),status).also { uniffiCheckCallStatus(errorHandler, status) }
}
