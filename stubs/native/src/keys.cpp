// Stand-in for the native library nostr_sdk_ffi: PublicKey, SecretKey and Keys (secp256k1, NIP-19).
#include "nostr.hpp"

// PublicKey

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_publickey(void *ptr, RustCallStatus *status) { return clone_handle<PublicKey>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_publickey(void *ptr, RustCallStatus *status) { free_handle<PublicKey>(ptr); }

// Hex, npub or a nostr: URI.
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_publickey_parse(RustBuffer public_key, RustCallStatus *status) {
    return call(status, [&] { return make_handle(parse_public_key(take_string(public_key))); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_publickey_to_hex(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(hex_encode(take<PublicKey>(ptr)->bytes)); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_publickey_to_bech32(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        auto pk = take<PublicKey>(ptr);
        return make_string(bech32_encode("npub", Bytes(pk->bytes.begin(), pk->bytes.end())));
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_publickey_to_nostr_uri(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        auto pk = take<PublicKey>(ptr);
        return make_string("nostr:" + bech32_encode("npub", Bytes(pk->bytes.begin(), pk->bytes.end())));
    });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_publickey_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    return *take<PublicKey>(ptr) == *take<PublicKey>(other);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_publickey_uniffi_trait_hash(void *ptr, RustCallStatus *status) {
    auto pk = take<PublicKey>(ptr);
    return std::hash<std::string>{}(std::string(pk->bytes.begin(), pk->bytes.end()));
}

// SecretKey

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_secretkey(void *ptr, RustCallStatus *status) { return clone_handle<SecretKey>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_secretkey(void *ptr, RustCallStatus *status) { free_handle<SecretKey>(ptr); }

// Hex or nsec.
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_secretkey_parse(RustBuffer secret_key, RustCallStatus *status) {
    return call(status, [&] { return make_handle(parse_secret_key(take_string(secret_key))); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_secretkey_to_hex(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(hex_encode(take<SecretKey>(ptr)->bytes)); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_secretkey_to_bech32(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        auto sk = take<SecretKey>(ptr);
        return make_string(bech32_encode("nsec", Bytes(sk->bytes.begin(), sk->bytes.end())));
    });
}

// Keys

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_keys(void *ptr, RustCallStatus *status) { return clone_handle<Keys>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_keys(void *ptr, RustCallStatus *status) { free_handle<Keys>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_keys_new(void *secret_key, RustCallStatus *status) {
    return call(status, [&] { return make_handle(keys_from_secret(*take<SecretKey>(secret_key))); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_keys_generate(RustCallStatus *status) {
    return call(status, [&] { return make_handle(generate_keys()); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_keys_parse(RustBuffer secret_key, RustCallStatus *status) {
    return call(status, [&] { return make_handle(keys_from_secret(parse_secret_key(take_string(secret_key)))); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_keys_public_key(void *ptr, RustCallStatus *status) {
    return make_handle(take<Keys>(ptr)->public_key);
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_keys_secret_key(void *ptr, RustCallStatus *status) {
    return make_handle(take<Keys>(ptr)->secret);
}
