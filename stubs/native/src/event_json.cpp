// Stand-in for the native library nostr_sdk_ffi: the NIP-01 JSON form of events and their ids.
#include "nostr.hpp"

EventId compute_event_id(const PublicKey &pk, uint64_t created_at, uint16_t kind,
                         const std::vector<TagValues> &tags, const std::string &content) {
    json arr = json::array({0, hex_encode(pk.bytes), created_at, kind, tags, content});
    return EventId{sha256(arr.dump())};
}

json parse_json(const std::string &s) {
    try {
        return json::parse(s);
    } catch (const json::exception &e) {
        throw NostrError(std::string("Invalid JSON: ") + e.what());
    }
}

std::optional<std::string> tag_value(const std::vector<TagValues> &tags, const std::string &name) {
    for (const auto &t : tags)
        if (t.size() >= 2 && t[0] == name) return t[1];
    return std::nullopt;
}

json event_to_json(const Event &e) {
    return json{{"id", hex_encode(e.id.bytes)}, {"pubkey", hex_encode(e.pubkey.bytes)},
                {"created_at", e.created_at}, {"kind", e.kind},
                {"tags", e.tags}, {"content", e.content}, {"sig", hex_encode(e.sig)}};
}

json unsigned_to_json(const UnsignedEvent &u) {
    json j{{"pubkey", hex_encode(u.pubkey.bytes)}, {"created_at", u.created_at}, {"kind", u.kind},
           {"tags", u.tags}, {"content", u.content}};
    if (u.id) j["id"] = hex_encode(u.id->bytes);
    return j;
}

template <class T> static T field(const json &j, const char *name) {
    if (!j.is_object() || !j.contains(name)) throw NostrError(std::string("Missing field: ") + name);
    try {
        return j.at(name).get<T>();
    } catch (const json::exception &) {
        throw NostrError(std::string("Invalid field: ") + name);
    }
}

static uint16_t kind_field(const json &j) {
    uint64_t k = field<uint64_t>(j, "kind");
    if (k > 65535) throw NostrError("Invalid field: kind");
    return (uint16_t)k;
}

UnsignedEvent unsigned_from_json(const json &j) {
    UnsignedEvent u;
    if (j.is_object() && j.contains("id") && !j["id"].is_null())
        u.id = EventId{to_bytes32(hex_decode(field<std::string>(j, "id"), 32))};
    u.pubkey = PublicKey{to_bytes32(hex_decode(field<std::string>(j, "pubkey"), 32))};
    u.created_at = field<uint64_t>(j, "created_at");
    u.kind = kind_field(j);
    u.tags = field<std::vector<TagValues>>(j, "tags");
    u.content = field<std::string>(j, "content");
    return u;
}

Event event_from_json(const json &j) {
    Event e;
    e.id = EventId{to_bytes32(hex_decode(field<std::string>(j, "id"), 32))};
    e.pubkey = PublicKey{to_bytes32(hex_decode(field<std::string>(j, "pubkey"), 32))};
    e.created_at = field<uint64_t>(j, "created_at");
    e.kind = kind_field(j);
    e.tags = field<std::vector<TagValues>>(j, "tags");
    e.content = field<std::string>(j, "content");
    Bytes sig = hex_decode(field<std::string>(j, "sig"), 64);
    memcpy(e.sig.data(), sig.data(), 64);
    return e;
}
