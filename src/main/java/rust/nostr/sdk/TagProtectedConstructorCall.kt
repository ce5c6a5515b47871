/*
 * Builds a protected tag natively with no arguments and returns its pointer, which may be null.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagProtectedConstructorCall(
  private val errorHandler: UniffiRustCallStatusErrorHandler,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
  /**
   * Status is checked before the pointer reaches the caller.
   */
  override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_tag_protected(status).also { uniffiCheckCallStatus(errorHandler, status) }
}
