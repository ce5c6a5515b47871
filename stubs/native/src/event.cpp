// Stand-in for the native library nostr_sdk_ffi: EventId, Event and UnsignedEvent (NIP-01,
// NIP-19 note ids, NIP-40 expiration, NIP-70 protected events).
#include "nostr.hpp"

static RustBuffer json_string(const json &j, bool pretty) { return make_string(pretty ? j.dump(2) : j.dump()); }

static std::string note_of(const EventId &id) { return bech32_encode("note", Bytes(id.bytes.begin(), id.bytes.end())); }

// EventId

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_eventid(void *ptr, RustCallStatus *status) { return clone_handle<EventId>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_eventid(void *ptr, RustCallStatus *status) { free_handle<EventId>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventid_new(void *public_key, void *created_at, void *kind, void *tags,
                                                             RustBuffer content, RustCallStatus *status) {
    return call(status, [&] {
        auto pk = take<PublicKey>(public_key);
        auto ts = take<Timestamp>(created_at);
        auto k = take<Kind>(kind);
        auto t = take<Tags>(tags);
        return make_handle(compute_event_id(*pk, ts->secs, k->value, t->list, take_string(content)));
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventid_from_bytes(RustBuffer bytes, RustCallStatus *status) {
    return call(status, [&] { return make_handle(EventId{to_bytes32(take_buffer(bytes, [](Reader &r) { return r.bytes(); }))}); });
}

// Hex, note or a nostr: URI.
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventid_parse(RustBuffer id, RustCallStatus *status) {
    return call(status, [&] { return make_handle(parse_event_id(take_string(id))); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_eventid_as_bytes(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        auto id = take<EventId>(ptr);
        Writer w;
        w.bytes(Bytes(id->bytes.begin(), id->bytes.end()));
        return w.finish();
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_eventid_to_bech32(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(note_of(*take<EventId>(ptr))); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_eventid_to_hex(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(hex_encode(take<EventId>(ptr)->bytes)); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_eventid_to_nostr_uri(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string("nostr:" + note_of(*take<EventId>(ptr))); });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_eventid_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    return *take<EventId>(ptr) == *take<EventId>(other);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_eventid_uniffi_trait_hash(void *ptr, RustCallStatus *status) {
    auto id = take<EventId>(ptr);
    return std::hash<std::string>{}(std::string(id->bytes.begin(), id->bytes.end()));
}

// Event

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_event(void *ptr, RustCallStatus *status) { return clone_handle<Event>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_event(void *ptr, RustCallStatus *status) { free_handle<Event>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_event_from_json(RustBuffer j, RustCallStatus *status) {
    return call(status, [&] { return make_handle(event_from_json(parse_json(take_string(j)))); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_event_as_json(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return json_string(event_to_json(*take<Event>(ptr)), false); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_event_as_pretty_json(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return json_string(event_to_json(*take<Event>(ptr)), true); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_event_author(void *ptr, RustCallStatus *status) { return make_handle(take<Event>(ptr)->pubkey); }

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_event_content(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(take<Event>(ptr)->content); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_event_created_at(void *ptr, RustCallStatus *status) {
    return make_handle(Timestamp{take<Event>(ptr)->created_at});
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_event_id(void *ptr, RustCallStatus *status) { return make_handle(take<Event>(ptr)->id); }

// NIP-40: expired once the expiration tag's time has passed.
EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_event_is_expired(void *ptr, RustCallStatus *status) {
    return call(status, [&]() -> int8_t {
        auto exp = tag_value(take<Event>(ptr)->tags, "expiration");
        if (!exp) return 0;
        try {
            return std::stoull(*exp) < now_secs();
        } catch (const std::exception &) {
            return 0;
        }
    });
}

// NIP-70: a "-" tag marks the event as protected.
EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_event_is_protected(void *ptr, RustCallStatus *status) {
    auto e = take<Event>(ptr);
    for (const auto &t : e->tags)
        if (t.size() == 1 && t[0] == "-") return 1;
    return 0;
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_event_kind(void *ptr, RustCallStatus *status) { return make_handle(Kind{take<Event>(ptr)->kind}); }

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_event_signature(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(hex_encode(take<Event>(ptr)->sig)); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_event_tags(void *ptr, RustCallStatus *status) { return make_handle(Tags{take<Event>(ptr)->tags}); }

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_event_verify(void *ptr, RustCallStatus *status) {
    auto e = take<Event>(ptr);
    return verify_id(*e) && verify_signature(*e);
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_event_verify_id(void *ptr, RustCallStatus *status) { return verify_id(*take<Event>(ptr)); }

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_event_verify_signature(void *ptr, RustCallStatus *status) {
    return verify_signature(*take<Event>(ptr));
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_event_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    return event_to_json(*take<Event>(ptr)) == event_to_json(*take<Event>(other));
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_event_uniffi_trait_hash(void *ptr, RustCallStatus *status) {
    auto e = take<Event>(ptr);
    return std::hash<std::string>{}(std::string(e->id.bytes.begin(), e->id.bytes.end()));
}

// UnsignedEvent

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_unsignedevent(void *ptr, RustCallStatus *status) { return clone_handle<UnsignedEvent>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_unsignedevent(void *ptr, RustCallStatus *status) { free_handle<UnsignedEvent>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_unsignedevent_from_json(RustBuffer j, RustCallStatus *status) {
    return call(status, [&] { return make_handle(unsigned_from_json(parse_json(take_string(j)))); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_unsignedevent_add_signature(void *ptr, RustBuffer sig, RustCallStatus *status) {
    return call(status, [&] {
        auto u = take<UnsignedEvent>(ptr);
        Bytes b = hex_decode(take_string(sig), 64);
        std::array<uint8_t, 64> s;
        memcpy(s.data(), b.data(), 64);
        return make_handle(add_signature(*u, s));
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_unsignedevent_as_json(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return json_string(unsigned_to_json(*take<UnsignedEvent>(ptr)), false); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_unsignedevent_as_pretty_json(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return json_string(unsigned_to_json(*take<UnsignedEvent>(ptr)), true); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_unsignedevent_author(void *ptr, RustCallStatus *status) {
    return make_handle(take<UnsignedEvent>(ptr)->pubkey);
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_unsignedevent_content(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(take<UnsignedEvent>(ptr)->content); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_unsignedevent_created_at(void *ptr, RustCallStatus *status) {
    return make_handle(Timestamp{take<UnsignedEvent>(ptr)->created_at});
}

// An Option<EventId>.
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_unsignedevent_id(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        auto u = take<UnsignedEvent>(ptr);
        Writer w;
        w.opt(u->id, [&](const EventId &id) { w.ptr(make_handle(id)); });
        return w.finish();
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_unsignedevent_kind(void *ptr, RustCallStatus *status) {
    return make_handle(Kind{take<UnsignedEvent>(ptr)->kind});
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_unsignedevent_tags(void *ptr, RustCallStatus *status) {
    return make_handle(Tags{take<UnsignedEvent>(ptr)->tags});
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_unsignedevent_sign_with_keys(void *ptr, void *keys, RustCallStatus *status) {
    return call(status, [&] {
        auto u = take<UnsignedEvent>(ptr);
        auto k = take<Keys>(keys);
        return make_handle(sign_event(*u, *k));
    });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_unsignedevent_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    return unsigned_to_json(*take<UnsignedEvent>(ptr)) == unsigned_to_json(*take<UnsignedEvent>(other));
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_unsignedevent_uniffi_trait_hash(void *ptr, RustCallStatus *status) {
    return std::hash<std::string>{}(unsigned_to_json(*take<UnsignedEvent>(ptr)).dump());
}
