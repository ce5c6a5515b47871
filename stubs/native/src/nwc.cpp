// Stand-in for the native library nostr_sdk_ffi: Nostr Wallet Connect (NIP-47). NostrWalletConnectUri
// parses nostr+walletconnect:// URIs; NostrWalletConnectOptions holds the relays' options and the time a
// request waits; Nwc sends requests (kind 23194, NIP-04 encrypted with the URI's secret to the wallet,
// "p" tag) over the URI's relays with relay_pool's connections, awaits the wallet's response (kind
// 23195, tagged "e" with the request), and writes its result as the Kotlin records' converters read
// it, or raises its error with the wallet's code and message.
#include "relay_pool.hpp"

struct NwcUri {
    PublicKey wallet;
    std::vector<RelayUrl> relays;
    SecretKey secret;
    std::optional<std::string> lud16;
};

struct NwcOptions {
    RelayOptions relay;
    uint64_t timeout_ms = 60000;
};

// nostr+walletconnect://<wallet public key>?relay=<url>[&relay=<url>...]&secret=<hex>[&lud16=<address>]
static NwcUri parse_uri(const std::string &text) {
    const std::string scheme = "nostr+walletconnect://";
    size_t q = text.find('?');
    if (text.compare(0, scheme.size(), scheme) != 0 || q == std::string::npos) throw NostrError("Invalid NWC URI: " + text);
    NwcUri uri{parse_public_key(text.substr(scheme.size(), q - scheme.size())), {}, {}, std::nullopt};
    bool secret = false;
    for (const auto &[key, value] : uri_query(text)) {
        if (key == "relay") uri.relays.push_back(parse_relay_url(value));
        if (key == "secret") {
            uri.secret = parse_secret_key(value);
            secret = true;
        }
        if (key == "lud16") uri.lud16 = value;
    }
    if (uri.relays.empty() || !secret) throw NostrError("Invalid NWC URI: a relay and a secret are required");
    return uri;
}

// The requests that await their response, by subscription id; fed by the pool's event hook.
struct NwcInbox {
    std::mutex m;
    std::condition_variable cv;
    std::map<std::string, std::optional<Event>> waiting;
};

struct Nwc {
    NwcUri uri;
    Keys keys;
    uint64_t timeout_ms;
    std::shared_ptr<NwcInbox> inbox = std::make_shared<NwcInbox>();
    RelayPool pool{nullptr};

    Nwc(NwcUri u, const NwcOptions &o) : uri(std::move(u)), keys(keys_from_secret(uri.secret)), timeout_ms(o.timeout_ms) {
        pool.hooks->on_event = [inbox = inbox](RelayConnection &, const std::string &sub, const Event &e) {
            std::lock_guard<std::mutex> lock(inbox->m);
            auto it = inbox->waiting.find(sub);
            if (it == inbox->waiting.end() || it->second) return;
            it->second = e;
            inbox->cv.notify_all();
        };
        for (const auto &r : uri.relays) {
            pool.add(r.url, o.relay);
            pool.relay(r.url)->connect();
        }
    }

    // Sends a request and returns its result as read takes it; throws NostrError with the wallet's
    // error, when no response comes within the timeout, or when the result lacks what read needs.
    template <class F> auto request(const std::string &method, const json &params, F read) {
        auto deadline = Clock::now() + std::chrono::milliseconds(timeout_ms);
        std::string wallet = hex_encode(uri.wallet.bytes);
        json body = {{"method", method}, {"params", params}};
        Event req = sign_event(UnsignedEvent{std::nullopt, keys.public_key, now_secs(), 23194, {{"p", wallet}},
                                             nip04_encrypt(uri.secret, uri.wallet, body.dump())}, keys);
        Filter f;
        f.kinds = std::set<uint16_t>{23195};
        f.authors = std::set<std::string>{wallet};
        f.generic_tags['p'] = {hex_encode(keys.public_key.bytes)};
        f.generic_tags['e'] = {hex_encode(req.id.bytes)};
        std::vector<std::string> urls;
        for (const auto &r : uri.relays) urls.push_back(r.url);
        auto targets = targets_of(urls, f);
        std::string id = new_subscription_id();
        {
            std::lock_guard<std::mutex> lock(inbox->m);
            inbox->waiting[id];
        }
        struct Done {
            Nwc &n;
            std::string id;
            ~Done() {
                n.pool.unsubscribe(id);
                std::lock_guard<std::mutex> lock(n.inbox->m);
                n.inbox->waiting.erase(id);
            }
        } done{*this, id};
        pool.subscribe(id, targets, std::nullopt);
        auto left = std::chrono::duration_cast<std::chrono::milliseconds>(deadline - Clock::now()).count();
        Output sent = pool.send_event(urls, req, (uint64_t)std::max<int64_t>(0, left));
        if (sent.success.empty()) throw NostrError("request not sent: " + sent.failed.begin()->second);
        std::optional<Event> res;
        {
            std::unique_lock<std::mutex> lock(inbox->m);
            inbox->cv.wait_until(lock, deadline, [&] { return inbox->waiting[id].has_value(); });
            res = inbox->waiting[id];
        }
        if (!res) throw NostrError("timeout: no response from the wallet");
        json r = parse_json(nip04_decrypt(uri.secret, uri.wallet, res->content));
        try {
            if (r.contains("error") && !r["error"].is_null())
                throw NostrError(r["error"].value("code", "OTHER") + ": " + r["error"].value("message", ""));
            return read(r.at("result"));
        } catch (const json::exception &e) {
            throw NostrError(std::string("Invalid NIP-47 response: ") + e.what());
        }
    }
};

