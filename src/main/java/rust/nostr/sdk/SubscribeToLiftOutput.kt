/*
 * Decodes a finished future's RustBuffer into a SubscribeOutput by delegating to
 * FfiConverterTypeSubscribeOutput.
 */
package rust.nostr.sdk

internal object SubscribeToLiftOutput: (RustBufferStruct.ByValue) -> SubscribeOutput {
    override operator fun invoke(it: RustBufferStruct.ByValue): SubscribeOutput {
          return FfiConverterTypeSubscribeOutput.lift(
            it,
          )
    }
}
