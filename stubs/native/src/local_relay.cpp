// Stand-in for the native library nostr_sdk_ffi: RelayBuilder and LocalRelay, a Nostr relay served
// over plain ws:// (ws.hpp), with one thread for the listener and one per connection. It speaks
// NIP-01 (EVENT and OK, REQ with the stored events, EOSE and then live events, CLOSE, CLOSED,
// NOTICE), NIP-45 COUNT, NIP-42 AUTH and NIP-77 NEG-OPEN/NEG-MSG/NEG-CLOSE, and applies the
// builder's options: NIP-13 minimum proof of work, filter limits, subscription id length, connection and rate limits, and the write and query
// policies that Kotlin implements, reached through their vtables. Events are stored in the builder's
// database, or in memory.
#include "nostr.hpp"

#include "foreign.hpp"
#include "ws.hpp"

#include <arpa/inet.h>
#include <sys/socket.h>
#include <unistd.h>

#include <algorithm>
#include <deque>
#include <thread>

namespace {

// ---- The policies that Kotlin implements ----

// Both vtables have this shape, in the order of UniffiVTableCallbackInterfaceWritePolicyStruct
// (admitEvent) and UniffiVTableCallbackInterfaceQueryPolicyStruct (admitQuery).
struct VTablePolicy {
    void (*admit)(uint64_t handle, void *object, RustBuffer addr, CompleteRustBuffer cb, uint64_t data, ForeignFuture *out);
    void (*free)(uint64_t handle);
};
VTablePolicy write_vtable, query_vtable;

// A Kotlin policy by the handle that it lowered; released once no builder or relay holds it.
using Policy = ForeignObject<VTablePolicy>;

// Asks the policy about an object (a handle that Kotlin takes) from the client at addr.
RustBuffer ask(const Policy &p, void *object, const std::string &addr) {
    return await_foreign<ForeignResultRustBuffer>([&](auto cb, uint64_t d, ForeignFuture *out) {
               p.vtable->admit(p.handle, object, make_string(addr), cb, d, out);
           }).return_value;
}

// A WritePolicy answers an optional AdmitStatus.
std::optional<std::string> write_refusal(const Policy &p, const Event &e, const std::string &addr) {
    return take_admit_refusal(ask(p, make_handle(e), addr));
}

// A QueryPolicy answers a PolicyResult: Accept (1), or Reject (2) with a reason.
std::optional<std::string> query_refusal(const Policy &p, const Filter &f, const std::string &addr) {
    return take_buffer(ask(p, make_handle(f), addr), [](Reader &r) -> std::optional<std::string> {
        if (r.i32() == 1) return std::nullopt;
        return r.str();
    });
}

// A policy's reason as NIP-01 wants it: kept when it has a prefix of its own, else under prefix.
std::string prefixed(const std::string &prefix, const std::string &reason) {
    static const std::set<std::string> known = {"duplicate", "pow", "blocked", "rate-limited", "invalid",
                                                "restricted", "auth-required", "error", "mute"};
    size_t colon = reason.find(':');
    return colon != std::string::npos && known.count(reason.substr(0, colon)) ? reason : prefix + ": " + reason;
}

// ---- RelayBuilder ----

// RelayBuilderNip42Mode's entries: what needs authentication.
enum class AuthMode : int32_t { Write = 1, Read, Both };

struct RateLimit {
    uint32_t max_reqs;          // open subscriptions per connection
    uint32_t notes_per_minute;  // events a connection may publish in any minute
};

struct RelayBuilder {
    std::string addr = "127.0.0.1";
    uint16_t port = 0;  // 0: a free port, taken at run
    std::shared_ptr<Database> database;
    std::optional<AuthMode> nip42;
    bool auth_dm = false;
    uint8_t min_pow = 0;
    std::optional<uint64_t> default_filter_limit, max_filter_limit, max_subid_length, max_connections;
    std::optional<RateLimit> rate_limit;
    std::shared_ptr<Policy> write_policy, query_policy;
};

// ---- The relay ----

struct Connection {
    std::shared_ptr<WsSocket> ws;
    std::string peer;       // ip:port of the client, as the policies get it
    std::string challenge;  // NIP-42, when the relay asks for authentication
    // Guarded by the relay's mutex: other connections' threads read them to deliver events.
    std::set<std::string> authed;  // public keys (hex) that passed AUTH
    std::map<std::string, std::vector<Filter>> subs;
    std::deque<uint64_t> published;  // when the EVENTs of the last minute came, for the rate limit
    std::map<std::string, std::vector<NegItem>> negs;  // NIP-77: each open reconciliation's items (own thread only)

