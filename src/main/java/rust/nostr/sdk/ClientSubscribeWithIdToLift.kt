/*
 * Lifts a returned RustBuffer into an Output through FfiConverterTypeOutput and returns that
 * result unchanged.
 */
package rust.nostr.sdk

internal object ClientSubscribeWithIdToLift : (RustBufferStruct.ByValue) -> Output {
    override fun invoke(it: RustBufferStruct.ByValue): Output {
        return FfiConverterTypeOutput.lift(it)
    }
}
