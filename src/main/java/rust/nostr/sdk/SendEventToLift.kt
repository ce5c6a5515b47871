package rust.nostr.sdk

/**
 * Lift the result of the future to a value
 */
internal object SendEventToLift : Function1<RustBufferStruct.ByValue, SendEventOutput> {
    /**
     * Turns the RustBuffer from complete into a SendEventOutput using the shared converter.
     */
    override fun invoke(it: RustBufferStruct.ByValue) = FfiConverterTypeSendEventOutput.lift(it)
}
