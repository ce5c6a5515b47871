// Stand-in for the native library nostr_sdk_ffi: the Nostr values that its objects hold.
#pragma once

#include "ffi.hpp"

struct Timestamp {
    uint64_t secs;
};

struct Kind {
    uint16_t value;
};

// A Duration as FfiConverterDuration writes it: u64 seconds, then u32 nanoseconds.
struct DurationValue {
    uint64_t secs;
    uint32_t nanos;
};
DurationValue read_duration(Reader &r);

// The kind numbers of KindStandard, in the order of its entries.
extern const std::vector<uint16_t> KIND_STANDARD;
bool kind_is_regular(uint16_t k);
bool kind_is_replaceable(uint16_t k);
bool kind_is_ephemeral(uint16_t k);
bool kind_is_addressable(uint16_t k);

uint64_t now_secs();
