/*
 * Singleton lift function passed around as a value. It delegates all decoding to
 * FfiConverterOptionalSequenceTypeFilter.
 */
package rust.nostr.sdk

/**
 * Lifts the result buffer into an optional filter list; a null result stays null.
 */
internal object RelaySubscriptionLift : (RustBufferStruct.ByValue) -> List<Filter>? {
    override fun invoke(buf: RustBufferStruct.ByValue): List<Filter>? = FfiConverterOptionalSequenceTypeFilter.lift(buf)
}
