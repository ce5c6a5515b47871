/*
 * Decodes a finished future's RustBuffer into an Output, not a SubscribeOutput, through
 * FfiConverterTypeOutput.
 */
package rust.nostr.sdk

internal object SubscribeWithIdLiftOutput: (RustBufferStruct.ByValue) -> Output {
    override operator fun invoke(it: RustBufferStruct.ByValue): Output {
          return FfiConverterTypeOutput.lift(
            it,
          )
    }
}
