// Stand-in for the native library nostr_sdk_ffi: NostrDatabase and SaveEventStatus; the event store
// with the NIP-01 / NIP-09 rules (replaceable, addressable, ephemeral and deleted events), kept in
// memory and written through to LMDB (liblmdb) under the directory given to NostrDatabase.lmdb.
#include "nostr.hpp"

#include <lmdb.h>

#include <filesystem>

// "kind:pubkey:identifier" of a replaceable (empty identifier) or addressable event.
static std::optional<std::string> coordinate_of(const Event &e) {
    if (!kind_is_replaceable(e.kind) && !kind_is_addressable(e.kind)) return std::nullopt;
    std::string d = kind_is_addressable(e.kind) ? tag_value(e.tags, "d").value_or("") : "";
    return std::to_string(e.kind) + ":" + hex_encode(e.pubkey.bytes) + ":" + d;
}

// The rules on an index in memory; a subclass persists through put / del / clear.
struct EventStore : Database {
    std::mutex m;
    std::map<std::string, Event> events;              // by id
    std::map<std::string, std::string> deleted_ids;   // id -> author of the deletion request
    std::map<std::string, uint64_t> deleted_coords;   // coordinate -> created_at of the deletion request

    virtual void put(const Event &e) {}
    virtual void del(const Event &e) {}
    virtual void clear() {}

    void erase_if(const std::function<bool(const Event &)> &pred) {
        for (auto it = events.begin(); it != events.end();) {
            if (pred(it->second)) {
                del(it->second);
                it = events.erase(it);
            } else {
                ++it;
            }
        }
    }

    // A deletion request (kind 5) removes the author's own events that it names by id or coordinate.
    void apply_deletion(const Event &req) {
        std::string author = hex_encode(req.pubkey.bytes);
        for (const auto &t : req.tags) {
            if (t.size() < 2) continue;
            if (t[0] == "e") {
                deleted_ids[t[1]] = author;
                erase_if([&](const Event &e) { return hex_encode(e.id.bytes) == t[1] && e.pubkey == req.pubkey; });
            } else if (t[0] == "a") {
                size_t c1 = t[1].find(':'), c2 = t[1].find(':', c1 + 1);
                if (c1 == std::string::npos || c2 == std::string::npos || t[1].substr(c1 + 1, c2 - c1 - 1) != author) continue;
                uint64_t &at = deleted_coords[t[1]];
                at = std::max(at, req.created_at);
                erase_if([&](const Event &e) { return coordinate_of(e) == t[1] && e.created_at <= req.created_at; });
            }
        }
    }

    void index(const Event &e) {
        events[hex_encode(e.id.bytes)] = e;
        if (e.kind == 5) apply_deletion(e);
    }

    SaveEventStatus save_event(const Event &e) override {
        std::lock_guard<std::mutex> lock(m);
        std::string id = hex_encode(e.id.bytes);
        if (kind_is_ephemeral(e.kind)) return {RejectedReason::Ephemeral};
        if (events.count(id)) return {RejectedReason::Duplicate};
        auto del_id = deleted_ids.find(id);
        if (del_id != deleted_ids.end() && del_id->second == hex_encode(e.pubkey.bytes)) return {RejectedReason::Deleted};
        auto coord = coordinate_of(e);
        if (coord) {
            auto del_coord = deleted_coords.find(*coord);
            if (del_coord != deleted_coords.end() && e.created_at <= del_coord->second) return {RejectedReason::Deleted};
            // The newest version wins; at equal created_at the lowest id.
            for (const auto &[_, old] : events) {
                if (coordinate_of(old) == coord &&
                    (old.created_at > e.created_at || (old.created_at == e.created_at && old.id.bytes < e.id.bytes)))
                    return {RejectedReason::Replaced};
            }
            erase_if([&](const Event &old) { return coordinate_of(old) == coord; });
        }
        put(e);
        index(e);
        return {};
    }