    void send(const json &msg) { ws->send_text(msg.dump()); }
};

struct Server : std::enable_shared_from_this<Server> {
    const RelayBuilder opts;
    const std::shared_ptr<Database> db;
    std::atomic<uint16_t> port;

    std::mutex life;  // run and shutdown
    int listen_fd = -1;
    std::thread acceptor;

    std::mutex m;  // what follows, and the connections' authed and subs
    std::condition_variable cv;
    std::set<std::shared_ptr<Connection>> conns;
    size_t threads = 0;  // connection threads still running
    bool stopping = false;

    explicit Server(RelayBuilder o) : opts(std::move(o)), db(opts.database ? opts.database : memory_database()), port(opts.port) {}

    std::string url() const {
        std::string host = opts.addr.find(':') == std::string::npos ? opts.addr : "[" + opts.addr + "]";
        return "ws://" + host + ":" + std::to_string(port.load());
    }

    void run() {
        std::lock_guard<std::mutex> lock(life);
        if (listen_fd >= 0) throw NostrError("the relay is already running");
        uint16_t p = opts.port;
        listen_fd = tcp_listen(opts.addr, p);
        port = p;
        {
            std::lock_guard<std::mutex> l(m);
            stopping = false;
        }
        acceptor = std::thread([this] { accept_loop(); });
    }

    // Closes the listener and every connection, and waits for their threads to end.
    void shutdown() {
        std::lock_guard<std::mutex> lock(life);
        if (listen_fd < 0) return;
        ::shutdown(listen_fd, SHUT_RDWR);
        acceptor.join();
        ::close(listen_fd);
        listen_fd = -1;
        std::unique_lock<std::mutex> l(m);
        stopping = true;
        for (const auto &c : conns) c->ws->close();
        cv.wait(l, [&] { return threads == 0; });
    }

    void accept_loop() {
        for (;;) {
            std::string peer;
            int fd = tcp_accept(listen_fd, peer);
            if (fd < 0) return;
            std::lock_guard<std::mutex> lock(m);
            // Past the connection limit a connection is closed before the WebSocket handshake.
            if (opts.max_connections && threads >= *opts.max_connections) {
                ::close(fd);
                continue;
            }
            threads++;
            std::thread([self = shared_from_this(), fd, peer] { self->serve(fd, peer); }).detach();
        }
    }

    void serve(int fd, const std::string &peer) {
        auto c = std::make_shared<Connection>();
        c->peer = peer;
        // A client that never finishes the handshake holds the thread, and shutdown, 5 s at most.
        set_recv_timeout(fd, 5000);
        c->ws = ws_accept(fd);
        if (c->ws) set_recv_timeout(fd, 0);
        if (opts.nip42 || opts.auth_dm) c->challenge = hex_encode(random_bytes(16));
        bool open;
        {
            std::lock_guard<std::mutex> lock(m);
            open = c->ws && !stopping;
            if (open) conns.insert(c);
        }
        if (open) {
            if (!c->challenge.empty()) c->send({"AUTH", c->challenge});
            std::string text;
            while (c->ws->recv_text(text)) handle(*c, text);
        }
        if (c->ws) c->ws->close();
        std::lock_guard<std::mutex> lock(m);
        conns.erase(c);
        threads--;
        cv.notify_all();
    }

    // ---- Client messages ----

    using Handler = void (Server::*)(Connection &, const ClientMessage &);

