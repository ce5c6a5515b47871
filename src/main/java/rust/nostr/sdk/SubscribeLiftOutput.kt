/*
 * Decodes the RustBuffer a finished subscribe future yields into a SubscribeOutput through
 * FfiConverterTypeSubscribeOutput.
 */
package rust.nostr.sdk

internal object SubscribeLiftOutput: (RustBufferStruct.ByValue) -> SubscribeOutput {
    override operator fun invoke(it: RustBufferStruct.ByValue): SubscribeOutput {
          return FfiConverterTypeSubscribeOutput.lift(
            it,
          )
    }
}
