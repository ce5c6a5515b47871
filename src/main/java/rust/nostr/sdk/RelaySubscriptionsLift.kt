/*
 * Singleton lift function. All decoding of the completed buffer is done by
 * FfiConverterMapStringSequenceTypeFilter.
 */
package rust.nostr.sdk

/**
 * Decodes the buffer into a map from each string key to its filter list.
 */
internal object RelaySubscriptionsLift : (RustBufferStruct.ByValue) -> Map<String, List<Filter>> {
    override fun invoke(buf: RustBufferStruct.ByValue): Map<String, List<Filter>> = FfiConverterMapStringSequenceTypeFilter.lift(buf)
}
