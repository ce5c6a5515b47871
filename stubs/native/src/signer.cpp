// Stand-in for the native library nostr_sdk_ffi: NostrSigner, signing and encrypting for its backend.
#include "nostr.hpp"

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_nostrsigner(void *ptr, RustCallStatus *status) { return clone_handle<NostrSigner>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_nostrsigner(void *ptr, RustCallStatus *status) { free_handle<NostrSigner>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nostrsigner_keys(void *keys, RustCallStatus *status) {
    return make_handle(NostrSigner{*take<Keys>(keys)});
}

// The keys a signer signs with; a signer with no backend here refuses.
static const Keys &signer_keys(const NostrSigner &s) {
    if (!s.keys) throw NostrError("Signer backend not available");
    return *s.keys;
}

// SignerBackend: Keys is variant 1.
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_nostrsigner_backend(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        auto s = take<NostrSigner>(ptr);
        signer_keys(*s);
        Writer w;
        w.i32(1);
        return w.finish();
    });
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nostrsigner_get_public_key(void *ptr) {
    auto s = take<NostrSigner>(ptr);
    return future_pointer([s] { return make_handle(signer_keys(*s).public_key); });
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nostrsigner_sign_event(void *ptr, void *unsigned_event) {
    auto s = take<NostrSigner>(ptr);
    auto u = take<UnsignedEvent>(unsigned_event);
    return future_pointer([s, u] { return make_handle(sign_event(*u, signer_keys(*s))); });
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_unsignedevent_sign(void *ptr, void *signer) {
    auto u = take<UnsignedEvent>(ptr);
    auto s = take<NostrSigner>(signer);
    return future_pointer([s, u] { return make_handle(sign_event(*u, signer_keys(*s))); });
}

// NIP-04 and NIP-44: encrypted with the signer's secret key to the given public key.
#define SIGNER_CIPHER(name, fn)                                                                      \
    EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nostrsigner_##name(void *ptr, void *public_key, RustBuffer text) { \
        auto s = take<NostrSigner>(ptr);                                                             \
        auto pk = take<PublicKey>(public_key);                                                       \
        std::string t = take_string(text);                                                           \
        return future_buffer([s, pk, t] { return make_string(fn(signer_keys(*s).secret, *pk, t)); }); \
    }

SIGNER_CIPHER(nip04_encrypt, nip04_encrypt)
SIGNER_CIPHER(nip04_decrypt, nip04_decrypt)
SIGNER_CIPHER(nip44_encrypt, nip44_encrypt)
SIGNER_CIPHER(nip44_decrypt, nip44_decrypt)