// ---- Lifting the wallet's results into the records ----

static const std::vector<std::string> METHODS = {"pay_invoice", "multi_pay_invoice", "pay_keysend", "multi_pay_keysend",
                                                 "make_invoice", "lookup_invoice", "list_transactions", "get_balance",
                                                 "get_info", "make_hold_invoice", "cancel_hold_invoice", "settle_hold_invoice"};

// The index from 1 of a string among names (the Kotlin enum's entries), if it is one of them.
static std::optional<int32_t> index_of(const json &v, const std::vector<std::string> &names) {
    for (size_t i = 0; v.is_string() && i < names.size(); i++)
        if (v == names[i]) return (int32_t)i + 1;
    return std::nullopt;
}

static std::optional<std::string> opt_str(const json &j, const char *key) {
    if (j.contains(key) && j[key].is_string()) return j[key].get<std::string>();
    return std::nullopt;
}
static std::optional<uint64_t> opt_u64(const json &j, const char *key) {
    if (j.contains(key) && j[key].is_number_unsigned()) return j[key].get<uint64_t>();
    return std::nullopt;
}

static void write_opt_index(Writer &w, const std::optional<int32_t> &i) { w.opt(i, [&](int32_t v) { w.i32(v); }); }
static void write_opt_timestamp(Writer &w, const std::optional<uint64_t> &t) { w.opt(t, [&](uint64_t v) { w.ptr(make_handle(Timestamp{v})); }); }

// GetInfoResponse: alias, color, pubkey, network, block height, block hash, methods, notifications.
static RustBuffer get_info_response(const json &j) {
    Writer w;
    for (const char *key : {"alias", "color", "pubkey", "network"}) w.opt_str(opt_str(j, key));
    auto height = opt_u64(j, "block_height");
    w.opt(height, [&](uint64_t v) { w.u32((uint32_t)v); });
    w.opt_str(opt_str(j, "block_hash"));
    std::vector<int32_t> methods;
    for (const auto &m : j.value("methods", json::array()))
        if (auto i = index_of(m, METHODS)) methods.push_back(*i);
    w.seq(methods, [&](int32_t i) { w.i32(i); });
    std::vector<std::string> notifications;
    for (const auto &n : j.value("notifications", json::array()))
        if (n.is_string()) notifications.push_back(n);
    w.seq(notifications, [&](const std::string &s) { w.str(s); });
    return w.finish();
}

// LookupInvoiceResponse, as a NIP-47 transaction holds it.
static void write_transaction(Writer &w, const json &t) {
    write_opt_index(w, index_of(t.value("type", json()), {"incoming", "outgoing"}));
    write_opt_index(w, index_of(t.value("state", json()), {"pending", "settled", "expired", "failed"}));
    for (const char *key : {"invoice", "description", "description_hash", "preimage"}) w.opt_str(opt_str(t, key));
    w.str(t.at("payment_hash").get<std::string>());
    w.u64(t.at("amount").get<uint64_t>());
    w.u64(t.value("fees_paid", (uint64_t)0));
    w.ptr(make_handle(Timestamp{t.at("created_at").get<uint64_t>()}));
    write_opt_timestamp(w, opt_u64(t, "expires_at"));
    write_opt_timestamp(w, opt_u64(t, "settled_at"));
    std::optional<json> metadata;
    if (t.contains("metadata") && !t["metadata"].is_null()) metadata = t["metadata"];
    w.opt(metadata, [&](const json &m) { write_json_value(w, m); });
}

