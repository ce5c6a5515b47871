/*
 * Wraps a native event builder and keeps it alive across calls with a reference count. callCounter
 * starts at 1 for the wrapper itself, callWithPointer raises it for the span of each native call
 * and hands that call a cloned pointer, and destroy drops the wrapper's share. Whichever decrement
 * reaches zero runs the cleanable that frees the native builder. Instance methods lift each native
 * result into a new wrapper or an event, and the companion's factories run a prepared call object
 * through uniffiConstruct and wrap the pointer it returns.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.CancellationException
import kotlinx.atomicfu.atomic
import java.util.concurrent.locks.ReentrantLock

/**
 * An event in the making: its kind, content and tags, built for an author and signed. Each method
 * returns a new builder.
 */
open class EventBuilder : Disposable, EventBuilderInterface {

    /**
     * Takes ownership of pointer: the cleanable registered here frees it when the count reaches
     * zero, or when the cleaner runs it after this object becomes unreachable.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Builds a wrapper with no native object behind it; its destroyer gets null and so has nothing
     * to free.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * EventBuilderNewCall checks the native status and throws through
     * NostrSdkExceptionErrorHandler before the pointer reaches the primary constructor, so a
     * failed construction builds no wrapper.
     */
    constructor(kind: Kind, content: String) :
        this(uniffiConstruct(EventBuilderNewCall(NostrSdkExceptionErrorHandler, kind, content)))

    /**
     * Null only when the NoPointer constructor is used.
     */
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Set by the first destroy, so repeated destroy or close calls drop the wrapper's reference
     * only once.
     */
    private val wasDestroyed = atomic(false)
    /**
     * Counts the wrapper's own reference plus the native calls in flight; once it reaches zero the
     * cleanable has been run and no new call may start.
     */
    private val callCounter = atomic(1L)

    private val lock = ReentrantLock()

