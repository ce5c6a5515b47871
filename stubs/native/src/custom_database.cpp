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
