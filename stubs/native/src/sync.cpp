// Stand-in for the native library nostr_sdk_ffi: Relay.sync, Relay.syncWithItems and Client.sync
// (NIP-77). A reconciliation with a relay (negentropy.cpp's messages over the connection's
// NEG-OPEN / NEG-MSG / NEG-CLOSE) tells which ids only the local side holds and which only the
// relay holds; the first are sent (EVENT and OK), the second fetched (REQ by ids) into the database.
#include "relay_pool.hpp"

#include <algorithm>

namespace {

// A Reconciliation: ids held only locally, held only by the relay, sent, received; failures by relay.
struct Report {
    std::vector<EventId> local, remote, sent, received;
    std::map<std::string, std::vector<std::pair<EventId, std::string>>> send_failures;
};

std::vector<NegItem> items_of(Database &db, const Filter &f) {
    std::vector<NegItem> items;
    for (const auto &e : db.query(f)) items.push_back(neg_item(e));
    return items;
}

// With the items given, or else those of the database's events of the filter.
Report sync_relay(RelayConnection &r, const Filter &f, std::optional<std::vector<NegItem>> given = std::nullopt) {
    auto db = r.hooks->db;
    if (!db) throw NostrError("no database");
    std::vector<NegItem> items = given ? *given : items_of(*db, f);
    std::sort(items.begin(), items.end());
    std::string sub = new_subscription_id();
    std::vector<Bytes32> have, need;
    ClientMessage msg{ClientMessage::NegOpen, sub, std::nullopt, {f}, std::nullopt, neg_initiate(items)};
    for (;;) {
        std::string next = neg_reconcile(r.neg_exchange(msg, SEND_TIMEOUT_MS), items, true, &have, &need);
        if (next.empty()) break;
        msg = ClientMessage{ClientMessage::NegMsg, sub, std::nullopt, {}, std::nullopt, next};
    }
    r.send_msg(client_message_to_json(ClientMessage{ClientMessage::NegClose, sub}).dump());

    Report rep;
    for (const auto &id : have) rep.local.push_back(EventId{id});
    for (const auto &id : need) rep.remote.push_back(EventId{id});
    for (const auto &id : rep.local) {
        try {
            auto e = db->event_by_id(id);
            if (!e) throw NostrError("event not found in the database");
            r.send_event(*e, SEND_TIMEOUT_MS);
            rep.sent.push_back(id);
        } catch (const NostrError &ex) {
            rep.send_failures[r.url].emplace_back(id, ex.what());
        }
    }
    if (!need.empty()) {
        Filter ids;
        ids.ids = std::set<std::string>{};
        for (const auto &id : need) ids.ids->insert(hex_encode(id));
        // The connection saves what arrives in the database.
        for (const auto &e : r.fetch({ids}, SEND_TIMEOUT_MS)) add_unique(rep.received, {e.id});
    }
    return rep;
}

// Reconciliation: local, remote, sent, received, then the send failures by relay.
void write_report(Writer &w, const Report &rep) {
    for (const auto *ids : {&rep.local, &rep.remote, &rep.sent, &rep.received})
        w.seq(*ids, [&](const EventId &id) { w.ptr(make_handle(id)); });
    w.i32((int32_t)rep.send_failures.size());
    for (const auto &[url, failures] : rep.send_failures) {
        w.ptr(make_handle(RelayUrl{url}));
        w.seq(failures, [&](const std::pair<EventId, std::string> &f) {
            w.ptr(make_handle(f.first));
            w.str(f.second);
        });
    }
}

RustBuffer report_buffer(const Report &rep) {
    Writer w;
    write_report(w, rep);
    return w.finish();
}

}  // namespace

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_relay_sync(void *ptr, void *filter) {
    auto r = take<RelayConnection>(ptr);
    auto f = take<Filter>(filter);
    return future_buffer([r, f] { return report_buffer(sync_relay(*r, *f)); }, true);
}

// NegentropyItem: its event id, then its timestamp, as handles.
EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_relay_sync_with_items(void *ptr, void *filter, RustBuffer items) {
    auto r = take<RelayConnection>(ptr);
    auto f = take<Filter>(filter);
    auto list = take_buffer(items, [](Reader &rd) {
        return rd.seq([&] {
            Bytes32 id = take<EventId>(rd.ptr())->bytes;
            return NegItem{take<Timestamp>(rd.ptr())->secs, id};
        });
    });
    return future_buffer([r, f, list] { return report_buffer(sync_relay(*r, *f, list)); }, true);
}

// ReconciliationOutput: the reports of every relay that reads merged, the relays that finished,
// and the reason of each that did not.
EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_sync(void *ptr, void *filter) {
    auto c = take<Client>(ptr);
    auto f = take<Filter>(filter);
    return future_buffer([c, f] {
        auto urls = c->pool->readers();
        if (urls.empty()) throw NostrError("no relays");
        // Every relay is reconciled with what the database held at the call.
        auto items = items_of(*c->db, *f);
        Report all;
        std::mutex all_m;
        Output out = c->pool->each(urls, [&](RelayConnection &r) {
            Report rep = sync_relay(r, *f, items);
            std::lock_guard<std::mutex> lock(all_m);
            add_unique(all.local, rep.local);
            add_unique(all.remote, rep.remote);
            add_unique(all.sent, rep.sent);
            add_unique(all.received, rep.received);
            all.send_failures.insert(rep.send_failures.begin(), rep.send_failures.end());
        });
        Writer w;
        write_report(w, all);
        write_output(w, out);
        return w.finish();
    }, true);
}
