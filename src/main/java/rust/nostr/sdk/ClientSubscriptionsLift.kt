/*
 * Lifts a RustBuffer into a String-keyed map whose values each map a RelayUrl to a list of Filter.
 */
package rust.nostr.sdk

internal object ClientSubscriptionsLift : (RustBufferStruct.ByValue) -> Map<String, Map<RelayUrl, List<Filter>>> {
    override fun invoke(it: RustBufferStruct.ByValue): Map<String, Map<RelayUrl, List<Filter>>> {
        return FfiConverterMapStringMapTypeRelayUrlSequenceTypeFilter.lift(it)
    }
}
