/*
 * Lifts the finished future's buffer into a SendEventOutput through its converter.
 */
package rust.nostr.sdk

/**
 * Setting metadata publishes a kind-0 event, so the result is a SendEventOutput like the other sends.
 */
internal object SetMetadataLift : Function1<RustBufferStruct.ByValue, SendEventOutput> {
    override fun invoke(it: RustBufferStruct.ByValue): SendEventOutput = FfiConverterTypeSendEventOutput.lift(it)
}
