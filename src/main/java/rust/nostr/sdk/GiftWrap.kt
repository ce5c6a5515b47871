package rust.nostr.sdk

import java.util.concurrent.CancellationException

/**
 * Gift-wraps a rumor for a receiver (NIP-59): the rumor is sealed (kind 13) and signed by the signer, and
 * the seal is wrapped (kind 1059) from a fresh random key, with the receiver's `p` tag and the extra tags.
 */
@Throws(NostrSdkException::class, CancellationException::class)
suspend fun `giftWrap`(`signer`: NostrSigner, `receiverPubkey`: PublicKey, `rumor`: UnsignedEvent, `extraTags`: List<Tag>): Event =
    uniffiRustCallAsync(
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_func_gift_wrap(
            FfiConverterTypeNostrSigner.lower(`signer`),
            FfiConverterTypePublicKey.lower(`receiverPubkey`),
            FfiConverterTypeUnsignedEvent.lower(`rumor`),
            FfiConverterSequenceTypeTag.lower(`extraTags`),
        ),
        GiftWrapPoll,
        GiftWrapComplete,
        GiftWrapFree,
        GiftWrapCancel,
        GiftWrapLift,
        NostrSdkExceptionErrorHandler,
    )
