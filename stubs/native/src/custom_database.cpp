// Stand-in for the native library nostr_sdk_ffi: NostrDatabase.custom, a database whose every call
// goes through the CustomNostrDatabase vtable that Kotlin registered, with the handle it lowered.
// Async methods complete through the foreign-future callback, awaited on the future's own thread.
#include "nostr.hpp"

#include "foreign.hpp"

// In the order of UniffiVTableCallbackInterfaceCustomNostrDatabaseStruct.
struct VTableCustomNostrDatabase {
    void (*backend)(uint64_t handle, RustBuffer *out, RustCallStatus *status);
    void (*save_event)(uint64_t handle, void *event, CompleteRustBuffer cb, uint64_t data, ForeignFuture *out);
    void (*check_id)(uint64_t handle, void *event_id, CompleteRustBuffer cb, uint64_t data, ForeignFuture *out);
    void (*event_by_id)(uint64_t handle, void *event_id, CompleteRustBuffer cb, uint64_t data, ForeignFuture *out);
    void (*count)(uint64_t handle, void *filter, CompleteU64 cb, uint64_t data, ForeignFuture *out);
    void (*query)(uint64_t handle, void *filter, CompleteRustBuffer cb, uint64_t data, ForeignFuture *out);
    void (*delete_)(uint64_t handle, void *filter, CompleteVoid cb, uint64_t data, ForeignFuture *out);
    void (*wipe)(uint64_t handle, CompleteVoid cb, uint64_t data, ForeignFuture *out);
    void (*free)(uint64_t handle);
};

static VTableCustomNostrDatabase vtable;

EXPORT void uniffi_nostr_sdk_ffi_fn_init_callback_vtable_customnostrdatabase(VTableCustomNostrDatabase *v) { vtable = *v; }

struct CustomStore : Database {
    uint64_t handle;
    explicit CustomStore(uint64_t h) : handle(h) {}
    ~CustomStore() override { vtable.free(handle); }

    std::string backend() override {
        RustBuffer out{0, 0, nullptr};
        RustCallStatus st{0, {0, 0, nullptr}};
        vtable.backend(handle, &out, &st);
        check_status(st);
        return take_string(out);
    }

    // A status of null counts as saved.
    SaveEventStatus save_event(const Event &e) override {
        auto r = await_foreign<ForeignResultRustBuffer>([&](auto cb, uint64_t d, ForeignFuture *out) {
            vtable.save_event(handle, make_handle(e), cb, d, out);
        });
        auto st = take_buffer(r.return_value, [](Reader &rd) { return rd.opt([&] { return *take<SaveEventStatus>(rd.ptr()); }); });
        return st.value_or(SaveEventStatus{});
    }

    std::optional<Event> event_by_id(const EventId &id) override {
        auto r = await_foreign<ForeignResultRustBuffer>([&](auto cb, uint64_t d, ForeignFuture *out) {
            vtable.event_by_id(handle, make_handle(id), cb, d, out);
        });
        return take_buffer(r.return_value, [](Reader &rd) { return rd.opt([&] { return *take<Event>(rd.ptr()); }); });
    }

    int32_t check_id(const EventId &id) override {
        auto r = await_foreign<ForeignResultRustBuffer>([&](auto cb, uint64_t d, ForeignFuture *out) {
            vtable.check_id(handle, make_handle(id), cb, d, out);
        });
        return take_buffer(r.return_value, [](Reader &rd) { return rd.i32(); });
    }

    std::vector<Event> query(const Filter &f) override {
        auto r = await_foreign<ForeignResultRustBuffer>([&](auto cb, uint64_t d, ForeignFuture *out) {
            vtable.query(handle, make_handle(f), cb, d, out);
        });
        return take_buffer(r.return_value, [](Reader &rd) { return rd.seq([&] { return *take<Event>(rd.ptr()); }); });
    }

    uint64_t count(const Filter &f) override {
        return await_foreign<ForeignResultU64>([&](auto cb, uint64_t d, ForeignFuture *out) {
                   vtable.count(handle, make_handle(f), cb, d, out);
               }).return_value;
    }

    void remove(const Filter &f) override {
        await_foreign<ForeignResultVoid>([&](auto cb, uint64_t d, ForeignFuture *out) { vtable.delete_(handle, make_handle(f), cb, d, out); });
    }

    void wipe() override {
        await_foreign<ForeignResultVoid>([&](auto cb, uint64_t d, ForeignFuture *out) { vtable.wipe(handle, cb, d, out); });
    }
};

// The argument is the handle of the Kotlin object in its handle map.
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nostrdatabase_custom(void *database, RustCallStatus *status) {
    return call(status, [&] { return make_handle(std::shared_ptr<Database>(std::make_shared<CustomStore>((uint64_t)(uintptr_t)database))); });
}

// CustomNostrDatabase objects of the native side: a handle of a Database, as NostrDatabase's.

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_customnostrdatabase(void *ptr, RustCallStatus *status) { return clone_handle<Database>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_customnostrdatabase(void *ptr, RustCallStatus *status) { free_handle<Database>(ptr); }

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_backend(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(take<Database>(ptr)->backend()); });
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_save_event(void *ptr, void *event) {
    auto db = take<Database>(ptr);
    auto e = take<Event>(event);
    return future_buffer([db, e] {
        Writer w;
        w.u8(1), w.ptr(make_handle(db->save_event(*e)));
        return w.finish();
    }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_check_id(void *ptr, void *id) {
    auto db = take<Database>(ptr);
    auto eid = take<EventId>(id);
    return future_buffer([db, eid] {
        Writer w;
        w.i32(db->check_id(*eid));
        return w.finish();
    }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_event_by_id(void *ptr, void *id) {
    auto db = take<Database>(ptr);
    auto eid = take<EventId>(id);
    return future_buffer([db, eid] {
        Writer w;
        w.opt(db->event_by_id(*eid), [&](const Event &e) { w.ptr(make_handle(e)); });
        return w.finish();
    }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_count(void *ptr, void *filter) {
    auto db = take<Database>(ptr);
    auto f = take<Filter>(filter);
    return future_u64([db, f] { return db->count(*f); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_query(void *ptr, void *filter) {
    auto db = take<Database>(ptr);
    auto f = take<Filter>(filter);
    return future_buffer([db, f] {
        Writer w;
        w.seq(db->query(*f), [&](const Event &e) { w.ptr(make_handle(e)); });
        return w.finish();
    }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_delete(void *ptr, void *filter) {
    auto db = take<Database>(ptr);
    auto f = take<Filter>(filter);
    return future_void([db, f] { db->remove(*f); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_wipe(void *ptr) {
    auto db = take<Database>(ptr);
    return future_void([db] { db->wipe(); }, true);
}
