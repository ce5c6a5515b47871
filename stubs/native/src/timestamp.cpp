// Stand-in for the native library nostr_sdk_ffi: Timestamp, seconds since the Unix epoch.
#include "nostr.hpp"

#include <chrono>
#include <ctime>
#include <limits>

uint64_t now_secs() {
    return (uint64_t)std::chrono::duration_cast<std::chrono::seconds>(
               std::chrono::system_clock::now().time_since_epoch())
        .count();
}

DurationValue read_duration(Reader &r) {
    DurationValue d;
    d.secs = r.u64();
    d.nanos = r.u32();
    return d;
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_timestamp(void *ptr, RustCallStatus *status) { return clone_handle<Timestamp>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_timestamp(void *ptr, RustCallStatus *status) { free_handle<Timestamp>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_timestamp_from_secs(uint64_t secs, RustCallStatus *status) {
    return make_handle(Timestamp{secs});
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_timestamp_max(RustCallStatus *status) {
    return make_handle(Timestamp{std::numeric_limits<uint64_t>::max()});
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_timestamp_min(RustCallStatus *status) { return make_handle(Timestamp{0}); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_timestamp_now(RustCallStatus *status) { return make_handle(Timestamp{now_secs()}); }

// Adding and subtracting saturate at the ends of the range; the nanoseconds are dropped.
EXPORT void *uniffi_nostr_sdk_ffi_fn_method_timestamp_add_duration(void *ptr, RustBuffer duration, RustCallStatus *status) {
    return call(status, [&] {
        uint64_t secs = take<Timestamp>(ptr)->secs;
        DurationValue d = take_buffer(duration, read_duration);
        uint64_t sum = secs + d.secs;
        return make_handle(Timestamp{sum < secs ? std::numeric_limits<uint64_t>::max() : sum});
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_timestamp_sub_duration(void *ptr, RustBuffer duration, RustCallStatus *status) {
    return call(status, [&] {
        uint64_t secs = take<Timestamp>(ptr)->secs;
        DurationValue d = take_buffer(duration, read_duration);
        return make_handle(Timestamp{d.secs > secs ? 0 : secs - d.secs});
    });
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_timestamp_as_secs(void *ptr, RustCallStatus *status) { return take<Timestamp>(ptr)->secs; }

// ISO 8601 in UTC, e.g. 2023-11-14T22:13:20Z.
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_timestamp_to_human_datetime(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        uint64_t secs = take<Timestamp>(ptr)->secs;
        time_t t = (time_t)secs;
        struct tm tm;
        if ((uint64_t)t != secs || !gmtime_r(&t, &tm)) throw std::runtime_error("timestamp out of range");
        char out[64];
        strftime(out, sizeof out, "%Y-%m-%dT%H:%M:%SZ", &tm);
        return make_string(out);
    });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_timestamp_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    return take<Timestamp>(ptr)->secs == take<Timestamp>(other)->secs;
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_timestamp_uniffi_trait_hash(void *ptr, RustCallStatus *status) {
    return std::hash<uint64_t>{}(take<Timestamp>(ptr)->secs);
}
