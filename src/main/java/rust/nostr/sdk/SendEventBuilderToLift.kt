package rust.nostr.sdk

/**
 * Lift the result of the future to a value
 */
internal object SendEventBuilderToLift : Function1<RustBufferStruct.ByValue, SendEventOutput> {
    /**
     * Decodes the completed RustBuffer into a SendEventOutput through its FfiConverter.
     */
    override fun invoke(it: RustBufferStruct.ByValue) = FfiConverterTypeSendEventOutput.lift(it)
}
