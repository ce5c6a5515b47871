/*
 * Lifts a by-value Rust buffer into a map from RelayUrl to Relay through
 * FfiConverterMapTypeRelayUrlTypeRelay.
 */
package rust.nostr.sdk

internal object RelaysRelayMapLifter : Function1<RustBufferStruct.ByValue, Map<RelayUrl, Relay>> {
    override fun invoke(it: RustBufferStruct.ByValue): Map<RelayUrl, Relay> = FfiConverterMapTypeRelayUrlTypeRelay.lift(it)
}
