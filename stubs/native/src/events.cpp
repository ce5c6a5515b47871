// Stand-in for the native library nostr_sdk_ffi: Events, a collection of events newest first.
#include "nostr.hpp"

#include <algorithm>

Events make_events(std::vector<Event> list) {
    std::sort(list.begin(), list.end(), [](const Event &a, const Event &b) {
        return a.created_at != b.created_at ? a.created_at > b.created_at : a.id.bytes < b.id.bytes;
    });
    list.erase(std::unique(list.begin(), list.end(), [](const Event &a, const Event &b) { return a.id == b.id; }), list.end());
    return Events{std::move(list)};
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_events(void *ptr, RustCallStatus *status) { return clone_handle<Events>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_events(void *ptr, RustCallStatus *status) { free_handle<Events>(ptr); }

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_events_contains(void *ptr, void *event, RustCallStatus *status) {
    auto events = take<Events>(ptr);
    EventId id = take<Event>(event)->id;
    return std::any_of(events->list.begin(), events->list.end(), [&](const Event &e) { return e.id == id; });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_events_first(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        auto events = take<Events>(ptr);
        Writer w;
        std::optional<Event> first;
        if (!events->list.empty()) first = events->list.front();
        w.opt(first, [&](const Event &e) { w.ptr(make_handle(e)); });
        return w.finish();
    });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_events_is_empty(void *ptr, RustCallStatus *status) { return take<Events>(ptr)->list.empty(); }

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_events_len(void *ptr, RustCallStatus *status) { return take<Events>(ptr)->list.size(); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_events_merge(void *ptr, void *other, RustCallStatus *status) {
    return call(status, [&] {
        std::vector<Event> list = take<Events>(ptr)->list;
        auto more = take<Events>(other);
        list.insert(list.end(), more->list.begin(), more->list.end());
        return make_handle(make_events(std::move(list)));
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_events_to_vec(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        auto events = take<Events>(ptr);
        Writer w;
        w.seq(events->list, [&](const Event &e) { w.ptr(make_handle(e)); });
        return w.finish();
    });
}
