// Stand-in for the native library nostr_sdk_ffi: NIP-46 remote signing. NostrConnectUri (bunker://
// URIs); NostrConnect, which sends a remote signer its requests (kind 24133, NIP-44 encrypted to it,
// "p" tag) over the URI's relays through a relay pool and matches its responses by id; and
// EventBuilder.nostrConnect. A NostrSigner over a NostrConnect is in signer.cpp.
#include "relay_pool.hpp"

// bunker://<remote signer public key>?relay=<url>&relay=...&secret=<secret>
struct NostrConnectUri {
    PublicKey remote;
    std::vector<std::string> relays;
    std::optional<std::string> secret;
};

static NostrConnectUri parse_uri(const std::string &s) {
    const std::string scheme = "bunker://";
    if (s.rfind(scheme, 0) != 0) throw NostrError("Invalid NostrConnect URI: not bunker://");
    size_t q = s.find('?');
    NostrConnectUri uri{parse_public_key(s.substr(scheme.size(), q - scheme.size())), {}, std::nullopt};
    for (const auto &[key, value] : uri_query(s)) {
        if (key == "relay") uri.relays.push_back(parse_relay_url(value).url);
        if (key == "secret") uri.secret = value;
    }
    if (uri.relays.empty()) throw NostrError("Invalid NostrConnect URI: no relay");
    return uri;
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_nostrconnecturi(void *ptr, RustCallStatus *status) { return clone_handle<NostrConnectUri>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_nostrconnecturi(void *ptr, RustCallStatus *status) { free_handle<NostrConnectUri>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nostrconnecturi_parse(RustBuffer uri, RustCallStatus *status) {
    return call(status, [&] { return make_handle(parse_uri(take_string(uri))); });
}

// The kind 24133 event of a NIP-46 message (its JSON) to receiver, NIP-44 encrypted with the sender's keys.
static EventBuilder message_builder(const Keys &sender, const PublicKey &receiver, const json &msg) {
    return EventBuilder{24133, nip44_encrypt(sender.secret, receiver, msg.dump()), {{"p", hex_encode(receiver.bytes)}}};
}

// ---- NostrConnect ----

// The responses awaited, by request id: empty until the response comes (shared with the pool's hook).
struct Awaited {
    std::mutex m;
    std::condition_variable cv;
    std::map<std::string, json> responses;
};

struct NostrConnect {
    NostrConnectUri uri;
    Keys app;
    uint64_t timeout_ms;
    RelayPool pool{nullptr};
    std::shared_ptr<Awaited> awaited = std::make_shared<Awaited>();
    std::mutex start_m;
    bool connected = false;  // the remote signer acknowledged connect

    NostrConnect(NostrConnectUri u, Keys k, uint64_t ms) : uri(std::move(u)), app(k), timeout_ms(ms) {
        // Every event of the subscription is a message for the app: a response is kept when awaited.
        pool.hooks->on_event = [a = awaited, k](RelayConnection &, const std::string &, const Event &e) {
            try {
                json msg = parse_json(nip44_decrypt(k.secret, e.pubkey, e.content));
                std::lock_guard<std::mutex> lock(a->m);
                auto it = a->responses.find(msg.at("id").get<std::string>());
                if (it == a->responses.end()) return;
                it->second = msg;
                a->cv.notify_all();
            } catch (const std::exception &) {
            }
        };
    }
};

// Sends a request and awaits its response until the timeout.
static std::string request(NostrConnect &c, const std::string &method, const std::vector<std::string> &params) {
    auto deadline = Clock::now() + std::chrono::milliseconds(c.timeout_ms);
    std::string id = hex_encode(random_bytes(16));
    json msg = {{"id", id}, {"method", method}, {"params", params}};
    Event e = sign_event(build_unsigned(message_builder(c.app, c.uri.remote, msg), c.app.public_key), c.app);
    Awaited &a = *c.awaited;
    {
        std::lock_guard<std::mutex> lock(a.m);
        a.responses[id] = nullptr;
    }
    Output sent = c.pool.send_event(c.uri.relays, e, c.timeout_ms);
    std::unique_lock<std::mutex> lock(a.m);
    bool answered = !sent.success.empty() && a.cv.wait_until(lock, deadline, [&] { return !a.responses[id].is_null(); });
    json res = a.responses[id];
    a.responses.erase(id);
    lock.unlock();
    if (sent.success.empty()) throw NostrError("request not sent: " + sent.failed.begin()->second);
    if (!answered) throw NostrError("timeout: no response from the remote signer");
    if (res.contains("error") && !res["error"].is_null()) throw NostrError(res["error"].get<std::string>());
    return res.at("result").get<std::string>();
}

// On the first request: connects the relays, subscribes to the messages for the app's key and sends
// connect with the URI's secret.
std::string nostr_connect_request(NostrConnect &c, const std::string &method, const std::vector<std::string> &params) {
    {
        std::lock_guard<std::mutex> lock(c.start_m);
        if (!c.connected) {
            Filter f;
            f.kinds = std::set<uint16_t>{24133};
            f.generic_tags['p'] = {hex_encode(c.app.public_key.bytes)};
            for (const auto &url : c.uri.relays) c.pool.add(url, RelayOptions{});
            c.pool.connect(c.timeout_ms);
            c.pool.subscribe("nostr-connect", targets_of(c.uri.relays, f), std::nullopt);
            std::vector<std::string> connect{hex_encode(c.uri.remote.bytes)};
            if (c.uri.secret) connect.push_back(*c.uri.secret);
            request(c, "connect", connect);
            c.connected = true;
        }
    }
    return request(c, method, params);
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_nostrconnect(void *ptr, RustCallStatus *status) { return clone_handle<NostrConnect>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_nostrconnect(void *ptr, RustCallStatus *status) { free_handle<NostrConnect>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nostrconnect_new(void *uri, void *app_keys, RustBuffer timeout, RustCallStatus *status) {
    return call(status, [&] {
        auto u = take<NostrConnectUri>(uri);
        auto k = take<Keys>(app_keys);
        return make_handle(std::make_shared<NostrConnect>(*u, *k, take_buffer(timeout, read_duration).ms()));
    });
}

// ---- EventBuilder.nostrConnect ----

// A NostrConnectMessage as its converter writes it (1 Request, 2 Response), in its NIP-46 JSON form.
static json read_message(Reader &r) {
    int32_t variant = r.i32();
    json msg = {{"id", r.str()}};
    if (variant == 1) {
        msg["method"] = r.str();
        msg["params"] = r.seq([&] { return r.str(); });
        return msg;
    }
    if (auto result = r.opt([&] { return r.str(); })) msg["result"] = *result;
    if (auto error = r.opt([&] { return r.str(); })) msg["error"] = *error;
    return msg;
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_nostr_connect(void *sender_keys, void *receiver_pubkey, RustBuffer msg,
                                                                           RustCallStatus *status) {
    return call(status, [&] {
        auto keys = take<Keys>(sender_keys);
        auto receiver = take<PublicKey>(receiver_pubkey);
        json m = take_buffer(msg, read_message);
        return make_handle(message_builder(*keys, *receiver, m));
    });
}
