package rust.nostr.sdk

/**
 * Lift the result of the future to a value
 */
internal object SendPrivateMsgToLift : Function1<RustBufferStruct.ByValue, SendEventOutput> {
    /**
     * Decodes the completed RustBuffer into a SendEventOutput with the shared converter.
     */
    override fun invoke(it: RustBufferStruct.ByValue) = FfiConverterTypeSendEventOutput.lift(it)
}
