// Stand-in for the native library nostr_sdk_ffi: NostrSigner, signing and encrypting with its keys
// or through a CustomNostrSigner that Kotlin implements (reached through its callback vtable).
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

static const Keys &signer_keys(const NostrSigner &s) {
    if (!s.keys) throw NostrError("Signer backend not available");
    return *s.keys;
}

// SignerBackend: Keys is variant 1; a custom signer names its own.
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
        signer_keys(*s);
        Writer w;
        w.i32(1);
        return w.finish();
    });
}

void *signer_public_key(const std::shared_ptr<NostrSigner> &s) {
    if (!s->custom) return make_handle(signer_keys(*s).public_key);
    return await_foreign<ForeignResultPointer>([&](auto cb, uint64_t d, ForeignFuture *out) {
               vtable.get_public_key(s->custom->handle, cb, d, out);
           }).return_value;
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nostrsigner_get_public_key(void *ptr) {
    auto s = take<NostrSigner>(ptr);
    return future_pointer([s] { return signer_public_key(s); }, s->custom != nullptr);
}

void *sign_with(const std::shared_ptr<NostrSigner> &s, const std::shared_ptr<UnsignedEvent> &u) {
    if (!s->custom) return make_handle(sign_event(*u, signer_keys(*s)));
    return await_foreign<ForeignResultPointer>([&](auto cb, uint64_t d, ForeignFuture *out) {
               vtable.sign_event(s->custom->handle, make_handle(u), cb, d, out);
           }).return_value;
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nostrsigner_sign_event(void *ptr, void *unsigned_event) {
    auto s = take<NostrSigner>(ptr);
    auto u = take<UnsignedEvent>(unsigned_event);
    return future_pointer([s, u] { return sign_with(s, u); }, s->custom != nullptr);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_unsignedevent_sign(void *ptr, void *signer) {
    auto u = take<UnsignedEvent>(ptr);
    auto s = take<NostrSigner>(signer);
    return future_pointer([s, u] { return sign_with(s, u); }, s->custom != nullptr);
}

// NIP-04 and NIP-44: encrypted with the signer's secret key to the given public key.
#define SIGNER_CIPHER(name, fn)                                                                        \
    EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nostrsigner_##name(void *ptr, void *public_key, RustBuffer text) { \
        auto s = take<NostrSigner>(ptr);                                                               \
        auto pk = take<PublicKey>(public_key);                                                         \
        std::string t = take_string(text);                                                             \
        return future_buffer([s, pk, t] {                                                              \
            if (!s->custom) return make_string(fn(signer_keys(*s).secret, *pk, t));                    \
            return await_foreign<ForeignResultRustBuffer>([&](auto cb, uint64_t d, ForeignFuture *out) { \
                       vtable.name(s->custom->handle, make_handle(pk), make_string(t), cb, d, out);    \
                   }).return_value;                                                                    \
        }, s->custom != nullptr);                                                                      \
    }

SIGNER_CIPHER(nip04_encrypt, nip04_encrypt)
SIGNER_CIPHER(nip04_decrypt, nip04_decrypt)
SIGNER_CIPHER(nip44_encrypt, nip44_encrypt)
SIGNER_CIPHER(nip44_decrypt, nip44_decrypt)

// ---- NIP-44 through the signer, for gift wraps (NIP-59) ----

std::string signer_nip44(const std::shared_ptr<NostrSigner> &s, bool encrypt, const PublicKey &pk, const std::string &text) {
    if (!s->custom) return (encrypt ? nip44_encrypt : nip44_decrypt)(signer_keys(*s).secret, pk, text);
    auto slot = encrypt ? vtable.nip44_encrypt : vtable.nip44_decrypt;
    return take_string(await_foreign<ForeignResultRustBuffer>([&](auto cb, uint64_t d, ForeignFuture *out) {
                           slot(s->custom->handle, make_handle(pk), make_string(text), cb, d, out);
                       }).return_value);
}