    /**
     * A private helper under a ReentrantLock that shadows Kotlin's synchronized inside this class;
     * the lock is released in finally even if block throws.
     */
    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Example: with no call in flight the count goes from 1 to 0 and the builder is freed
            // now; with one call running it goes from 2 to 1, and that call's finally frees it.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Holding the lock serializes concurrent close calls with each other; destroy on its own is
     * already guarded by wasDestroyed.
     */
    override fun close() {
        synchronized { this.destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // The compareAndSet loop retries whenever another thread changed the counter between the
        // read and the write, so no increment is lost and no call starts after the count hits
        // zero.
        do {
            val c = this.callCounter.value
            // Zero means the cleanable has already run, so the native pointer must not be used.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping around to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        try {
            // block gets a fresh clone rather than this.pointer, so the native call works on its
            // own reference.
            return block(this.uniffiClonePointer())
        } finally {
            // If destroy ran while the call was in flight, this decrement is the one that reaches
            // zero and frees the builder.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Holds only the pointer, not the wrapper, so registering it with the cleaner does not keep
     * the wrapper reachable.
     */
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_eventbuilder(ptr, status)
                }
            }
        }
    }

    /**
     * Runs inside callWithPointer for every method; the !! throws NullPointerException if the
     * clone call yields null.
     */
    fun uniffiClonePointer(): Pointer =
        EventBuilderClonePointerCall(UniffiNullRustCallStatusErrorHandler, this)(UniffiRustCallStatusStruct.ByReference())!!

    /**
     * The !! turns a null native result into NullPointerException before lifting. This builder is
     * not destroyed by the call and can still be used.
     */
    override fun `allowSelfTagging`(): EventBuilder =
        callWithPointer {
    uniffiRustCall { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_eventbuilder_allow_self_tagging(it, _status)
}!!
        }.let {
            FfiConverterTypeEventBuilder.lift(it)
        }

    /**
     * Lowers publicKey for the native call and lifts the returned pointer as an UnsignedEvent.
     */
    override fun `build`(`publicKey`: PublicKey): UnsignedEvent =
        callWithPointer {
    uniffiRustCall { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_eventbuilder_build(it, FfiConverterTypePublicKey.lower(`publicKey`), _status)
}!!
        }.let {
            FfiConverterTypeUnsignedEvent.lift(it)
        }

    /**
     * createdAt is lowered through FfiConverterTypeTimestamp, and the result is lifted as a
     * builder like the other chained methods.
     */
    override fun `customCreatedAt`(`createdAt`: Timestamp): EventBuilder =
        callWithPointer {
    uniffiRustCall { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_eventbuilder_custom_created_at(it, FfiConverterTypeTimestamp.lower(`createdAt`), _status)
}!!
        }.let {
            FfiConverterTypeEventBuilder.lift(it)
        }

    override fun `dedupTags`(): EventBuilder =
        callWithPointer {
    uniffiRustCall { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_eventbuilder_dedup_tags(it, _status)
}!!
        }.let {
            FfiConverterTypeEventBuilder.lift(it)
        }

    /**
     * difficulty is a UByte, so it is limited to 0..255 before FfiConverterUByte lowers it.
     */
    override fun `pow`(`difficulty`: UByte): EventBuilder =
        callWithPointer {
    uniffiRustCall { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_eventbuilder_pow(it, FfiConverterUByte.lower(`difficulty`), _status)
}!!
        }.let {
            FfiConverterTypeEventBuilder.lift(it)
        }

    /**
     * callWithPointer runs while the argument list is evaluated, before uniffiRustCallAsync
     * starts. The call counter is therefore held only while the native future is created, not
     * while it is polled, and the future receives a cloned pointer. The poll, complete, free,
     * cancel and lift objects drive that future, and EventBuilderSignLift turns its final pointer
     * into an Event.
     */
    @Throws(NostrSdkException::class, CancellationException::class)
    override suspend fun `sign`(`signer`: NostrSigner): Event =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_eventbuilder_sign(thisPtr, FfiConverterTypeNostrSigner.lower(`signer`))
            },
            EventBuilderSignPoll,
            EventBuilderSignComplete,
            EventBuilderSignFree,
            EventBuilderSignCancel,
            EventBuilderSignLift,
            NostrSdkExceptionErrorHandler,
        )

    @Throws(NostrSdkException::class)
    override fun `signWithKeys`(`keys`: Keys): Event =
        callWithPointer {
            // The whole native call, including the status check against
            // NostrSdkExceptionErrorHandler, lives in EventBuilderSignWithKeysCall, which gets the
            // cloned pointer and keys; uniffiConstruct's !! throws if it yields null.
            uniffiConstruct(EventBuilderSignWithKeysCall(NostrSdkExceptionErrorHandler, it, keys))
        }.let {
            FfiConverterTypeEvent.lift(it)
        }

    /**
     * Follows the same pattern as signWithKeys, except that the resulting pointer is lifted as a
     * builder.
     */
    override fun `tags`(`tags`: List<Tag>): EventBuilder =
        callWithPointer {
            uniffiConstruct(EventBuilderTagsCall(NostrSdkExceptionErrorHandler, it, tags))
        }.let {
            FfiConverterTypeEventBuilder.lift(it)
        }

    /**
     * Each factory builds a call object that holds handler and the arguments; construct runs it
     * with a fresh status and wraps the resulting pointer in a new EventBuilder.
     */
    companion object {
        /**
         * Runs one of the native call pieces with a fresh status; the piece checks the status itself.
         */
        internal fun uniffiConstruct(call: (UniffiRustCallStatusStruct.ByReference) -> Pointer?): Pointer =
            call(UniffiRustCallStatusStruct.ByReference())!!

        /**
         * The new EventBuilder takes ownership of the non-null pointer from uniffiConstruct.
         */
        private fun construct(call: (UniffiRustCallStatusStruct.ByReference) -> Pointer?) = EventBuilder(uniffiConstruct(call))

        /**
         * One error handler object shared by every factory call.
         */
        private val handler = NostrSdkExceptionErrorHandler

        fun `articlesCurationSet`(`identifier`: String, `list`: ArticlesCuration): EventBuilder =
            construct(EventBuilderCompanionArticlesCurationSet(handler, identifier, list))
        fun `auth`(`challenge`: String, `relayUrl`: RelayUrl): EventBuilder =
            construct(EventBuilderCompanionAuth(handler, challenge, relayUrl))
        @Throws(NostrSdkException::class)
        fun `awardBadge`(`badgeDefinition`: Event, `awardedPublicKeys`: List<PublicKey>): EventBuilder =
            construct(EventBuilderCompanionAwardBadge(handler, badgeDefinition, awardedPublicKeys))
        fun `blockedRelays`(`relays`: List<RelayUrl>): EventBuilder =
            construct(EventBuilderCompanionBlockedRelays(handler, relays))
        fun `bookmarks`(`list`: Bookmarks): EventBuilder =
            construct(EventBuilderCompanionBookmarks(handler, list))
        fun `bookmarksSet`(`identifier`: String, `list`: Bookmarks): EventBuilder =
            construct(EventBuilderCompanionBookmarksSet(handler, identifier, list))
        fun `channel`(`metadata`: Metadata): EventBuilder =
            construct(EventBuilderCompanionChannel(handler, metadata))
        /**
         * relayUrl is nullable here, while channelMsg requires one; the value is passed to the
         * call object as given.
         */
        fun `channelMetadata`(`channelId`: EventId, `metadata`: Metadata, `relayUrl`: RelayUrl?): EventBuilder =
            construct(EventBuilderCompanionChannelMetadata(handler, channelId, metadata, relayUrl))
        fun `channelMsg`(`channelId`: EventId, `relayUrl`: RelayUrl, `content`: String): EventBuilder =
            construct(EventBuilderCompanionChannelMsg(handler, channelId, relayUrl, content))
        fun `comment`(`content`: String, `commentTo`: CommentTarget, `root`: CommentTarget?): EventBuilder =
            construct(EventBuilderCompanionComment(handler, content, commentTo, root))
        fun `communities`(`communities`: List<Coordinate>): EventBuilder =
            construct(EventBuilderCompanionCommunities(handler, communities))
        fun `contactList`(`contacts`: List<Contact>): EventBuilder =
            construct(EventBuilderCompanionContactList(handler, contacts))
        /**
         * badgeId and thumbnails are required, and every other badge field may be null.
         */
        fun `defineBadge`(`badgeId`: String, `name`: String?, `description`: String?, `image`: String?, `imageDimensions`: ImageDimensions?, `thumbnails`: List<Image>): EventBuilder =
            construct(DefineBadgeCall(handler, badgeId, name, description, image, imageDimensions, thumbnails))
        fun `delete`(`request`: EventDeletionRequest): EventBuilder =
            construct(DeleteCall(handler, request))
        fun `emojiSet`(`identifier`: String, `emojis`: List<EmojiInfo>): EventBuilder =
            construct(EmojiSetCall(handler, identifier, emojis))
        fun `emojis`(`list`: Emojis): EventBuilder =
            construct(EmojisCall(handler, list))
        fun `fileMetadata`(`description`: String, `metadata`: FileMetadata): EventBuilder =
            construct(FileMetadataCall(handler, description, metadata))
        fun `followSet`(`identifier`: String, `publicKeys`: List<PublicKey>): EventBuilder =
            construct(FollowSetCall(handler, identifier, publicKeys))
        @Throws(NostrSdkException::class)
        fun `gitIssue`(`issue`: GitIssue): EventBuilder =
            construct(GitIssueCall(handler, issue))
        @Throws(NostrSdkException::class)
        fun `gitPatch`(`patch`: GitPatch): EventBuilder =
            construct(GitPatchCall(handler, patch))
        fun `gitRepositoryAnnouncement`(`data`: GitRepositoryAnnouncement): EventBuilder =
            construct(GitRepositoryAnnouncementCall(handler, data))
        fun `hideChannelMsg`(`messageId`: EventId, `reason`: String?): EventBuilder =
            construct(HideChannelMsgCall(handler, messageId, reason))
        fun `httpAuth`(`data`: HttpData): EventBuilder =
            construct(HttpAuthCall(handler, data))
        fun `interestSet`(`identifier`: String, `hashtags`: List<String>): EventBuilder =
            construct(InterestSetCall(handler, identifier, hashtags))
        fun `interests`(`list`: Interests): EventBuilder =
            construct(InterestsCall(handler, list))
        fun `jobFeedback`(`data`: JobFeedbackData): EventBuilder =
            construct(EventBuilderJobFeedbackCall(handler, data))
        @Throws(NostrSdkException::class)
        fun `jobRequest`(`kind`: Kind): EventBuilder =
            construct(EventBuilderJobRequestCall(handler, kind))
        /**
         * millisats is an unsigned 64-bit amount and bolt11 may be null; jobRequest is passed as a
         * whole Event.
         */
        @Throws(NostrSdkException::class)
        fun `jobResult`(`jobRequest`: Event, `payload`: String, `millisats`: ULong, `bolt11`: String?): EventBuilder =
            construct(EventBuilderCompanionJobResult(handler, jobRequest, payload, millisats, bolt11))
        fun `label`(`labelNamespace`: String, `label`: String): EventBuilder =
            construct(EventBuilderLabelCall(handler, labelNamespace, label))
        fun `liveEvent`(`liveEvent`: LiveEvent): EventBuilder =
            construct(EventBuilderLiveEventCall(handler, liveEvent))
        fun `liveEventMsg`(`liveEventId`: String, `liveEventHost`: PublicKey, `content`: String, `relayUrl`: RelayUrl?): EventBuilder =
            construct(EventBuilderLiveEventMsgCall(handler, liveEventId, liveEventHost, content, relayUrl))
        fun `longFormTextNote`(`content`: String): EventBuilder =
            construct(EventBuilderLongFormTextNoteCall(handler, content))
        fun `metadata`(`metadata`: Metadata): EventBuilder =
            construct(EventBuilderMetadataCall(handler, metadata))
        fun `muteChannelUser`(`publicKey`: PublicKey, `reason`: String?): EventBuilder =
            construct(EventBuilderMuteChannelUserCall(handler, publicKey, reason))
        fun `muteList`(`list`: MuteList): EventBuilder =
            construct(EventBuilderMuteListCall(handler, list))
        @Throws(NostrSdkException::class)
        fun `nostrConnect`(`senderKeys`: Keys, `receiverPubkey`: PublicKey, `msg`: NostrConnectMessage): EventBuilder =
            construct(EventBuilderNostrConnectCall(handler, senderKeys, receiverPubkey, msg))
        fun `pinnedNotes`(`ids`: List<EventId>): EventBuilder =
            construct(EventBuilderPinnedNotesCall(handler, ids))
        fun `privateMsgRumor`(`receiver`: PublicKey, `message`: String): EventBuilder =
            construct(EventBuilderPrivateMsgRumorCall(handler, receiver, message))
        fun `productData`(`data`: ProductData): EventBuilder =
            construct(EventBuilderProductDataCall(handler, data))
    }
}
