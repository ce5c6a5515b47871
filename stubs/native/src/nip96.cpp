// Stand-in for the native library nostr_sdk_ffi: NIP-96 uploads. Nip96ServerConfig reads the text of a
// server's /.well-known/nostr/nip96.json, which the caller fetched, for its api_url; Nip96UploadRequest
// is where the caller POSTs the file and the NIP-98 Authorization header that goes with it.
#include "nostr.hpp"

struct Nip96ServerConfig {
    std::string api_url;
};

struct Nip96UploadRequest {
    std::string url, authorization;
    bool operator==(const Nip96UploadRequest &o) const { return url == o.url && authorization == o.authorization; }
};

// Nip96ServerConfig

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_nip96serverconfig(void *ptr, RustCallStatus *status) { return clone_handle<Nip96ServerConfig>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_nip96serverconfig(void *ptr, RustCallStatus *status) { free_handle<Nip96ServerConfig>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nip96serverconfig_from_json(RustBuffer text, RustCallStatus *status) {
    return call(status, [&] {
        json doc = parse_json(take_string(text));
        if (!doc.is_object() || !doc.contains("api_url") || !doc["api_url"].is_string())
            throw NostrError("The NIP-96 server configuration lacks its api_url");
        return make_handle(Nip96ServerConfig{doc["api_url"].get<std::string>()});
    });
}

// Nip96UploadRequest

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_nip96uploadrequest(void *ptr, RustCallStatus *status) { return clone_handle<Nip96UploadRequest>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_nip96uploadrequest(void *ptr, RustCallStatus *status) { free_handle<Nip96UploadRequest>(ptr); }

// NIP-98: a kind-27235 event naming the api_url, the method POST and the SHA-256 of the file, signed
// through the signer and sent as "Nostr <base64 of its JSON>".
EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_constructor_nip96uploadrequest_create(void *signer, void *config, RustBuffer file_data) {
    auto s = take<NostrSigner>(signer);
    auto c = take<Nip96ServerConfig>(config);
    Bytes data = take_buffer(file_data, [](Reader &r) { return r.bytes(); });
    return future_pointer([s, c, data] {
        EventBuilder b{27235, "", {{"u", c->api_url}, {"method", "POST"}, {"payload", hex_encode(sha256(std::string(data.begin(), data.end())))}}};
        std::string event = event_to_json(sign_builder(s, b)).dump();
        return make_handle(Nip96UploadRequest{c->api_url, "Nostr " + base64_encode(Bytes(event.begin(), event.end()))});
    }, s->awaited());
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_nip96uploadrequest_url(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(take<Nip96UploadRequest>(ptr)->url); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_nip96uploadrequest_authorization(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(take<Nip96UploadRequest>(ptr)->authorization); });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_nip96uploadrequest_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    return *take<Nip96UploadRequest>(ptr) == *take<Nip96UploadRequest>(other);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nip96uploadrequest_uniffi_trait_hash(void *ptr, RustCallStatus *status) {
    auto r = take<Nip96UploadRequest>(ptr);
    return std::hash<std::string>{}(r->url + " " + r->authorization);
}