    std::optional<Event> event_by_id(const EventId &id) override {
        std::lock_guard<std::mutex> lock(m);
        auto it = events.find(hex_encode(id.bytes));
        if (it == events.end()) return std::nullopt;
        return it->second;
    }

    std::vector<Event> query(const Filter &f) override {
        std::vector<Event> out;
        {
            std::lock_guard<std::mutex> lock(m);
            for (const auto &[_, e] : events)
                if (filter_match(f, e)) out.push_back(e);
        }
        out = make_events(std::move(out)).list;
        if (f.limit && out.size() > *f.limit) out.resize(*f.limit);
        return out;
    }

    uint64_t count(const Filter &f) override {
        std::lock_guard<std::mutex> lock(m);
        uint64_t n = 0;
        for (const auto &[_, e] : events) n += filter_match(f, e);
        return n;
    }

    void remove(const Filter &f) override {
        std::lock_guard<std::mutex> lock(m);
        erase_if([&](const Event &e) { return filter_match(f, e); });
    }

    void wipe() override {
        std::lock_guard<std::mutex> lock(m);
        events.clear();
        deleted_ids.clear();
        deleted_coords.clear();
        clear();
    }
};

std::shared_ptr<Database> memory_database() { return std::make_shared<EventStore>(); }

static void check(int rc) {
    if (rc != MDB_SUCCESS) throw NostrError(std::string("lmdb: ") + mdb_strerror(rc));
}

// Events as their JSON, keyed by id, in one LMDB database; read into the index when opened.
struct LmdbStore : EventStore {
    MDB_env *env = nullptr;
    MDB_dbi dbi = 0;

    explicit LmdbStore(const std::string &path) {
        std::error_code ec;
        std::filesystem::create_directories(path, ec);
        if (ec) throw NostrError("lmdb: " + ec.message());
        check(mdb_env_create(&env));
        mdb_env_set_mapsize(env, (size_t)256 << 20);
        int rc = mdb_env_open(env, path.c_str(), 0, 0644);
        if (rc != MDB_SUCCESS) {
            mdb_env_close(env);
            check(rc);
        }
        write([&](MDB_txn *txn) { check(mdb_dbi_open(txn, nullptr, 0, &dbi)); });
        MDB_txn *txn;
        check(mdb_txn_begin(env, nullptr, MDB_RDONLY, &txn));
        MDB_cursor *cur;
        mdb_cursor_open(txn, dbi, &cur);
        MDB_val key, val;
        std::vector<Event> stored;
        while (mdb_cursor_get(cur, &key, &val, MDB_NEXT) == MDB_SUCCESS)
            stored.push_back(event_from_json(parse_json(std::string((const char *)val.mv_data, val.mv_size))));
        mdb_cursor_close(cur);
        mdb_txn_abort(txn);
        for (const auto &e : stored) index(e);
    }

    ~LmdbStore() override { mdb_env_close(env); }

    template <class F> void write(F f) {
        MDB_txn *txn;
        check(mdb_txn_begin(env, nullptr, 0, &txn));
        try {
            f(txn);
        } catch (...) {
            mdb_txn_abort(txn);
            throw;
        }
        check(mdb_txn_commit(txn));
    }

    void put(const Event &e) override {
        std::string data = event_to_json(e).dump();
        write([&](MDB_txn *txn) {
            MDB_val key{32, (void *)e.id.bytes.data()}, val{data.size(), (void *)data.data()};
            check(mdb_put(txn, dbi, &key, &val, 0));
        });
    }

    void del(const Event &e) override {
        write([&](MDB_txn *txn) {
            MDB_val key{32, (void *)e.id.bytes.data()};
            int rc = mdb_del(txn, dbi, &key, nullptr);
            if (rc != MDB_NOTFOUND) check(rc);
        });
    }

    void clear() override {
        write([&](MDB_txn *txn) { check(mdb_drop(txn, dbi, 0)); });
    }
};

