// Stand-in for the native library nostr_sdk_ffi: Coordinate (NIP-01 "kind:pubkey:identifier") and
// Nip19Coordinate (NIP-19 naddr: TLV 0 identifier, 1 relay, 2 author, 3 kind, in bech32).
#include "nostr.hpp"

Coordinate parse_coordinate(const std::string &s) {
    size_t a = s.find(':');
    size_t b = a == std::string::npos ? a : s.find(':', a + 1);
    if (b == std::string::npos) throw NostrError("Invalid coordinate: expected kind:pubkey:identifier");
    std::string kind = s.substr(0, a);
    if (kind.empty() || kind.size() > 5 || kind.find_first_not_of("0123456789") != std::string::npos || std::stoul(kind) > 65535)
        throw NostrError("Invalid coordinate kind");
    return Coordinate{(uint16_t)std::stoul(kind), parse_public_key(s.substr(a + 1, b - a - 1)), s.substr(b + 1)};
}

std::string coordinate_to_string(const Coordinate &c) {
    return std::to_string(c.kind) + ":" + hex_encode(c.public_key.bytes) + ":" + c.identifier;
}

// Coordinate

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_coordinate(void *ptr, RustCallStatus *status) { return clone_handle<Coordinate>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_coordinate(void *ptr, RustCallStatus *status) { free_handle<Coordinate>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_coordinate_new(void *kind, void *public_key, RustBuffer identifier, RustCallStatus *status) {
    return call(status, [&] {
        uint16_t k = take<Kind>(kind)->value;
        PublicKey pk = *take<PublicKey>(public_key);
        return make_handle(Coordinate{k, pk, take_string(identifier)});
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_coordinate_parse(RustBuffer coordinate, RustCallStatus *status) {
    return call(status, [&] { return make_handle(parse_coordinate(take_string(coordinate))); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_coordinate_kind(void *ptr, RustCallStatus *status) { return make_handle(Kind{take<Coordinate>(ptr)->kind}); }
EXPORT void *uniffi_nostr_sdk_ffi_fn_method_coordinate_public_key(void *ptr, RustCallStatus *status) { return make_handle(take<Coordinate>(ptr)->public_key); }

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_coordinate_identifier(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(take<Coordinate>(ptr)->identifier); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_coordinate_uniffi_trait_display(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(coordinate_to_string(*take<Coordinate>(ptr))); });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_coordinate_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    return *take<Coordinate>(ptr) == *take<Coordinate>(other);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_coordinate_uniffi_trait_hash(void *ptr, RustCallStatus *status) {
    return std::hash<std::string>{}(coordinate_to_string(*take<Coordinate>(ptr)));
}

// Nip19Coordinate

static std::string naddr_of(const Nip19Coordinate &n) {
    Bytes out;
    auto tlv = [&](uint8_t type, const Bytes &value) {
        if (value.size() > 255) throw NostrError("TLV value too long");
        out.push_back(type);
        out.push_back((uint8_t)value.size());
        out.insert(out.end(), value.begin(), value.end());
    };
    const Coordinate &c = n.coordinate;
    tlv(0, Bytes(c.identifier.begin(), c.identifier.end()));
    for (const auto &r : n.relays) tlv(1, Bytes(r.url.begin(), r.url.end()));
    tlv(2, Bytes(c.public_key.bytes.begin(), c.public_key.bytes.end()));
    tlv(3, Bytes{0, 0, (uint8_t)(c.kind >> 8), (uint8_t)(c.kind & 0xff)});
    return bech32_encode("naddr", out);
}

static Nip19Coordinate naddr_parse(const std::string &s) {
    auto [hrp, data] = bech32_decode(strip_nostr_uri(s));
    if (hrp != "naddr") throw NostrError("Wrong bech32 prefix: expected naddr");
    Nip19Coordinate n;
    bool has_author = false, has_kind = false;
    for (size_t i = 0; i < data.size();) {
        if (i + 2 > data.size() || i + 2 + data[i + 1] > data.size()) throw NostrError("Invalid naddr TLV");
        uint8_t type = data[i], len = data[i + 1];
        Bytes value(data.begin() + i + 2, data.begin() + i + 2 + len);
        i += 2 + len;
        if (type == 0) {
            n.coordinate.identifier.assign(value.begin(), value.end());
        } else if (type == 1) {
            n.relays.push_back(parse_relay_url(std::string(value.begin(), value.end())));
        } else if (type == 2) {
            n.coordinate.public_key = PublicKey{to_bytes32(value)};
            has_author = true;
        } else if (type == 3) {
            if (len != 4) throw NostrError("Invalid naddr kind");
            uint32_t k = (uint32_t)value[0] << 24 | value[1] << 16 | value[2] << 8 | value[3];
            if (k > 65535) throw NostrError("Invalid naddr kind");
            n.coordinate.kind = (uint16_t)k;
            has_kind = true;
        }
    }
    if (!has_author || !has_kind) throw NostrError("naddr lacks its author or kind");
    return n;
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_nip19coordinate(void *ptr, RustCallStatus *status) { return clone_handle<Nip19Coordinate>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_nip19coordinate(void *ptr, RustCallStatus *status) { free_handle<Nip19Coordinate>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nip19coordinate_new(void *coordinate, RustBuffer relays, RustCallStatus *status) {
    return call(status, [&] {
        Coordinate c = *take<Coordinate>(coordinate);
        auto urls = take_buffer(relays, [](Reader &r) { return r.seq([&] { return *take<RelayUrl>(r.ptr()); }); });
        return make_handle(Nip19Coordinate{c, urls});
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nip19coordinate_from_bech32(RustBuffer bech32, RustCallStatus *status) {
    return call(status, [&] { return make_handle(naddr_parse(take_string(bech32))); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nip19coordinate_from_nostr_uri(RustBuffer uri, RustCallStatus *status) {
    return call(status, [&] {
        std::string s = take_string(uri);
        if (s.rfind("nostr:", 0) != 0) throw NostrError("Not a nostr: URI");
        return make_handle(naddr_parse(s));
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_coordinate(void *ptr, RustCallStatus *status) {
    return make_handle(take<Nip19Coordinate>(ptr)->coordinate);
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_relays(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return relay_url_list(take<Nip19Coordinate>(ptr)->relays); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_to_bech32(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(naddr_of(*take<Nip19Coordinate>(ptr))); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_to_nostr_uri(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string("nostr:" + naddr_of(*take<Nip19Coordinate>(ptr))); });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    auto a = take<Nip19Coordinate>(ptr), b = take<Nip19Coordinate>(other);
    return a->coordinate == b->coordinate && a->relays == b->relays;
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_uniffi_trait_hash(void *ptr, RustCallStatus *status) {
    return std::hash<std::string>{}(coordinate_to_string(take<Nip19Coordinate>(ptr)->coordinate));
}
