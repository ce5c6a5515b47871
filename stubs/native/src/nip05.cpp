// Stand-in for the native library nostr_sdk_ffi: NIP-05 identifiers. Nip05Address parses name@domain
// (a bare domain is _@domain) and names its well-known document; Nip05Profile reads the text of that
// document, which the caller fetched, for the address: its public key, its relays and NIP-46 relays.
#include "nostr.hpp"

#include <algorithm>
#include <cctype>

struct Nip05Address {
    std::string name, domain;
};

struct Nip05Profile {
    PublicKey public_key;
    std::vector<RelayUrl> relays, nip46;
};

// Case-insensitive; the name is of a-z0-9-_. and the domain of a-z0-9-.
static Nip05Address parse_address(std::string s) {
    std::transform(s.begin(), s.end(), s.begin(), ::tolower);
    size_t at = s.find('@');
    Nip05Address a = at == std::string::npos ? Nip05Address{"_", s} : Nip05Address{s.substr(0, at), s.substr(at + 1)};
    auto only = [](const std::string &v, const std::string &extra) {
        return !v.empty() && std::all_of(v.begin(), v.end(), [&](char c) { return std::isalnum((unsigned char)c) || extra.find(c) != std::string::npos; });
    };
    if (!only(a.name, "-_.")) throw NostrError("Invalid NIP-05 name");
    if (!only(a.domain, "-.")) throw NostrError("Invalid NIP-05 domain");
    return a;
}

// {"names": {name: hex}, "relays": {hex: [url]}, "nip46": {hex: [url]}}
static Nip05Profile profile_from_json(const Nip05Address &a, const std::string &text) {
    json doc = parse_json(text);
    try {
        const json &names = doc.at("names");
        if (!names.contains(a.name)) throw NostrError(a.name + "@" + a.domain + " is not listed in the NIP-05 document");
        Nip05Profile p{parse_public_key(names.at(a.name).get<std::string>()), {}, {}};
        std::string pk = hex_encode(p.public_key.bytes);
        auto urls = [&](const char *key) {
            std::vector<RelayUrl> out;
            if (doc.contains(key) && doc.at(key).contains(pk))
                for (const auto &u : doc.at(key).at(pk)) out.push_back(parse_relay_url(u.get<std::string>()));
            return out;
        };
        p.relays = urls("relays");
        p.nip46 = urls("nip46");
        return p;
    } catch (const json::exception &e) {
        throw NostrError(std::string("Invalid NIP-05 document: ") + e.what());
    }
}

// Nip05Address

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_nip05address(void *ptr, RustCallStatus *status) { return clone_handle<Nip05Address>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_nip05address(void *ptr, RustCallStatus *status) { free_handle<Nip05Address>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nip05address_parse(RustBuffer address, RustCallStatus *status) {
    return call(status, [&] { return make_handle(parse_address(take_string(address))); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_nip05address_name(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(take<Nip05Address>(ptr)->name); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_nip05address_domain(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(take<Nip05Address>(ptr)->domain); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_nip05address_url(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        auto a = take<Nip05Address>(ptr);
        return make_string("https://" + a->domain + "/.well-known/nostr.json?name=" + a->name);
    });
}

// Nip05Profile

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_nip05profile(void *ptr, RustCallStatus *status) { return clone_handle<Nip05Profile>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_nip05profile(void *ptr, RustCallStatus *status) { free_handle<Nip05Profile>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nip05profile_from_json(void *address, RustBuffer text, RustCallStatus *status) {
    return call(status, [&] {
        auto a = take<Nip05Address>(address);
        return make_handle(profile_from_json(*a, take_string(text)));
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_nip05profile_public_key(void *ptr, RustCallStatus *status) {
    return make_handle(take<Nip05Profile>(ptr)->public_key);
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_nip05profile_relays(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return relay_url_list(take<Nip05Profile>(ptr)->relays); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_nip05profile_nip46(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return relay_url_list(take<Nip05Profile>(ptr)->nip46); });
}
