package rust.nostr.sdk

/**
 * Lift the result of the future to a value
 */
internal object SendMsgToLift : Function1<RustBufferStruct.ByValue, Output> {
    /**
     * Lifts to Output, unlike the send-event futures, which lift to SendEventOutput.
     */
    override fun invoke(it: RustBufferStruct.ByValue) = FfiConverterTypeOutput.lift(it)
}
