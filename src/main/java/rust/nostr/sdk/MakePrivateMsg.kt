package rust.nostr.sdk

import java.util.concurrent.CancellationException

/**
 * Makes a NIP-17 private message for a receiver: a kind 14 rumor by the signer with the receiver's `p` tag,
 * the message and the extra rumor tags (a reply's `e` tag, a subject...), gift-wrapped for the receiver.
 */
@Throws(NostrSdkException::class, CancellationException::class)
suspend fun `makePrivateMsg`(`signer`: NostrSigner, `receiver`: PublicKey, `message`: String, `rumorExtraTags`: List<Tag>): Event =
    uniffiRustCallAsync(
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_func_make_private_msg(
            FfiConverterTypeNostrSigner.lower(`signer`),
            FfiConverterTypePublicKey.lower(`receiver`),
            FfiConverterString.lower(`message`),
            FfiConverterSequenceTypeTag.lower(`rumorExtraTags`),
        ),
        MakePrivateMsgPoll,
        MakePrivateMsgComplete,
        MakePrivateMsgFree,
        MakePrivateMsgCancel,
        MakePrivateMsgLift,
        NostrSdkExceptionErrorHandler,
    )
