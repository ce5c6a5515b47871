// Stand-in for the native library nostr_sdk_ffi: Kind, an event kind (NIP-01 ranges, NIP-90 jobs).
#include "nostr.hpp"

#include <algorithm>

const std::vector<uint16_t> KIND_STANDARD = {
    0, 1, 3, 4, 5, 6, 7, 8, 13, 14, 16, 40, 41, 42, 43, 44, 1059, 1063, 1111, 1311, 1617, 1621,
    1984, 1985, 9734, 9735, 10000, 10001, 10002, 10003, 10004, 10006, 10015, 10030, 10050, 13194,
    22242, 23194, 23195, 24133, 27235, 30000, 30002, 30003, 30004, 30008, 30009, 30015, 30017,
    30018, 30023, 30030, 30311, 30617, 7000,
};

bool kind_is_regular(uint16_t k) { return (k >= 1000 && k < 10000) || (k >= 4 && k < 45) || k == 1 || k == 2; }
bool kind_is_replaceable(uint16_t k) { return k == 0 || k == 3 || (k >= 10000 && k < 20000); }
bool kind_is_ephemeral(uint16_t k) { return k >= 20000 && k < 30000; }
bool kind_is_addressable(uint16_t k) { return k >= 30000 && k < 40000; }

static uint16_t kind_of(void *ptr) { return take<Kind>(ptr)->value; }

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_kind(void *ptr, RustCallStatus *status) { return clone_handle<Kind>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_kind(void *ptr, RustCallStatus *status) { free_handle<Kind>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_kind_new(uint16_t kind, RustCallStatus *status) { return make_handle(Kind{kind}); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_kind_from_std(RustBuffer e, RustCallStatus *status) {
    return call(status, [&] {
        int32_t index = take_buffer(e, [](Reader &r) { return r.i32(); });
        if (index < 1 || (size_t)index > KIND_STANDARD.size()) throw std::runtime_error("invalid KindStandard");
        return make_handle(Kind{KIND_STANDARD[index - 1]});
    });
}

// An Option<KindStandard>: absent for a kind that no NIP names.
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_kind_as_std(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        uint16_t k = kind_of(ptr);
        auto it = std::find(KIND_STANDARD.begin(), KIND_STANDARD.end(), k);
        Writer w;
        if (it == KIND_STANDARD.end()) {
            w.u8(0);
        } else {
            w.u8(1);
            w.i32((int32_t)(it - KIND_STANDARD.begin()) + 1);
        }
        return w.finish();
    });
}

EXPORT uint16_t uniffi_nostr_sdk_ffi_fn_method_kind_as_u16(void *ptr, RustCallStatus *status) { return kind_of(ptr); }
EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_kind_is_addressable(void *ptr, RustCallStatus *status) { return kind_is_addressable(kind_of(ptr)); }
EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_kind_is_ephemeral(void *ptr, RustCallStatus *status) { return kind_is_ephemeral(kind_of(ptr)); }
// NIP-90: job requests are 5000-5999, their results 6000-6999.
EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_kind_is_job_request(void *ptr, RustCallStatus *status) {
    uint16_t k = kind_of(ptr);
    return k >= 5000 && k < 6000;
}
EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_kind_is_job_result(void *ptr, RustCallStatus *status) {
    uint16_t k = kind_of(ptr);
    return k >= 6000 && k < 7000;
}
EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_kind_is_regular(void *ptr, RustCallStatus *status) { return kind_is_regular(kind_of(ptr)); }
EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_kind_is_replaceable(void *ptr, RustCallStatus *status) { return kind_is_replaceable(kind_of(ptr)); }

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_kind_uniffi_trait_display(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(std::to_string(kind_of(ptr))); });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_kind_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    return kind_of(ptr) == kind_of(other);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_kind_uniffi_trait_hash(void *ptr, RustCallStatus *status) {
    return std::hash<uint16_t>{}(kind_of(ptr));
}
