package rust.nostr.sdk

import kotlin.jvm.internal.Lambda

/**
 * Converts the completed buffer into SubscribeOutput through its FFI converter.
 */
internal object SubscribeLiftOutput: Lambda<SubscribeOutput>(1), (RustBufferStruct.ByValue) -> SubscribeOutput {
    override operator fun invoke(it: RustBufferStruct.ByValue): SubscribeOutput {
          return FfiConverterTypeSubscribeOutput.lift(
            it,
          )
    }
}
