// Stand-in for the native library nostr_sdk_ffi: EventBuilder, which builds an event from kind, content
// and tags and signs it (NIP-01), with NIP-13 proof of work; and the reads of the handles builders take.
#include "nostr.hpp"

#include <algorithm>

// ---- Handles of the other parts' objects ----

TagValues take_tag(void *h) { return *take<TagValues>(h); }
std::string take_relay_url(void *h) { return take<RelayUrl>(h)->url; }
std::string take_coordinate(void *h) { return coordinate_to_string(*take<Coordinate>(h)); }
std::string take_metadata_json(void *h) { return take<Metadata>(h)->obj.dump(); }
std::string take_event_id_hex(void *h) { return hex_encode(take<EventId>(h)->bytes); }
std::string take_public_key_hex(void *h) { return hex_encode(take<PublicKey>(h)->bytes); }

std::string dimensions_text(const ImageDimensions &d) { return std::to_string(d.width) + "x" + std::to_string(d.height); }

// ---- EventBuilder ----

int leading_zero_bits(const EventId &id) {
    int bits = 0;
    for (uint8_t b : id.bytes) {
        if (b == 0) { bits += 8; continue; }
        while (!(b & 0x80)) { bits++; b <<= 1; }
        break;
    }
    return bits;
}

UnsignedEvent build_unsigned(const EventBuilder &b, const PublicKey &author) {
    UnsignedEvent u;
    u.pubkey = author;
    u.kind = b.kind;
    u.content = b.content;
    u.created_at = b.created_at ? *b.created_at : now_secs();
    std::string self = hex_encode(author.bytes);
    for (const auto &t : b.tags) {
        if (!b.allow_self_tagging && t.size() >= 2 && t[0] == "p" && t[1] == self) continue;
        if (b.dedup_tags && std::find(u.tags.begin(), u.tags.end(), t) != u.tags.end()) continue;
        u.tags.push_back(t);
    }
    if (b.pow == 0) {
        u.id = compute_event_id(u.pubkey, u.created_at, u.kind, u.tags, u.content);
        return u;
    }
    // NIP-13: a nonce tag ["nonce", <counter>, <target difficulty>] is counted up until the id
    // has at least the target's leading zero bits.
    u.tags.push_back({"nonce", "0", std::to_string(b.pow)});
    for (uint64_t n = 0;; n++) {
        u.tags.back()[1] = std::to_string(n);
        EventId id = compute_event_id(u.pubkey, u.created_at, u.kind, u.tags, u.content);
        if (leading_zero_bits(id) >= b.pow) {
            u.id = id;
            return u;
        }
    }
}

// A method returns a new builder: the one given, changed by f.
template <class F> static void *with_builder(void *ptr, RustCallStatus *status, F f) {
    return call(status, [&] {
        EventBuilder b = *take<EventBuilder>(ptr);
        f(b);
        return make_handle(std::move(b));
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_eventbuilder(void *ptr, RustCallStatus *status) { return clone_handle<EventBuilder>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_eventbuilder(void *ptr, RustCallStatus *status) { free_handle<EventBuilder>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_new(void *kind, RustBuffer content, RustCallStatus *status) {
    return call(status, [&] {
        uint16_t k = take<Kind>(kind)->value;
        return make_handle(EventBuilder{k, take_string(content)});
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_eventbuilder_tags(void *ptr, RustBuffer tags, RustCallStatus *status) {
    return with_builder(ptr, status, [&](EventBuilder &b) {
        auto list = take_tags(tags);
        b.tags.insert(b.tags.end(), list.begin(), list.end());
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_eventbuilder_custom_created_at(void *ptr, void *created_at, RustCallStatus *status) {
    uint64_t secs = take<Timestamp>(created_at)->secs;
    return with_builder(ptr, status, [&](EventBuilder &b) { b.created_at = secs; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_eventbuilder_pow(void *ptr, uint8_t difficulty, RustCallStatus *status) {
    return with_builder(ptr, status, [&](EventBuilder &b) { b.pow = difficulty; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_eventbuilder_allow_self_tagging(void *ptr, RustCallStatus *status) {
    return with_builder(ptr, status, [](EventBuilder &b) { b.allow_self_tagging = true; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_eventbuilder_dedup_tags(void *ptr, RustCallStatus *status) {
    return with_builder(ptr, status, [](EventBuilder &b) { b.dedup_tags = true; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_eventbuilder_build(void *ptr, void *public_key, RustCallStatus *status) {
    return call(status, [&] {
        auto b = take<EventBuilder>(ptr);
        return make_handle(build_unsigned(*b, *take<PublicKey>(public_key)));
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_eventbuilder_sign_with_keys(void *ptr, void *keys, RustCallStatus *status) {
    return call(status, [&] {
        auto b = take<EventBuilder>(ptr);
        auto k = take<Keys>(keys);
        return make_handle(sign_event(build_unsigned(*b, k->public_key), *k));
    });
}

Event sign_builder(const std::shared_ptr<NostrSigner> &s, const EventBuilder &b) {
    auto author = take<PublicKey>(signer_public_key(s));
    return *take<Event>(sign_with(s, std::make_shared<UnsignedEvent>(build_unsigned(b, *author))));
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_eventbuilder_sign(void *ptr, void *signer) {
    auto b = take<EventBuilder>(ptr);
    auto s = take<NostrSigner>(signer);
    return future_pointer([b, s] { return make_handle(sign_builder(s, *b)); }, s->awaited());
}
