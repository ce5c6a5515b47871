/*
 * Builds a tag natively from publicKey and report and returns its pointer, which may be null.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagPublicKeyReportConstructorCall(
  private val errorHandler: UniffiRustCallStatusErrorHandler,
  private val publicKey: PublicKey,
  private val report: Report,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
  /**
   * Both arguments are lowered in order, publicKey then report, before the native call, and status
   * is checked afterwards.
   */
  override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_tag_public_key_report(
      FfiConverterTypePublicKey.lower(publicKey),
        FfiConverterTypeReport.lower(report),status).also { uniffiCheckCallStatus(errorHandler, status) }
}