    void handle(Connection &c, const std::string &text) {
        // The verbs that a client may send, each to its handler.
        static const std::map<ClientMessage::Type, Handler> handlers = {
            {ClientMessage::EventMsg, &Server::on_event}, {ClientMessage::Req, &Server::on_req},
            {ClientMessage::Count, &Server::on_count}, {ClientMessage::Close, &Server::on_close},
            {ClientMessage::Auth, &Server::on_auth}, {ClientMessage::NegOpen, &Server::on_neg_open},
            {ClientMessage::NegMsg, &Server::on_neg_msg}, {ClientMessage::NegClose, &Server::on_neg_close},
        };
        try {
            ClientMessage msg = client_message_from_json(parse_json(text));
            // Every message but EVENT and AUTH names a subscription.
            if (!msg.event && msg.subscription_id.empty()) throw NostrError("a subscription id is a non-empty string");
            (this->*handlers.at(msg.type))(c, msg);
        } catch (const NostrError &e) {
            c.send({"NOTICE", std::string("invalid: ") + e.what()});
        } catch (const std::exception &e) {
            c.send({"NOTICE", std::string("error: ") + e.what()});
        }
    }

    void on_event(Connection &c, const ClientMessage &msg) {
        const Event &e = *msg.event;
        auto [ok, message] = admit(c, e);
        c.send({"OK", hex_encode(e.id.bytes), ok, message});
    }

    void on_req(Connection &c, const ClientMessage &msg) {
        const std::string &sub = msg.subscription_id;
        std::vector<Filter> filters = msg.filters;
        if (auto why = refusal(c, sub, filters)) return c.send({"CLOSED", sub, *why});
        for (auto &f : filters) {
            if (!f.limit) f.limit = opts.default_filter_limit;
            if (opts.max_filter_limit && (!f.limit || *f.limit > *opts.max_filter_limit)) f.limit = opts.max_filter_limit;
        }
        // Under the lock, so that an event stored meanwhile reaches the subscription live, after EOSE.
        std::lock_guard<std::mutex> lock(m);
        if (opts.rate_limit && !c.subs.count(sub) && c.subs.size() >= opts.rate_limit->max_reqs)
            return c.send({"CLOSED", sub, "rate-limited: too many open subscriptions"});
        std::set<std::string> sent;
        try {
            for (const auto &f : filters)
                for (const auto &e : db->query(f))
                    if (visible(c, e) && sent.insert(hex_encode(e.id.bytes)).second) c.send({"EVENT", sub, event_to_json(e)});
        } catch (const std::exception &e) {
            return c.send({"CLOSED", sub, std::string("error: ") + e.what()});
        }
        c.send({"EOSE", sub});
        c.subs[sub] = filters;
    }

    // NIP-45: the number of events that match any of the filters (their limits aside).
    void on_count(Connection &c, const ClientMessage &msg) {
        const std::string &sub = msg.subscription_id;
        if (auto why = refusal(c, sub, msg.filters)) return c.send({"CLOSED", sub, *why});
        std::set<std::string> ids;
        try {
            for (auto f : msg.filters) {
                f.limit.reset();
                auto found = db->query(f);
                std::lock_guard<std::mutex> lock(m);
                for (const auto &e : found)
                    if (visible(c, e)) ids.insert(hex_encode(e.id.bytes));
            }
        } catch (const std::exception &e) {
            return c.send({"CLOSED", sub, std::string("error: ") + e.what()});
        }
        c.send({"COUNT", sub, json{{"count", ids.size()}}});
    }

    void on_close(Connection &c, const ClientMessage &msg) {
        std::lock_guard<std::mutex> lock(m);
        c.subs.erase(msg.subscription_id);
    }

    // NIP-42: a kind 22242 event answering this connection's challenge authenticates its author.
    void on_auth(Connection &c, const ClientMessage &msg) {
        const Event &e = *msg.event;
        std::string why = auth_refusal(c, e);
        if (why.empty()) {
            std::lock_guard<std::mutex> lock(m);
            c.authed.insert(hex_encode(e.pubkey.bytes));
        }
        c.send({"OK", hex_encode(e.id.bytes), why.empty(), why});
    }

