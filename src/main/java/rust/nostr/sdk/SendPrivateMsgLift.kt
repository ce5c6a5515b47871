package rust.nostr.sdk

/**
 * Lift the result of the future to a value
 */
internal object SendPrivateMsgLift : Function1<RustBufferStruct.ByValue, SendEventOutput> {
    /**
     * The result is decoded as SendEventOutput, the same type the send-event futures yield.
     */
    override fun invoke(it: RustBufferStruct.ByValue) = FfiConverterTypeSendEventOutput.lift(it)
}
