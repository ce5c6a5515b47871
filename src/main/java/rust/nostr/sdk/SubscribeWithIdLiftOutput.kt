package rust.nostr.sdk

import kotlin.jvm.internal.Lambda

/**
 * Lifts to Output, unlike the Subscribe and SubscribeTo variants, which lift to SubscribeOutput.
 */
internal object SubscribeWithIdLiftOutput: Lambda<Output>(1), (RustBufferStruct.ByValue) -> Output {
    override operator fun invoke(it: RustBufferStruct.ByValue): Output {
          return FfiConverterTypeOutput.lift(
            it,
          )
    }
}