    // NIP-77: a reconciliation over the stored events of the filter (admitted by the rules of a REQ),
    // answered with id lists (negentropy.cpp); its items are taken when it opens.
    void on_neg_open(Connection &c, const ClientMessage &open) {
        c.negs.erase(open.subscription_id);
        if (auto why = refusal(c, open.subscription_id, open.filters))
            return c.send({"NEG-ERR", open.subscription_id, *why});
        std::vector<NegItem> items;
        try {
            auto found = db->query(open.filters.at(0));
            std::lock_guard<std::mutex> lock(m);
            for (const auto &e : found)
                if (visible(c, e)) items.push_back(neg_item(e));
        } catch (const std::exception &e) {
            return c.send({"NEG-ERR", open.subscription_id, std::string("error: ") + e.what()});
        }
        std::sort(items.begin(), items.end());
        c.negs[open.subscription_id] = items;
        neg_answer(c, open.subscription_id, open.message);
    }

    void on_neg_msg(Connection &c, const ClientMessage &next) {
        if (!c.negs.count(next.subscription_id))
            return c.send({"NEG-ERR", next.subscription_id, "closed: no such reconciliation"});
        neg_answer(c, next.subscription_id, next.message);
    }

    void on_neg_close(Connection &c, const ClientMessage &msg) { c.negs.erase(msg.subscription_id); }

    void neg_answer(Connection &c, const std::string &sub, const std::string &message) {
        try {
            c.send({"NEG-MSG", sub, neg_reconcile(message, c.negs.at(sub), false)});
        } catch (const NostrError &e) {
            c.negs.erase(sub);
            c.send({"NEG-ERR", sub, std::string("invalid: ") + e.what()});
        }
    }

    // ---- The rules ----

    // Whether the event is taken, and the OK message with its NIP-01 prefix.
    std::pair<bool, std::string> admit(Connection &c, const Event &e) {
        if (needs_auth(c, AuthMode::Write)) return {false, "auth-required: authenticate to publish"};
        if (opts.rate_limit && !within_rate(c)) return {false, "rate-limited: too many events, slow down"};
        if (!verify_id(e)) return {false, "invalid: the event id does not match its content"};
        if (!verify_signature(e)) return {false, "invalid: the signature does not verify"};
        int bits = leading_zero_bits(e.id);
        if (bits < opts.min_pow)
            return {false, "pow: difficulty " + std::to_string(bits) + " is less than " + std::to_string(opts.min_pow)};
        try {
            if (opts.write_policy)
                if (auto why = write_refusal(*opts.write_policy, e, c.peer)) return {false, prefixed("blocked", *why)};
            auto rejected = kind_is_ephemeral(e.kind) ? std::nullopt : db->save_event(e).rejected;
            if (rejected == RejectedReason::Duplicate) return {true, "duplicate: already have this event"};
            if (rejected == RejectedReason::Deleted) return {false, "blocked: this event was deleted"};
            if (rejected == RejectedReason::Replaced) return {false, "duplicate: a newer version of this event is stored"};
        } catch (const std::exception &ex) {
            return {false, std::string("error: ") + ex.what()};
        }
        deliver(e);
        return {true, ""};
    }

    // The reason to refuse the filters of a REQ, COUNT or NEG-OPEN (sent as CLOSED or NEG-ERR), if any.
    std::optional<std::string> refusal(Connection &c, const std::string &sub, const std::vector<Filter> &filters) {
        if (opts.max_subid_length && sub.size() > *opts.max_subid_length) return "invalid: subscription id too long";
        if (needs_auth(c, AuthMode::Read)) return "auth-required: authenticate to read";
        if (opts.auth_dm && std::any_of(filters.begin(), filters.end(), [](const Filter &f) {
                return f.kinds && (f.kinds->count(4) || f.kinds->count(1059));
            })) {
            std::lock_guard<std::mutex> lock(m);
            if (c.authed.empty()) return "auth-required: direct messages are served to their parties only";
        }
        try {
            if (opts.query_policy)
                for (const auto &f : filters)
                    if (auto why = query_refusal(*opts.query_policy, f, c.peer)) return prefixed("restricted", *why);
        } catch (const std::exception &e) {
            return std::string("error: ") + e.what();
        }
        return std::nullopt;
    }

    bool needs_auth(Connection &c, AuthMode mode) {
        if (!opts.nip42 || (*opts.nip42 != mode && *opts.nip42 != AuthMode::Both)) return false;
        std::lock_guard<std::mutex> lock(m);
        return c.authed.empty();
    }

