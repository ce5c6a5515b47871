// Stand-in for the native library nostr_sdk_ffi: NIP-59 gift wraps (the rumor sealed and signed by the
// signer, the seal wrapped from a fresh random key, both NIP-44 encrypted to the receiver), NIP-17
// private messages, and UnwrappedGift, which opens a gift wrap through the receiver's signer.
#include "nostr.hpp"

// What a gift wrap held: the rumor and the seal's author.
struct UnwrappedGift {
    UnsignedEvent rumor;
    PublicKey sender;
};

// NIP-59: created_at of seals and wraps is tweaked up to two days into the past.
static uint64_t tweaked_now() {
    Bytes r = random_bytes(4);
    uint32_t v = (uint32_t)r[0] << 24 | (uint32_t)r[1] << 16 | (uint32_t)r[2] << 8 | r[3];
    return now_secs() - v % (2 * 24 * 60 * 60 + 1);
}

std::vector<TagValues> take_tags(RustBuffer tags) {
    return take_buffer(tags, [](Reader &r) { return r.seq([&] { return take_tag(r.ptr()); }); });
}

// The rumor (its id filled in) in a kind 13 seal by the signer, in a kind 1059 wrap.
Event gift_wrap(const std::shared_ptr<NostrSigner> &s, const PublicKey &receiver, UnsignedEvent rumor,
                const std::vector<TagValues> &extra_tags) {
    if (!rumor.id) rumor.id = compute_event_id(rumor.pubkey, rumor.created_at, rumor.kind, rumor.tags, rumor.content);
    PublicKey author = *take<PublicKey>(signer_public_key(s));
    std::string sealed = signer_cipher(s, "nip44_encrypt", receiver, unsigned_to_json(rumor).dump());
    auto seal = std::make_shared<UnsignedEvent>(UnsignedEvent{std::nullopt, author, tweaked_now(), 13, {}, sealed});
    Event signed_seal = *take<Event>(sign_with(s, seal));
    Keys random_keys = generate_keys();
    UnsignedEvent wrap{std::nullopt, random_keys.public_key, tweaked_now(), 1059, {{"p", hex_encode(receiver.bytes)}},
                       nip44_encrypt(random_keys.secret, receiver, event_to_json(signed_seal).dump())};
    wrap.tags.insert(wrap.tags.end(), extra_tags.begin(), extra_tags.end());
    return sign_event(wrap, random_keys);
}

// NIP-17: a kind 14 rumor by the signer, tagging the receiver, gift-wrapped for the receiver.
Event private_msg(const std::shared_ptr<NostrSigner> &s, const PublicKey &receiver, const std::string &message,
                  const std::vector<TagValues> &rumor_extra_tags) {
    PublicKey author = *take<PublicKey>(signer_public_key(s));
    UnsignedEvent rumor{std::nullopt, author, now_secs(), 14, {{"p", hex_encode(receiver.bytes)}}, message};
    rumor.tags.insert(rumor.tags.end(), rumor_extra_tags.begin(), rumor_extra_tags.end());
    return gift_wrap(s, receiver, rumor, {});
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_func_gift_wrap(void *signer, void *receiver_pubkey, void *rumor, RustBuffer extra_tags) {
    auto s = take<NostrSigner>(signer);
    auto receiver = take<PublicKey>(receiver_pubkey);
    auto u = take<UnsignedEvent>(rumor);
    auto tags = take_tags(extra_tags);
    return future_pointer([=] { return make_handle(gift_wrap(s, *receiver, *u, tags)); }, s->awaited());
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_func_make_private_msg(void *signer, void *receiver, RustBuffer message,
                                                               RustBuffer rumor_extra_tags) {
    auto s = take<NostrSigner>(signer);
    auto to = take<PublicKey>(receiver);
    std::string text = take_string(message);
    auto tags = take_tags(rumor_extra_tags);
    return future_pointer([=] { return make_handle(private_msg(s, *to, text, tags)); }, s->awaited());
}

// ---- UnwrappedGift ----

// Opens the wrap and the seal with the signer; refuses a broken seal and a rumor that is not the seal's author's.
static UnwrappedGift unwrap(const std::shared_ptr<NostrSigner> &s, const Event &wrap) {
    if (wrap.kind != 1059) throw NostrError("Not a gift wrap");
    Event seal = event_from_json(parse_json(signer_cipher(s, "nip44_decrypt", wrap.pubkey, wrap.content)));
    if (seal.kind != 13) throw NostrError("Not a seal");
    if (!verify_id(seal) || !verify_signature(seal)) throw NostrError("Invalid seal signature");
    UnsignedEvent rumor = unsigned_from_json(parse_json(signer_cipher(s, "nip44_decrypt", seal.pubkey, seal.content)));
    if (!(rumor.pubkey == seal.pubkey)) throw NostrError("The rumor's author is not the seal's");
    return {rumor, seal.pubkey};
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_unwrappedgift(void *ptr, RustCallStatus *status) { return clone_handle<UnwrappedGift>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_unwrappedgift(void *ptr, RustCallStatus *status) { free_handle<UnwrappedGift>(ptr); }

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_constructor_unwrappedgift_from_gift_wrap(void *signer, void *gift_wrap) {
    auto s = take<NostrSigner>(signer);
    auto wrap = take<Event>(gift_wrap);
    return future_pointer([s, wrap] { return make_handle(unwrap(s, *wrap)); }, s->awaited());
}

// UnwrappedGift.none(): an async method with no result; it releases its handle and completes.
EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_unwrappedgift__none(void *ptr) {
    free_handle<UnwrappedGift>(ptr);
    return future_void([] {});
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_unwrappedgift_rumor(void *ptr, RustCallStatus *status) {
    return make_handle(take<UnwrappedGift>(ptr)->rumor);
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_unwrappedgift_sender(void *ptr, RustCallStatus *status) {
    return make_handle(take<UnwrappedGift>(ptr)->sender);
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_unwrappedgift_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    auto a = take<UnwrappedGift>(ptr), b = take<UnwrappedGift>(other);
    return a->sender == b->sender && unsigned_to_json(a->rumor) == unsigned_to_json(b->rumor);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_unwrappedgift_uniffi_trait_hash(void *ptr, RustCallStatus *status) {
    auto g = take<UnwrappedGift>(ptr);
    return std::hash<std::string>{}(hex_encode(g->sender.bytes) + unsigned_to_json(g->rumor).dump());
}
