/*
 * Builds a tag natively from relayUrl and an optional metadata and returns its pointer, which may
 * be null.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal class TagRelayMetadataConstructorCallWithError(
  private val errorHandler: UniffiRustCallStatusErrorHandler,
  private val relayUrl: RelayUrl,
  private val metadata: RelayMetadata?,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
  /**
   * Null metadata is allowed through the optional converter; both arguments are lowered before the
   * call, and status is checked after it.
   */
  override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer? = UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_tag_relay_metadata(
      FfiConverterTypeRelayUrl.lower(relayUrl),
        FfiConverterOptionalTypeRelayMetadata.lower(metadata),status).also { uniffiCheckCallStatus(errorHandler, status) }
}
