/*
 * Lifts a RustBuffer into a map from RelayUrl to lists of Filter through the matching
 * FfiConverter.
 */
package rust.nostr.sdk

internal object ClientSubscriptionLift : (RustBufferStruct.ByValue) -> Map<RelayUrl, List<Filter>> {
    override fun invoke(it: RustBufferStruct.ByValue): Map<RelayUrl, List<Filter>> {
        return FfiConverterMapTypeRelayUrlSequenceTypeFilter.lift(it)
    }
}
