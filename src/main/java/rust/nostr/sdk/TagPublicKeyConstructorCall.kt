/*
 * Builds a tag natively from publicKey and returns its pointer, which may be null, after checking
 * status.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagPublicKeyConstructorCall(
  private val errorHandler: UniffiRustCallStatusErrorHandler,
  private val publicKey: PublicKey,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
  /**
   * publicKey is lowered before the native call, so the conversion happens first.
   */
  override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_tag_public_key(
      FfiConverterTypePublicKey.lower(publicKey),status).also { uniffiCheckCallStatus(errorHandler, status) }
}