    // Counts the EVENT against the connection's events of the last minute (its own thread only).
    bool within_rate(Connection &c) {
        uint64_t now = now_secs();
        while (!c.published.empty() && c.published.front() + 60 <= now) c.published.pop_front();
        if (c.published.size() >= opts.rate_limit->notes_per_minute) return false;
        c.published.push_back(now);
        return true;
    }

    // With authDm, direct messages (kind 4) and gift wraps (1059) reach only a connection
    // authenticated as their author or as a recipient tagged "p". The caller holds m.
    bool visible(const Connection &c, const Event &e) const {
        if (!opts.auth_dm || (e.kind != 4 && e.kind != 1059)) return true;
        if (c.authed.count(hex_encode(e.pubkey.bytes))) return true;
        return std::any_of(e.tags.begin(), e.tags.end(), [&](const TagValues &t) { return t.size() >= 2 && t[0] == "p" && c.authed.count(t[1]); });
    }

    std::string auth_refusal(const Connection &c, const Event &e) const {
        if (c.challenge.empty()) return "invalid: this relay sent no challenge";
        if (e.kind != 22242) return "invalid: an auth event is of kind 22242";
        if (!verify_id(e) || !verify_signature(e)) return "invalid: the auth event does not verify";
        if (tag_value(e.tags, "challenge") != c.challenge) return "invalid: the challenge does not match";
        auto trim = [](std::string u) {
            while (!u.empty() && u.back() == '/') u.pop_back();
            return u;
        };
        auto relay = tag_value(e.tags, "relay");
        bool same = false;
        try {
            same = relay && trim(parse_relay_url(*relay).url) == trim(url());
        } catch (const NostrError &) {
        }
        if (!same) return "invalid: the relay tag does not name this relay";
        uint64_t now = now_secs();
        if (e.created_at + 600 < now || e.created_at > now + 600) return "invalid: the auth event is not recent";
        return "";
    }

    // Sends the event to the live subscriptions that match it; how many got it.
    size_t deliver(const Event &e) {
        json ev = event_to_json(e);
        size_t n = 0;
        std::lock_guard<std::mutex> lock(m);
        for (const auto &c : conns)
            for (const auto &[sub, filters] : c->subs)
                if (visible(*c, e) && std::any_of(filters.begin(), filters.end(), [&](const Filter &f) { return filter_match(f, e); })) {
                    c->send({"EVENT", sub, ev});
                    n++;
                }
        return n;
    }
};

// The object behind a LocalRelay handle: the relay stops once the last handle is freed.
struct LocalRelay {
    std::shared_ptr<Server> server;
    ~LocalRelay() {
        if (server) server->shutdown();
    }
};

// A method returns a new builder: the one given, changed by f.
template <class F> void *with_options(void *ptr, RustCallStatus *status, F f) {
    return call(status, [&] {
        RelayBuilder b = *take<RelayBuilder>(ptr);
        f(b);
        return make_handle(std::move(b));
    });
}

}  // namespace

EXPORT void uniffi_nostr_sdk_ffi_fn_init_callback_vtable_writepolicy(VTablePolicy *v) { write_vtable = *v; }
EXPORT void uniffi_nostr_sdk_ffi_fn_init_callback_vtable_querypolicy(VTablePolicy *v) { query_vtable = *v; }