// ---- NostrWalletConnectUri ----

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_nostrwalletconnecturi(void *ptr, RustCallStatus *status) { return clone_handle<NwcUri>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_nostrwalletconnecturi(void *ptr, RustCallStatus *status) { free_handle<NwcUri>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nostrwalletconnecturi_parse(RustBuffer uri, RustCallStatus *status) {
    return call(status, [&] { return make_handle(parse_uri(take_string(uri))); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnecturi_lud16(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        Writer w;
        w.opt_str(take<NwcUri>(ptr)->lud16);
        return w.finish();
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnecturi_public_key(void *ptr, RustCallStatus *status) {
    return make_handle(take<NwcUri>(ptr)->wallet);
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnecturi_relays(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return relay_url_list(take<NwcUri>(ptr)->relays); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnecturi_secret(void *ptr, RustCallStatus *status) {
    return make_handle(take<NwcUri>(ptr)->secret);
}

// ---- NostrWalletConnectOptions ----

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_nostrwalletconnectoptions(void *ptr, RustCallStatus *status) { return clone_handle<NwcOptions>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_nostrwalletconnectoptions(void *ptr, RustCallStatus *status) { free_handle<NwcOptions>(ptr); }
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nostrwalletconnectoptions_new(RustCallStatus *status) { return make_handle(NwcOptions{}); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnectoptions_relay(void *ptr, void *opts, RustCallStatus *status) {
    return call(status, [&] {
        NwcOptions o = *take<NwcOptions>(ptr);
        o.relay = *take<RelayOptions>(opts);
        return make_handle(std::move(o));
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnectoptions_timeout(void *ptr, RustBuffer timeout, RustCallStatus *status) {
    return call(status, [&] {
        NwcOptions o = *take<NwcOptions>(ptr);
        o.timeout_ms = take_buffer(timeout, read_duration).ms();
        return make_handle(std::move(o));
    });
}

// ---- Nwc ----

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_nwc(void *ptr, RustCallStatus *status) { return clone_handle<Nwc>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_nwc(void *ptr, RustCallStatus *status) { free_handle<Nwc>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nwc_with_opts(void *uri, void *opts, RustCallStatus *status) {
    return call(status, [&] {
        auto u = take<NwcUri>(uri);
        auto o = take<NwcOptions>(opts);
        return make_handle(std::make_shared<Nwc>(*u, *o));
    });
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nwc_get_balance(void *ptr) {
    auto n = take<Nwc>(ptr);
    return future_u64([n] {
        return n->request("get_balance", json::object(), [](const json &res) { return res.at("balance").get<uint64_t>(); });
    }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nwc_get_info(void *ptr) {
    auto n = take<Nwc>(ptr);
    return future_buffer([n] { return n->request("get_info", json::object(), get_info_response); }, true);
}

// ListTransactionsRequest: from, until, limit, offset, unpaid, transaction type; each optional.
EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nwc_list_transactions(void *ptr, RustBuffer params) {
    auto n = take<Nwc>(ptr);
    json p = take_buffer(params, [](Reader &r) {
        json out = json::object();
        auto timestamp = [&] { return take<Timestamp>(r.ptr())->secs; };
        if (auto v = r.opt(timestamp)) out["from"] = *v;
        if (auto v = r.opt(timestamp)) out["until"] = *v;
        if (auto v = r.opt([&] { return r.u64(); })) out["limit"] = *v;
        if (auto v = r.opt([&] { return r.u64(); })) out["offset"] = *v;
        if (auto v = r.opt([&] { return r.boolean(); })) out["unpaid"] = *v;
        if (auto v = r.opt([&] { return r.i32(); })) out["type"] = *v == 1 ? "incoming" : "outgoing";
        return out;
    });
    return future_buffer([n, p] {
        return n->request("list_transactions", p, [](const json &res) {
            Writer w;
            w.seq(res.at("transactions").get<std::vector<json>>(), [&](const json &t) { write_transaction(w, t); });
            return w.finish();
        });
    }, true);
}

// LookupInvoiceRequest: payment hash, invoice; each optional.
EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_nwc_lookup_invoice(void *ptr, RustBuffer params) {
    auto n = take<Nwc>(ptr);
    json p = take_buffer(params, [](Reader &r) {
        json out = json::object();
        if (auto v = r.opt([&] { return r.str(); })) out["payment_hash"] = *v;
        if (auto v = r.opt([&] { return r.str(); })) out["invoice"] = *v;
        return out;
    });
    return future_buffer([n, p] {
        return n->request("lookup_invoice", p, [](const json &res) {
            Writer w;
            write_transaction(w, res);
            return w.finish();
        });
    }, true);
}