// SaveEventStatus

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_saveeventstatus(void *ptr, RustCallStatus *status) { return clone_handle<SaveEventStatus>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_saveeventstatus(void *ptr, RustCallStatus *status) { free_handle<SaveEventStatus>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_saveeventstatus_success(RustCallStatus *status) { return make_handle(SaveEventStatus{}); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_saveeventstatus_rejected(RustBuffer reason, RustCallStatus *status) {
    return call(status, [&] {
        int32_t r = take_buffer(reason, [](Reader &rd) { return rd.i32(); });
        if (r < 1 || r > (int32_t)RejectedReason::Replaced) throw NostrError("invalid rejected reason");
        return make_handle(SaveEventStatus{(RejectedReason)r});
    });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_saveeventstatus_is_success(void *ptr, RustCallStatus *status) {
    return !take<SaveEventStatus>(ptr)->rejected;
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_saveeventstatus_rejected_reason(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        Writer w;
        w.opt(take<SaveEventStatus>(ptr)->rejected, [&](RejectedReason r) { w.i32((int32_t)r); });
        return w.finish();
    });
}

// NostrDatabase: every method runs on its own thread, since a custom database answers through Kotlin.

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_nostrdatabase(void *ptr, RustCallStatus *status) { return clone_handle<Database>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_nostrdatabase(void *ptr, RustCallStatus *status) { free_handle<Database>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nostrdatabase_lmdb(RustBuffer path, RustCallStatus *status) {
    return call(status, [&] { return make_handle(std::shared_ptr<Database>(std::make_shared<LmdbStore>(take_string(path)))); });
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_save_event(void *ptr, void *event) {
    auto db = take<Database>(ptr);
    auto e = take<Event>(event);
    return future_pointer([db, e] { return make_handle(db->save_event(*e)); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_event_by_id(void *ptr, void *id) {
    auto db = take<Database>(ptr);
    auto eid = take<EventId>(id);
    return future_buffer([db, eid] {
        Writer w;
        w.opt(db->event_by_id(*eid), [&](const Event &e) { w.ptr(make_handle(e)); });
        return w.finish();
    }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_query(void *ptr, void *filter) {
    auto db = take<Database>(ptr);
    auto f = take<Filter>(filter);
    return future_pointer([db, f] { return make_handle(make_events(db->query(*f))); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_count(void *ptr, void *filter) {
    auto db = take<Database>(ptr);
    auto f = take<Filter>(filter);
    return future_u64([db, f] { return db->count(*f); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_delete(void *ptr, void *filter) {
    auto db = take<Database>(ptr);
    auto f = take<Filter>(filter);
    return future_void([db, f] { db->remove(*f); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_wipe(void *ptr) {
    auto db = take<Database>(ptr);
    return future_void([db] { db->wipe(); }, true);
}

// The newest kind-0 event of the author among what find gives for its filter, as Option<Metadata>.
RustBuffer newest_metadata(const PublicKey &author, const std::function<std::vector<Event>(const Filter &)> &find) {
    Filter f;
    f.authors = std::set<std::string>{hex_encode(author.bytes)};
    f.kinds = std::set<uint16_t>{0};
    f.limit = 1;
    auto found = find(f);
    Writer w;
    std::optional<Metadata> md;
    if (!found.empty()) {
        json obj = json::parse(found.front().content, nullptr, false);
        if (!obj.is_object()) throw NostrError("metadata: content is not a JSON object");
        md = Metadata{obj};
    }
    w.opt(md, [&](const Metadata &m) { w.ptr(make_handle(m)); });
    return w.finish();
}

// The newest kind-0 event of the author, as Metadata.
EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_metadata(void *ptr, void *public_key) {
    auto db = take<Database>(ptr);
    auto pk = take<PublicKey>(public_key);
    return future_buffer([db, pk] { return newest_metadata(*pk, [&](const Filter &f) { return db->query(f); }); }, true);
}
