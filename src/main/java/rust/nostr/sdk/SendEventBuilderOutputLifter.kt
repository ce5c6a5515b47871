/*
 * Lifts a by-value Rust buffer into a SendEventOutput through FfiConverterTypeSendEventOutput.
 */
package rust.nostr.sdk

internal object SendEventBuilderOutputLifter : Function1<RustBufferStruct.ByValue, SendEventOutput> {
    override fun invoke(it: RustBufferStruct.ByValue): SendEventOutput = FfiConverterTypeSendEventOutput.lift(it)
}
