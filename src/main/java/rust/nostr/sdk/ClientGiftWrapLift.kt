/*
 * Decodes the RustBuffer that a completed future yields into a SendEventOutput, using
 * FfiConverterTypeSendEventOutput.
 */
package rust.nostr.sdk

internal object ClientGiftWrapLift: (RustBufferStruct.ByValue)->SendEventOutput {
    public override fun invoke(it: RustBufferStruct.ByValue): SendEventOutput {
        return FfiConverterTypeSendEventOutput.lift(it);}
}
