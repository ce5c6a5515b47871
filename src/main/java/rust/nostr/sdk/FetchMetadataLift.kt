/*
 * Decodes the RustBuffer result through the optional Metadata converter, so the result may be
 * null.
 */
package rust.nostr.sdk

internal object FetchMetadataLift : (RustBufferStruct.ByValue) -> Metadata? {
    override fun invoke(rustBuffer: RustBufferStruct.ByValue): Metadata? {
        return FfiConverterOptionalTypeMetadata.lift(rustBuffer)
    }
}
