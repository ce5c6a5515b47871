// Stand-in for the native library nostr_sdk_ffi: FileMetadata, the NIP-94 description of a file that
// EventBuilder.fileMetadata turns into tags.
#include "nostr.hpp"

static std::string key_of(const FileMetadata &m) {
    json j{m.url, m.mime_type, m.hash, m.magnet ? *m.magnet : "", m.blurhash ? *m.blurhash : "", m.size ? *m.size : 0,
           m.dim ? dimensions_text(*m.dim) : "", m.aes_256_gcm ? m.aes_256_gcm->first + ":" + m.aes_256_gcm->second : ""};
    return j.dump();
}

template <class F> static void *with_metadata(void *ptr, RustCallStatus *status, F f) {
    return call(status, [&] {
        FileMetadata m = *take<FileMetadata>(ptr);
        f(m);
        return make_handle(std::move(m));
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_filemetadata(void *ptr, RustCallStatus *status) { return clone_handle<FileMetadata>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_filemetadata(void *ptr, RustCallStatus *status) { free_handle<FileMetadata>(ptr); }

// The hash is the SHA-256 of the file, in hex.
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_filemetadata_new(RustBuffer url, RustBuffer mime_type, RustBuffer hash, RustCallStatus *status) {
    return call(status, [&] {
        FileMetadata m;
        m.url = take_string(url);
        m.mime_type = take_string(mime_type);
        m.hash = take_string(hash);
        hex_decode(m.hash, 32);
        return make_handle(std::move(m));
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filemetadata_aes_256_gcm(void *ptr, RustBuffer key, RustBuffer iv, RustCallStatus *status) {
    std::string k = take_string(key), v = take_string(iv);
    return with_metadata(ptr, status, [&](FileMetadata &m) { m.aes_256_gcm = std::make_pair(k, v); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filemetadata_blurhash(void *ptr, RustBuffer blurhash, RustCallStatus *status) {
    std::string s = take_string(blurhash);
    return with_metadata(ptr, status, [&](FileMetadata &m) { m.blurhash = s; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filemetadata_dimensions(void *ptr, RustBuffer dim, RustCallStatus *status) {
    return with_metadata(ptr, status, [&](FileMetadata &m) {
        m.dim = take_buffer(dim, [](Reader &r) { ImageDimensions d; d.width = r.u64(); d.height = r.u64(); return d; });
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filemetadata_magnet(void *ptr, RustBuffer magnet, RustCallStatus *status) {
    std::string s = take_string(magnet);
    return with_metadata(ptr, status, [&](FileMetadata &m) { m.magnet = s; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filemetadata_size(void *ptr, uint64_t size, RustCallStatus *status) {
    return with_metadata(ptr, status, [&](FileMetadata &m) { m.size = size; });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_filemetadata_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    return call(status, [&] { return (int8_t)(key_of(*take<FileMetadata>(ptr)) == key_of(*take<FileMetadata>(other))); });
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_filemetadata_uniffi_trait_hash(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return (uint64_t)std::hash<std::string>{}(key_of(*take<FileMetadata>(ptr))); });
}
