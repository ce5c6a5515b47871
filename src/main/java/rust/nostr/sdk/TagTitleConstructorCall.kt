/*
 * Builds a title tag natively from the title string and returns its pointer, which may be null.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagTitleConstructorCall(
  private val errorHandler: UniffiRustCallStatusErrorHandler,
  private val title: String,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
  /**
   * title is lowered through FfiConverterString before the call, and status is checked after it.
   */
  override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_tag_title(
      FfiConverterString.lower(title),status).also { uniffiCheckCallStatus(errorHandler, status) }
}