// RelayBuilder

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_relaybuilder(void *ptr, RustCallStatus *status) { return clone_handle<RelayBuilder>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_relaybuilder(void *ptr, RustCallStatus *status) { free_handle<RelayBuilder>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_relaybuilder_new(RustCallStatus *status) { return make_handle(RelayBuilder{}); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaybuilder_addr(void *ptr, RustBuffer ip_addr, RustCallStatus *status) {
    std::string a = take_string(ip_addr);
    return with_options(ptr, status, [&](RelayBuilder &b) {
        in6_addr parsed;
        if (inet_pton(AF_INET, a.c_str(), &parsed) != 1 && inet_pton(AF_INET6, a.c_str(), &parsed) != 1)
            throw NostrError("invalid IP address: " + a);
        b.addr = a;
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaybuilder_port(void *ptr, uint16_t port, RustCallStatus *status) {
    return with_options(ptr, status, [&](RelayBuilder &b) { b.port = port; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaybuilder_database(void *ptr, void *database, RustCallStatus *status) {
    auto db = take<Database>(database);
    return with_options(ptr, status, [&](RelayBuilder &b) { b.database = db; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaybuilder_nip42(void *ptr, RustBuffer opts, RustCallStatus *status) {
    return with_options(ptr, status, [&](RelayBuilder &b) {
        int32_t mode = take_buffer(opts, [](Reader &r) { return r.i32(); });
        if (mode < 1 || mode > (int32_t)AuthMode::Both) throw NostrError("invalid NIP-42 mode");
        b.nip42 = (AuthMode)mode;
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaybuilder_auth_dm(void *ptr, int8_t enable, RustCallStatus *status) {
    return with_options(ptr, status, [&](RelayBuilder &b) { b.auth_dm = enable != 0; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaybuilder_min_pow(void *ptr, uint8_t difficulty, RustCallStatus *status) {
    return with_options(ptr, status, [&](RelayBuilder &b) { b.min_pow = difficulty; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaybuilder_default_filter_limit(void *ptr, uint64_t limit, RustCallStatus *status) {
    return with_options(ptr, status, [&](RelayBuilder &b) { b.default_filter_limit = limit; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaybuilder_max_filter_limit(void *ptr, uint64_t max, RustCallStatus *status) {
    return with_options(ptr, status, [&](RelayBuilder &b) { b.max_filter_limit = max; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaybuilder_max_subid_length(void *ptr, uint64_t max, RustCallStatus *status) {
    return with_options(ptr, status, [&](RelayBuilder &b) { b.max_subid_length = max; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaybuilder_max_connections(void *ptr, uint64_t max, RustCallStatus *status) {
    return with_options(ptr, status, [&](RelayBuilder &b) { b.max_connections = max; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaybuilder_rate_limit(void *ptr, RustBuffer limit, RustCallStatus *status) {
    return with_options(ptr, status, [&](RelayBuilder &b) {
        b.rate_limit = take_buffer(limit, [](Reader &r) { return RateLimit{r.u32(), r.u32()}; });
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaybuilder_write_policy(void *ptr, void *policy, RustCallStatus *status) {
    auto p = std::shared_ptr<Policy>(new Policy{&write_vtable, (uint64_t)(uintptr_t)policy});
    return with_options(ptr, status, [&](RelayBuilder &b) { b.write_policy = p; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaybuilder_query_policy(void *ptr, void *policy, RustCallStatus *status) {
    auto p = std::shared_ptr<Policy>(new Policy{&query_vtable, (uint64_t)(uintptr_t)policy});
    return with_options(ptr, status, [&](RelayBuilder &b) { b.query_policy = p; });
}

// LocalRelay

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_localrelay(void *ptr, RustCallStatus *status) { return clone_handle<LocalRelay>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_localrelay(void *ptr, RustCallStatus *status) { free_handle<LocalRelay>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_localrelay_new(void *builder, RustCallStatus *status) {
    return call(status, [&] {
        auto server = std::make_shared<Server>(*take<RelayBuilder>(builder));
        return make_handle(std::shared_ptr<LocalRelay>(new LocalRelay{server}));
    });
}

// Starts listening (on a free port when none was given); done once the relay takes connections.
EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_localrelay_run(void *ptr) {
    auto server = take<LocalRelay>(ptr)->server;
    return future_void([server] { server->run(); });
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_localrelay_url(void *ptr) {
    auto server = take<LocalRelay>(ptr)->server;
    return future_pointer([server] { return make_handle(parse_relay_url(server->url())); });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_localrelay_notify_event(void *ptr, void *event, RustCallStatus *status) {
    return call(status, [&] {
        auto relay = take<LocalRelay>(ptr);
        return (int8_t)(relay->server->deliver(*take<Event>(event)) > 0);
    });
}

EXPORT void uniffi_nostr_sdk_ffi_fn_method_localrelay_shutdown(void *ptr, RustCallStatus *status) {
    call(status, [&] { take<LocalRelay>(ptr)->server->shutdown(); });
}
