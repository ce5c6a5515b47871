// Stand-in for the native library nostr_sdk_ffi: NostrSigner, signing and encrypting with its keys,
// through a CustomNostrSigner that Kotlin implements (reached through its callback vtable), or through
// a NIP-46 remote signer (NostrConnect, nostr_connect.cpp).
#include "foreign.hpp"

// In the order of UniffiVTableCallbackInterfaceCustomNostrSignerStruct.
struct VTableCustomNostrSigner {
    void (*backend)(uint64_t handle, RustBuffer *out, RustCallStatus *status);
    void (*get_public_key)(uint64_t handle, CompletePointer cb, uint64_t data, ForeignFuture *out);
    void (*sign_event)(uint64_t handle, void *unsigned_event, CompletePointer cb, uint64_t data, ForeignFuture *out);
    void (*nip04_encrypt)(uint64_t handle, void *public_key, RustBuffer content, CompleteRustBuffer cb, uint64_t data, ForeignFuture *out);
    void (*nip04_decrypt)(uint64_t handle, void *public_key, RustBuffer content, CompleteRustBuffer cb, uint64_t data, ForeignFuture *out);
    void (*nip44_encrypt)(uint64_t handle, void *public_key, RustBuffer content, CompleteRustBuffer cb, uint64_t data, ForeignFuture *out);
    void (*nip44_decrypt)(uint64_t handle, void *public_key, RustBuffer content, CompleteRustBuffer cb, uint64_t data, ForeignFuture *out);
    void (*free)(uint64_t handle);
};

static VTableCustomNostrSigner vtable;

EXPORT void uniffi_nostr_sdk_ffi_fn_init_callback_vtable_customnostrsigner(VTableCustomNostrSigner *v) { vtable = *v; }

// The Kotlin object behind a custom signer, released when the last signer holding it goes.
struct CustomSigner {
    uint64_t handle;
    ~CustomSigner() { vtable.free(handle); }
};

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_nostrsigner(void *ptr, RustCallStatus *status) { return clone_handle<NostrSigner>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_nostrsigner(void *ptr, RustCallStatus *status) { free_handle<NostrSigner>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nostrsigner_keys(void *keys, RustCallStatus *status) {
    return make_handle(NostrSigner{*take<Keys>(keys), nullptr});
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nostrsigner_custom(void *custom, RustCallStatus *status) {
    return make_handle(NostrSigner{std::nullopt, std::shared_ptr<CustomSigner>(new CustomSigner{(uint64_t)(uintptr_t)custom})});
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nostrsigner_nostr_connect(void *connect, RustCallStatus *status) {
    return make_handle(NostrSigner{std::nullopt, nullptr, take<NostrConnect>(connect)});
}

static const Keys &signer_keys(const NostrSigner &s) {
    if (!s.keys) throw NostrError("Signer backend not available");
    return *s.keys;
}

// SignerBackend: Keys is variant 1, NostrConnect 2; a custom signer names its own.
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_nostrsigner_backend(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        auto s = take<NostrSigner>(ptr);
        if (s->custom) {
            RustBuffer out{0, 0, nullptr};
            RustCallStatus st{0, {0, 0, nullptr}};
            vtable.backend(s->custom->handle, &out, &st);
            check_status(st);
            return out;
        }
        if (!s->remote) signer_keys(*s);
        Writer w;
        w.i32(s->remote ? 2 : 1);
        return w.finish();
    });
}

void *signer_public_key(const std::shared_ptr<NostrSigner> &s) {
    if (s->remote) return make_handle(parse_public_key(nostr_connect_request(*s->remote, "get_public_key", {})));
    if (!s->custom) return make_handle(signer_keys(*s).public_key);
    return await_foreign<ForeignResultPointer>([&](auto cb, uint64_t d, ForeignFuture *out) {
               vtable.get_public_key(s->custom->handle, cb, d, out);
           }).return_value;
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nostrsigner_get_public_key(void *ptr) {
    auto s = take<NostrSigner>(ptr);
    return future_pointer([s] { return signer_public_key(s); }, s->awaited());
}

// A remote signer is sent the event as NIP-46 has it ({kind, content, tags, created_at}) and signs it as its own.
void *sign_with(const std::shared_ptr<NostrSigner> &s, const std::shared_ptr<UnsignedEvent> &u) {
    if (s->remote) {
        json j = unsigned_to_json(*u);
        j.erase("id");
        j.erase("pubkey");
        return make_handle(event_from_json(parse_json(nostr_connect_request(*s->remote, "sign_event", {j.dump()}))));
    }
    if (!s->custom) return make_handle(sign_event(*u, signer_keys(*s)));
    return await_foreign<ForeignResultPointer>([&](auto cb, uint64_t d, ForeignFuture *out) {
               vtable.sign_event(s->custom->handle, make_handle(u), cb, d, out);
           }).return_value;
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nostrsigner_sign_event(void *ptr, void *unsigned_event) {
    auto s = take<NostrSigner>(ptr);
    auto u = take<UnsignedEvent>(unsigned_event);
    return future_pointer([s, u] { return sign_with(s, u); }, s->awaited());
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_unsignedevent_sign(void *ptr, void *signer) {
    auto u = take<UnsignedEvent>(ptr);
    auto s = take<NostrSigner>(signer);
    return future_pointer([s, u] { return sign_with(s, u); }, s->awaited());
}

std::string signer_cipher(const std::shared_ptr<NostrSigner> &s, const std::string &method, const PublicKey &pk, const std::string &text) {
    using Slot = decltype(&VTableCustomNostrSigner::nip04_encrypt);
    static const std::map<std::string, std::pair<decltype(&nip04_encrypt), Slot>> by_method = {
        {"nip04_encrypt", {nip04_encrypt, &VTableCustomNostrSigner::nip04_encrypt}},
        {"nip04_decrypt", {nip04_decrypt, &VTableCustomNostrSigner::nip04_decrypt}},
        {"nip44_encrypt", {nip44_encrypt, &VTableCustomNostrSigner::nip44_encrypt}},
        {"nip44_decrypt", {nip44_decrypt, &VTableCustomNostrSigner::nip44_decrypt}}};
    auto fns = by_method.at(method);  // with keys, through a custom signer
    if (s->remote) return nostr_connect_request(*s->remote, method, {hex_encode(pk.bytes), text});
    if (!s->custom) return fns.first(signer_keys(*s).secret, pk, text);
    return take_string(await_foreign<ForeignResultRustBuffer>([&](auto cb, uint64_t d, ForeignFuture *out) {
                           (vtable.*fns.second)(s->custom->handle, make_handle(pk), make_string(text), cb, d, out);
                       }).return_value);
}

// NIP-04 and NIP-44 with the signer's backend, to or from the given public key.
#define SIGNER_CIPHER(name)                                                                            \
    EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nostrsigner_##name(void *ptr, void *public_key, RustBuffer text) { \
        auto s = take<NostrSigner>(ptr);                                                               \
        auto pk = take<PublicKey>(public_key);                                                         \
        std::string t = take_string(text);                                                             \
        return future_buffer([s, pk, t] { return make_string(signer_cipher(s, #name, *pk, t)); }, s->awaited()); \
    }

SIGNER_CIPHER(nip04_encrypt)
SIGNER_CIPHER(nip04_decrypt)
SIGNER_CIPHER(nip44_encrypt)
SIGNER_CIPHER(nip44_decrypt)
