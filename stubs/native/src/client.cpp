// Stand-in for the native library nostr_sdk_ffi: Client and ClientBuilder with ClientOptions and
// Connection; the Relay objects a client hands out, with RelayOptions, RelayLimits,
// RelayConnectionStats and SubscribeAutoCloseOptions; the client's AdmitPolicy, notifications,
// event streams, NIP-42 automatic authentication and gift wraps. The relay connections are relay_pool.cpp's.
#include "foreign.hpp"
#include "relay_pool.hpp"

#include <algorithm>
#include <arpa/inet.h>

// ---- Reading and writing the values of the calls ----

static uint64_t duration_ms(Reader &r) { return read_duration(r).ms(); }
static uint64_t take_duration_ms(RustBuffer b) { return take_buffer(b, duration_ms); }
static std::optional<uint64_t> take_optional_duration_ms(RustBuffer b) {
    return take_buffer(b, [](Reader &r) { return r.opt([&] { return duration_ms(r); }); });
}

static Filter read_filter(Reader &r) { return *take<Filter>(r.ptr()); }
static void write_filters(Writer &w, const std::vector<Filter> &filters) {
    w.seq(filters, [&](const Filter &f) { w.ptr(make_handle(f)); });
}
static void write_relay_url(Writer &w, const std::string &url) { w.ptr(make_handle(RelayUrl{url})); }

static std::vector<std::string> take_urls(RustBuffer b) { return take_buffer(b, [](Reader &r) { return r.seq([&] { return read_relay_url(r); }); }); }

static std::optional<AutoClose> take_auto_close(RustBuffer b) {
    return take_buffer(b, [](Reader &r) { return r.opt([&] { return *take<AutoClose>(r.ptr()); }); });
}

// Output's fields: the relays that took it, then each one that did not with its reason.
void write_output(Writer &w, const Output &o) {
    w.seq(o.success, [&](const std::string &url) { write_relay_url(w, url); });
    w.i32((int32_t)o.failed.size());
    for (const auto &[url, why] : o.failed) {
        write_relay_url(w, url);
        w.str(why);
    }
}

// ConnectionMode: Direct is variant 1, Proxy(ip, port) variant 2.
static ConnectionMode read_connection_mode(Reader &r) {
    ConnectionMode mode;
    if (r.i32() == 2) {
        std::string ip = r.str();
        uint16_t port = r.u16();
        uint8_t addr[16];
        if (inet_pton(AF_INET, ip.c_str(), addr) != 1 && inet_pton(AF_INET6, ip.c_str(), addr) != 1)
            throw NostrError("invalid proxy address: " + ip);
        mode.proxy = Proxy{ip, port};
    }
    return mode;
}

// A copy of the object behind ptr, changed by f, as a new handle.
template <class T, class F> static void *with(void *ptr, RustCallStatus *status, F f) {
    return call(status, [&] {
        T copy = *take<T>(ptr);
        f(copy);
        return make_handle(std::move(copy));
    });
}

// The setter of a boolean option of ClientOptions or RelayOptions (T, named object in the natives).
#define OPTION_FLAG(object, T, field)                                                                      \
    EXPORT void *uniffi_nostr_sdk_ffi_fn_method_##object##_##field(void *ptr, int8_t v, RustCallStatus *status) { \
        return with<T>(ptr, status, [&](T &o) { o.field = v != 0; });                                      \
    }

// ---- Connection ----

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_connection(void *ptr, RustCallStatus *status) { return clone_handle<ConnectionMode>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_connection(void *ptr, RustCallStatus *status) { free_handle<ConnectionMode>(ptr); }
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_connection_new(RustCallStatus *status) { return make_handle(ConnectionMode{}); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_connection_mode(void *ptr, RustBuffer mode, RustCallStatus *status) {
    return with<ConnectionMode>(ptr, status, [&](ConnectionMode &c) { c.proxy = take_buffer(mode, read_connection_mode).proxy; });
}

// ConnectionTarget: All (1) or Onion (2), the relays that the proxy is for.
EXPORT void *uniffi_nostr_sdk_ffi_fn_method_connection_target(void *ptr, RustBuffer target, RustCallStatus *status) {
    return with<ConnectionMode>(ptr, status, [&](ConnectionMode &c) { c.onion_only = take_buffer(target, [](Reader &r) { return r.i32(); }) == 2; });
}

// ---- ClientOptions ----

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_clientoptions(void *ptr, RustCallStatus *status) { return clone_handle<ClientOptions>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_clientoptions(void *ptr, RustCallStatus *status) { free_handle<ClientOptions>(ptr); }
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_clientoptions_new(RustCallStatus *status) { return make_handle(ClientOptions{}); }

OPTION_FLAG(clientoptions, ClientOptions, autoconnect)
OPTION_FLAG(clientoptions, ClientOptions, automatic_authentication)
OPTION_FLAG(clientoptions, ClientOptions, ban_relay_on_mismatch)
OPTION_FLAG(clientoptions, ClientOptions, verify_subscriptions)

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_clientoptions_connection(void *ptr, void *connection, RustCallStatus *status) {
    return with<ClientOptions>(ptr, status, [&](ClientOptions &o) { o.connection = *take<ConnectionMode>(connection); });
}

// GossipOptions: its GossipRelayLimits record.
EXPORT void *uniffi_nostr_sdk_ffi_fn_method_clientoptions_gossip(void *ptr, RustBuffer opts, RustCallStatus *status) {
    return with<ClientOptions>(ptr, status, [&](ClientOptions &o) {
        o.gossip = take_buffer(opts, [](Reader &r) { return GossipLimits{r.u64(), r.u64()}; });
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_clientoptions_max_avg_latency(void *ptr, RustBuffer max, RustCallStatus *status) {
    return with<ClientOptions>(ptr, status, [&](ClientOptions &o) { o.max_avg_latency_ms = take_duration_ms(max); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_clientoptions_relay_limits(void *ptr, void *limits, RustCallStatus *status) {
    return with<ClientOptions>(ptr, status, [&](ClientOptions &o) { o.relay_limits = *take<RelayLimits>(limits); });
}

// ---- The admission policy that Kotlin implements (AdmitPolicy) ----

// In the order of UniffiVTableCallbackInterfaceAdmitPolicyStruct.
struct VTableAdmitPolicy {
    void (*admit_connection)(uint64_t handle, void *relay_url, CompleteRustBuffer cb, uint64_t data, ForeignFuture *out);
    void (*admit_event)(uint64_t handle, void *relay_url, RustBuffer subscription_id, void *event, CompleteRustBuffer cb,
                        uint64_t data, ForeignFuture *out);
    void (*free)(uint64_t handle);
};
static VTableAdmitPolicy admit_vtable;

EXPORT void uniffi_nostr_sdk_ffi_fn_init_callback_vtable_admitpolicy(VTableAdmitPolicy *v) { admit_vtable = *v; }

// The policy, by the handle that Kotlin lowered; released once no builder or client holds it.
using AdmitPolicy = ForeignObject<VTableAdmitPolicy>;

// Puts the policy before the relays' connections (a rejected relay fails to connect, with its
// reason) and before the events that they deliver (a rejected one, or one the policy fails on, is dropped).
static void admit_through(RelayHooks &hooks, std::shared_ptr<AdmitPolicy> p) {
    hooks.open = [p, open = hooks.open](const std::string &url, const std::optional<Proxy> &proxy, uint64_t timeout_ms) {
        auto r = await_foreign<ForeignResultRustBuffer>([&](auto cb, uint64_t d, ForeignFuture *out) {
            admit_vtable.admit_connection(p->handle, make_handle(RelayUrl{url}), cb, d, out);
        });
        if (auto why = take_admit_refusal(r.return_value)) throw NostrError(*why);
        return open(url, proxy, timeout_ms);
    };
    hooks.admit_event = [p](RelayConnection &relay, const std::string &subscription_id, const Event &e) {
        try {
            auto r = await_foreign<ForeignResultRustBuffer>([&](auto cb, uint64_t d, ForeignFuture *out) {
                admit_vtable.admit_event(p->handle, make_handle(RelayUrl{relay.url}), make_string(subscription_id), make_handle(e), cb, d, out);
            });
            return !take_admit_refusal(r.return_value);
        } catch (const std::exception &) {
            return false;
        }
    };
}

// ---- ClientBuilder and Client ----

struct ClientBuilder {
    std::shared_ptr<NostrSigner> signer;
    std::shared_ptr<Database> db;
    ClientOptions opts;
    std::shared_ptr<Gossip> gossip;
    decltype(RelayHooks::open) transport;  // the caller's transport, when given
    std::shared_ptr<AdmitPolicy> admit;
};

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_clientbuilder(void *ptr, RustCallStatus *status) { return clone_handle<ClientBuilder>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_clientbuilder(void *ptr, RustCallStatus *status) { free_handle<ClientBuilder>(ptr); }
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_clientbuilder_new(RustCallStatus *status) { return make_handle(ClientBuilder{}); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_clientbuilder_signer(void *ptr, void *signer, RustCallStatus *status) {
    return with<ClientBuilder>(ptr, status, [&](ClientBuilder &b) { b.signer = take<NostrSigner>(signer); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_clientbuilder_database(void *ptr, void *database, RustCallStatus *status) {
    return with<ClientBuilder>(ptr, status, [&](ClientBuilder &b) { b.db = take<Database>(database); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_clientbuilder_opts(void *ptr, void *opts, RustCallStatus *status) {
    return with<ClientBuilder>(ptr, status, [&](ClientBuilder &b) { b.opts = *take<ClientOptions>(opts); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_clientbuilder_gossip(void *ptr, void *gossip, RustCallStatus *status) {
    return with<ClientBuilder>(ptr, status, [&](ClientBuilder &b) { b.gossip = take<Gossip>(gossip); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_clientbuilder_websocket_transport(void *ptr, void *transport, RustCallStatus *status) {
    auto open = custom_transport(transport);
    return with<ClientBuilder>(ptr, status, [&](ClientBuilder &b) { b.transport = open; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_clientbuilder_admit_policy(void *ptr, void *policy, RustCallStatus *status) {
    auto p = std::shared_ptr<AdmitPolicy>(new AdmitPolicy{&admit_vtable, (uint64_t)(uintptr_t)policy});
    return with<ClientBuilder>(ptr, status, [&](ClientBuilder &b) { b.admit = p; });
}

static void automatic_authentication(Client &c, bool enable);

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_clientbuilder_build(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        auto b = take<ClientBuilder>(ptr);
        auto c = std::make_shared<Client>(b->signer, b->db ? b->db : memory_database(), b->opts);
        c->gossip = b->gossip;
        if (b->transport) c->pool->hooks->open = b->transport;
        if (b->admit) admit_through(*c->pool->hooks, b->admit);
        automatic_authentication(*c, c->opts.automatic_authentication);
        return make_handle(c);
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_client(void *ptr, RustCallStatus *status) { return clone_handle<Client>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_client(void *ptr, RustCallStatus *status) { free_handle<Client>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_client_new(RustBuffer signer, RustCallStatus *status) {
    return call(status, [&] {
        auto s = take_buffer(signer, [](Reader &r) { return r.opt([&] { return take<NostrSigner>(r.ptr()); }); });
        auto c = std::make_shared<Client>(s.value_or(nullptr), memory_database(), ClientOptions{});
        automatic_authentication(*c, c->opts.automatic_authentication);
        return make_handle(c);
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_client_database(void *ptr, RustCallStatus *status) {
    return make_handle(take<Client>(ptr)->db);
}

// The options of a relay added without its own: the client's.
RelayOptions relay_options_of(const ClientOptions &o) {
    RelayOptions r;
    r.mode = o.connection;
    r.limits = o.relay_limits;
    r.max_avg_latency_ms = o.max_avg_latency_ms;
    r.ban_relay_on_mismatch = o.ban_relay_on_mismatch;
    r.verify_subscriptions = o.verify_subscriptions;
    return r;
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_add_relay(void *ptr, void *url, RustBuffer opts) {
    auto c = take<Client>(ptr);
    std::string u = take_relay_url(url);
    auto o = take_buffer(opts, [](Reader &r) { return r.opt([&] { return *take<RelayOptions>(r.ptr()); }); });
    return future_void([c, u, o] {
        c->pool->add(u, o.value_or(relay_options_of(c->opts)));
        if (c->opts.autoconnect) c->pool->relay(u)->connect();
    });
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_relay(void *ptr, void *url) {
    auto c = take<Client>(ptr);
    std::string u = take_relay_url(url);
    return future_pointer([c, u] { return make_handle(c->pool->relay(u)); });
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_relays(void *ptr) {
    auto c = take<Client>(ptr);
    return future_buffer([c] {
        Writer w;
        auto all = c->pool->relays();
        w.i32((int32_t)all.size());
        for (const auto &r : all) {
            write_relay_url(w, r->url);
            w.ptr(make_handle(r));
        }
        return w.finish();
    });
}

#define CLIENT_RELAY_CALL(name, body)                                          \
    EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_##name(void *ptr, void *url) { \
        auto c = take<Client>(ptr);                                            \
        std::string u = take_relay_url(url);                                   \
        return future_void([c, u] { body; }, true);                            \
    }
CLIENT_RELAY_CALL(remove_relay, c->pool->remove(u, false))
CLIENT_RELAY_CALL(force_remove_relay, c->pool->remove(u, true))
CLIENT_RELAY_CALL(connect_relay, c->pool->relay(u)->connect_wait(CONNECT_TIMEOUT_MS))
CLIENT_RELAY_CALL(disconnect_relay, c->pool->relay(u)->disconnect())

#define CLIENT_POOL_CALL(name, body)                                \
    EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_##name(void *ptr) { \
        auto c = take<Client>(ptr);                                 \
        return future_void([c] { body; }, true);                    \
    }
CLIENT_POOL_CALL(remove_all_relays, c->pool->remove_all(false))
CLIENT_POOL_CALL(force_remove_all_relays, c->pool->remove_all(true))
CLIENT_POOL_CALL(connect, c->pool->connect(CONNECT_TIMEOUT_MS))
CLIENT_POOL_CALL(disconnect, c->pool->disconnect())

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_try_connect(void *ptr, RustBuffer timeout) {
    auto c = take<Client>(ptr);
    uint64_t ms = take_duration_ms(timeout);
    return future_buffer([c, ms] {
        Writer w;
        write_output(w, c->pool->try_connect(ms));
        return w.finish();
    }, true);
}

// ---- Publishing ----

static std::vector<std::string> need_relays(std::vector<std::string> urls) {
    if (urls.empty()) throw NostrError("no relays");
    return urls;
}

// SendEventOutput: the event's id, then the Output.
static RustBuffer send_event_output(const Client &c, const std::vector<std::string> &urls, const Event &e) {
    Output o = c.pool->send_event(need_relays(urls), e, SEND_TIMEOUT_MS);
    Writer w;
    w.ptr(make_handle(e.id));
    write_output(w, o);
    return w.finish();
}

// The relays an event is published to: by gossip when the client has it on, else every relay that writes.
static std::vector<std::string> writers_of(const Client &c, const Event &e) {
    return c.gossip && c.opts.gossip ? gossip_writers(c, e) : c.pool->writers();
}

static std::shared_ptr<NostrSigner> need_signer(const Client &c) {
    if (!c.signer) throw NostrError("signer not configured");
    return c.signer;
}

static Event sign_builder(const Client &c, const EventBuilder &b) { return sign_builder(need_signer(c), b); }

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_send_event(void *ptr, void *event) {
    auto c = take<Client>(ptr);
    auto e = take<Event>(event);
    return future_buffer([c, e] { return send_event_output(*c, writers_of(*c, *e), *e); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_send_event_to(void *ptr, RustBuffer urls, void *event) {
    auto c = take<Client>(ptr);
    auto to = take_urls(urls);
    auto e = take<Event>(event);
    return future_buffer([c, to, e] { return send_event_output(*c, to, *e); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_send_event_builder(void *ptr, void *builder) {
    auto c = take<Client>(ptr);
    auto b = take<EventBuilder>(builder);
    return future_buffer([c, b] {
        Event e = sign_builder(*c, *b);
        return send_event_output(*c, writers_of(*c, e), e);
    }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_send_event_builder_to(void *ptr, RustBuffer urls, void *builder) {
    auto c = take<Client>(ptr);
    auto to = take_urls(urls);
    auto b = take<EventBuilder>(builder);
    return future_buffer([c, to, b] { return send_event_output(*c, to, sign_builder(*c, *b)); }, true);
}

// A kind-0 event with the metadata as its content.
EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_set_metadata(void *ptr, void *metadata) {
    auto c = take<Client>(ptr);
    EventBuilder b{0, take_metadata_json(metadata), {}};
    return future_buffer([c, b] {
        Event e = sign_builder(*c, b);
        return send_event_output(*c, writers_of(*c, e), e);
    }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_send_msg_to(void *ptr, RustBuffer urls, void *msg) {
    auto c = take<Client>(ptr);
    auto to = take_urls(urls);
    std::string text = client_message_to_json(*take<ClientMessage>(msg)).dump();
    return future_buffer([c, to, text] {
        Writer w;
        write_output(w, c->pool->each(need_relays(to), [&](RelayConnection &r) { r.send_msg(text); }));
        return w.finish();
    }, true);
}

// ---- Reading ----

// One filter for each relay that reads; by gossip, for a filter with authors, when the client has it on.
static std::map<std::string, std::vector<Filter>> to_readers(const Client &c, const Filter &f) {
    if (c.gossip && c.opts.gossip && f.authors) return gossip_readers(c, f);
    return targets_of(need_relays(c.pool->readers()), f);
}

static std::map<std::string, std::vector<Filter>> take_targets(RustBuffer b) {
    return take_buffer(b, [](Reader &r) {
        std::map<std::string, std::vector<Filter>> targets;
        int32_t n = r.i32();
        for (int32_t i = 0; i < n; i++) {
            std::string url = read_relay_url(r);
            targets[url] = {read_filter(r)};
        }
        return targets;
    });
}

static std::vector<Event> cut(std::vector<Event> events, const Filter &f) {
    events = make_events(std::move(events)).list;
    if (f.limit && events.size() > *f.limit) events.resize(*f.limit);
    return events;
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_fetch_events(void *ptr, void *filter, RustBuffer timeout) {
    auto c = take<Client>(ptr);
    auto f = take<Filter>(filter);
    uint64_t ms = take_duration_ms(timeout);
    return future_pointer([c, f, ms] { return make_handle(Events{cut(c->pool->fetch(to_readers(*c, *f), ms), *f)}); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_fetch_events_from(void *ptr, RustBuffer urls, void *filter, RustBuffer timeout) {
    auto c = take<Client>(ptr);
    auto from = take_urls(urls);
    auto f = take<Filter>(filter);
    uint64_t ms = take_duration_ms(timeout);
    return future_pointer([c, from, f, ms] { return make_handle(Events{cut(c->pool->fetch(targets_of(need_relays(from), *f), ms), *f)}); }, true);
}

// What the database holds and what the relays that read send, merged.
EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_fetch_combined_events(void *ptr, void *filter, RustBuffer timeout) {
    auto c = take<Client>(ptr);
    auto f = take<Filter>(filter);
    uint64_t ms = take_duration_ms(timeout);
    return future_pointer([c, f, ms] {
        std::vector<Event> all = c->db->query(*f);
        auto fetched = c->pool->fetch(targets_of(c->pool->readers(), *f), ms);
        all.insert(all.end(), fetched.begin(), fetched.end());
        return make_handle(Events{cut(std::move(all), *f)});
    }, true);
}

// The newest kind-0 event of the author from the relays, as Metadata.
EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_fetch_metadata(void *ptr, void *public_key, RustBuffer timeout) {
    auto c = take<Client>(ptr);
    auto pk = take<PublicKey>(public_key);
    uint64_t ms = take_duration_ms(timeout);
    return future_buffer([c, pk, ms] {
        return newest_metadata(*pk, [&](const Filter &f) { return c->pool->fetch(to_readers(*c, f), ms); });
    }, true);
}

// ---- Subscribing ----

static RustBuffer subscribe_output(const Client &c, const std::string &id, const std::map<std::string, std::vector<Filter>> &targets,
                                   const std::optional<AutoClose> &ac, bool with_id) {
    if (targets.empty()) throw NostrError("no relays");
    Output o = c.pool->subscribe(id, targets, ac);
    Writer w;
    if (with_id) w.str(id);
    write_output(w, o);
    return w.finish();
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_subscribe(void *ptr, void *filter, RustBuffer opts) {
    auto c = take<Client>(ptr);
    auto f = take<Filter>(filter);
    auto ac = take_auto_close(opts);
    return future_buffer([c, f, ac] { return subscribe_output(*c, new_subscription_id(), to_readers(*c, *f), ac, true); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_subscribe_to(void *ptr, RustBuffer targets, RustBuffer opts) {
    auto c = take<Client>(ptr);
    auto t = take_targets(targets);
    auto ac = take_auto_close(opts);
    return future_buffer([c, t, ac] { return subscribe_output(*c, new_subscription_id(), t, ac, true); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_subscribe_with_id(void *ptr, RustBuffer id, void *filter, RustBuffer opts) {
    auto c = take<Client>(ptr);
    std::string i = take_string(id);
    auto f = take<Filter>(filter);
    auto ac = take_auto_close(opts);
    return future_buffer([c, i, f, ac] { return subscribe_output(*c, i, to_readers(*c, *f), ac, false); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_subscribe_with_id_to(void *ptr, RustBuffer targets, RustBuffer id, RustBuffer opts) {
    auto c = take<Client>(ptr);
    auto t = take_targets(targets);
    std::string i = take_string(id);
    auto ac = take_auto_close(opts);
    return future_buffer([c, t, i, ac] { return subscribe_output(*c, i, t, ac, false); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_subscription(void *ptr, RustBuffer id) {
    auto c = take<Client>(ptr);
    std::string i = take_string(id);
    return future_buffer([c, i] {
        std::vector<std::pair<std::string, std::vector<Filter>>> found;
        for (const auto &r : c->pool->relays())
            if (auto filters = r->subscription(i)) found.emplace_back(r->url, *filters);
        Writer w;
        w.i32((int32_t)found.size());
        for (const auto &[url, filters] : found) {
            write_relay_url(w, url);
            write_filters(w, filters);
        }
        return w.finish();
    });
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_subscriptions(void *ptr) {
    auto c = take<Client>(ptr);
    return future_buffer([c] {
        std::map<std::string, std::vector<std::pair<std::string, std::vector<Filter>>>> all;
        for (const auto &r : c->pool->relays())
            for (const auto &[id, filters] : r->subscriptions()) all[id].emplace_back(r->url, filters);
        Writer w;
        w.i32((int32_t)all.size());
        for (const auto &[id, relays] : all) {
            w.str(id);
            w.i32((int32_t)relays.size());
            for (const auto &[url, filters] : relays) {
                write_relay_url(w, url);
                write_filters(w, filters);
            }
        }
        return w.finish();
    });
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_unsubscribe(void *ptr, RustBuffer id) {
    auto c = take<Client>(ptr);
    std::string i = take_string(id);
    return future_void([c, i] { c->pool->unsubscribe(i); }, true);
}

// ---- Notifications ----

// In the order of UniffiVTableCallbackInterfaceHandleNotificationStruct.
struct VTableHandleNotification {
    void (*handle_msg)(uint64_t handle, void *relay_url, void *msg, CompleteVoid cb, uint64_t data, ForeignFuture *out);
    void (*handle)(uint64_t handle, void *relay_url, RustBuffer subscription_id, void *event, CompleteVoid cb, uint64_t data,
                   ForeignFuture *out);
    void (*free)(uint64_t handle);
};

static VTableHandleNotification notification_vtable;

EXPORT void uniffi_nostr_sdk_ffi_fn_init_callback_vtable_handlenotification(VTableHandleNotification *v) { notification_vtable = *v; }

// A handleNotifications call: the calls into its handler, in the order the relays sent what they
// carry, until the handler is done (a call fails) or the Kotlin call is cancelled.
struct Notifications {
    uint64_t handler;
    std::mutex m;
    std::condition_variable cv;
    std::deque<std::function<void()>> calls;
    bool done = false;

    ~Notifications() { notification_vtable.free(handler); }
    void push(std::function<void()> call) {
        std::lock_guard<std::mutex> lock(m);
        if (!done) calls.push_back(std::move(call));
        cv.notify_all();
    }
    void finish() {
        std::lock_guard<std::mutex> lock(m);
        done = true;
        cv.notify_all();
    }
    void run() {
        for (;;) {
            std::function<void()> call;
            {
                std::unique_lock<std::mutex> lock(m);
                cv.wait(lock, [&] { return done || !calls.empty(); });
                if (done) return;
                call = std::move(calls.front());
                calls.pop_front();
            }
            try {
                call();
            } catch (const std::exception &) {
                finish();
            }
        }
    }
};

// The client's relay hooks while handlers are given: each message, and each event delivered, for each.
struct Forward {
    std::vector<std::shared_ptr<Notifications>> handlers;
    void operator()(RelayConnection &r, const RelayMessage &msg) const {
        for (const auto &n : handlers)
            n->push([h = n->handler, url = r.url, msg] {
                await_foreign<ForeignResultVoid>([&](auto cb, uint64_t d, ForeignFuture *out) {
                    notification_vtable.handle_msg(h, make_handle(RelayUrl{url}), make_handle(msg), cb, d, out);
                });
            });
    }
    void operator()(RelayConnection &r, const std::string &sub, const Event &e) const {
        for (const auto &n : handlers)
            n->push([h = n->handler, url = r.url, sub, e] {
                await_foreign<ForeignResultVoid>([&](auto cb, uint64_t d, ForeignFuture *out) {
                    notification_vtable.handle(h, make_handle(RelayUrl{url}), make_string(sub), make_handle(e), cb, d, out);
                });
            });
    }
};

// Gives the hooks' handlers one more, or one less.
static void forward(RelayHooks &hooks, const std::shared_ptr<Notifications> &n, bool add) {
    std::lock_guard<std::mutex> lock(hooks.m);
    Forward f;
    if (auto current = hooks.on_message.target<Forward>()) f = *current;
    if (add) {
        f.handlers.push_back(n);
    } else {
        f.handlers.erase(std::remove(f.handlers.begin(), f.handlers.end(), n), f.handlers.end());
    }
    hooks.on_message = nullptr;
    hooks.on_event = nullptr;
    if (!f.handlers.empty()) {
        hooks.on_message = f;
        hooks.on_event = f;
    }
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_handle_notifications(void *ptr, void *handler) {
    auto c = take<Client>(ptr);
    auto n = std::make_shared<Notifications>();
    n->handler = (uint64_t)(uintptr_t)handler;
    auto hooks = c->pool->hooks;
    forward(*hooks, n, true);  // from the call on, what arrives is for the handler
    return spawn_future([hooks, n](Future *fut) {
        {
            std::lock_guard<std::mutex> lock(fut->m);
            fut->on_cancel = [n] { n->finish(); };
        }
        n->run();
        forward(*hooks, n, false);
    }, true);
}

// ---- Event streams ----

// The events of a subscription, each once, as they arrive, until the deadline; the subscription
// closes itself then (or when the stream goes first).
struct EventStream {
    std::string id = new_subscription_id();
    Clock::time_point deadline;
    std::weak_ptr<RelayPool> pool;
    std::mutex m;
    std::condition_variable cv;
    std::deque<Event> queue;
    std::set<std::string> seen;

    ~EventStream() {
        if (auto p = pool.lock()) {
            {
                std::lock_guard<std::mutex> lock(p->hooks->m);
                p->hooks->sinks.erase(id);
            }
            p->unsubscribe(id);
        }
    }
    void push(const Event &e) {
        std::lock_guard<std::mutex> lock(m);
        if (seen.insert(hex_encode(e.id.bytes)).second) queue.push_back(e);
        cv.notify_all();
    }
    std::optional<Event> next() {
        std::unique_lock<std::mutex> lock(m);
        cv.wait_until(lock, deadline, [&] { return !queue.empty(); });
        if (queue.empty()) return std::nullopt;
        Event e = queue.front();
        queue.pop_front();
        return e;
    }
};

static uint64_t stream_events(std::shared_ptr<Client> c, std::map<std::string, std::vector<Filter>> targets, uint64_t ms) {
    return future_pointer([c, targets, ms] {
        if (targets.empty()) throw NostrError("no relays");
        auto s = std::make_shared<EventStream>();
        s->deadline = Clock::now() + std::chrono::milliseconds(ms);
        s->pool = c->pool;
        {
            std::weak_ptr<EventStream> weak = s;
            std::lock_guard<std::mutex> lock(c->pool->hooks->m);
            c->pool->hooks->sinks[s->id] = [weak](const Event &e) {
                if (auto stream = weak.lock()) stream->push(e);
            };
        }
        Output o = c->pool->subscribe(s->id, targets, AutoClose{ExitPolicy::WaitDurationAfterEose, 0, ms, ms, std::nullopt});
        if (o.success.empty()) throw NostrError(o.failed.begin()->second);
        return make_handle(s);
    }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_stream_events_targeted(void *ptr, RustBuffer targets, RustBuffer timeout) {
    auto c = take<Client>(ptr);
    auto t = take_targets(targets);
    return stream_events(c, t, take_duration_ms(timeout));
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_stream_events_from(void *ptr, RustBuffer urls, void *filter, RustBuffer timeout) {
    auto c = take<Client>(ptr);
    auto from = take_urls(urls);
    auto f = take<Filter>(filter);
    return stream_events(c, targets_of(from, *f), take_duration_ms(timeout));
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_eventstream(void *ptr, RustCallStatus *status) { return clone_handle<EventStream>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_eventstream(void *ptr, RustCallStatus *status) { free_handle<EventStream>(ptr); }

// Option<Event>: the next event, or none once the deadline passed.
EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_eventstream_next(void *ptr) {
    auto s = take<EventStream>(ptr);
    return future_buffer([s] {
        Writer w;
        w.opt(s->next(), [&](const Event &e) { w.ptr(make_handle(e)); });
        return w.finish();
    }, true);
}

// ---- NIP-42 authentication ----

// With it on and a signer, the client's relays answer AUTH challenges with a kind 22242 event that
// the signer signs, and send again what was refused for want of it.
static void automatic_authentication(Client &c, bool enable) {
    auto signer = c.signer;
    std::lock_guard<std::mutex> lock(c.pool->hooks->m);
    c.pool->hooks->auth = nullptr;
    if (enable && signer)
        c.pool->hooks->auth = [signer](const std::string &url, const std::string &challenge) {
            return sign_builder(signer, EventBuilder{22242, "", {{"relay", url}, {"challenge", challenge}}});
        };
}

EXPORT void uniffi_nostr_sdk_ffi_fn_method_client_automatic_authentication(void *ptr, int8_t enable, RustCallStatus *status) {
    automatic_authentication(*take<Client>(ptr), enable != 0);
}

// ---- Gift wraps and private messages (gift_wrap.cpp's, sent to the relays) ----

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_gift_wrap(void *ptr, void *receiver, void *rumor, RustBuffer extra_tags) {
    auto c = take<Client>(ptr);
    auto to = take<PublicKey>(receiver);
    auto u = take<UnsignedEvent>(rumor);
    auto tags = take_tags(extra_tags);
    return future_buffer([=] { return send_event_output(*c, c->pool->writers(), gift_wrap(need_signer(*c), *to, *u, tags)); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_gift_wrap_to(void *ptr, RustBuffer urls, void *receiver, void *rumor, RustBuffer extra_tags) {
    auto c = take<Client>(ptr);
    auto from = take_urls(urls);
    auto to = take<PublicKey>(receiver);
    auto u = take<UnsignedEvent>(rumor);
    auto tags = take_tags(extra_tags);
    return future_buffer([=] { return send_event_output(*c, from, gift_wrap(need_signer(*c), *to, *u, tags)); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_send_private_msg(void *ptr, void *receiver, RustBuffer message, RustBuffer rumor_extra_tags) {
    auto c = take<Client>(ptr);
    auto to = take<PublicKey>(receiver);
    std::string text = take_string(message);
    auto tags = take_tags(rumor_extra_tags);
    return future_buffer([=] { return send_event_output(*c, c->pool->writers(), private_msg(need_signer(*c), *to, text, tags)); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_client_send_private_msg_to(void *ptr, RustBuffer urls, void *receiver, RustBuffer message,
                                                                          RustBuffer rumor_extra_tags) {
    auto c = take<Client>(ptr);
    auto from = take_urls(urls);
    auto to = take<PublicKey>(receiver);
    std::string text = take_string(message);
    auto tags = take_tags(rumor_extra_tags);
    return future_buffer([=] { return send_event_output(*c, from, private_msg(need_signer(*c), *to, text, tags)); }, true);
}

// ---- Relay ----

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_relay(void *ptr, RustCallStatus *status) { return clone_handle<RelayConnection>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_relay(void *ptr, RustCallStatus *status) { free_handle<RelayConnection>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relay_url(void *ptr, RustCallStatus *status) {
    return make_handle(RelayUrl{take<RelayConnection>(ptr)->url});
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relay_status(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        Writer w;
        w.i32((int32_t)take<RelayConnection>(ptr)->status());
        return w.finish();
    });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_relay_is_connected(void *ptr, RustCallStatus *status) {
    return take<RelayConnection>(ptr)->is_connected();
}

EXPORT void uniffi_nostr_sdk_ffi_fn_method_relay_connect(void *ptr, RustCallStatus *status) { take<RelayConnection>(ptr)->connect(); }
EXPORT void uniffi_nostr_sdk_ffi_fn_method_relay_disconnect(void *ptr, RustCallStatus *status) { take<RelayConnection>(ptr)->disconnect(); }
EXPORT void uniffi_nostr_sdk_ffi_fn_method_relay_ban(void *ptr, RustCallStatus *status) { take<RelayConnection>(ptr)->ban(); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relay_opts(void *ptr, RustCallStatus *status) {
    return make_handle(take<RelayConnection>(ptr)->options());
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relay_stats(void *ptr, RustCallStatus *status) {
    return make_handle(take<RelayConnection>(ptr)->stats());
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relay_connection_mode(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        Writer w;
        write_connection_mode(w, take<RelayConnection>(ptr)->options().mode.proxy);
        return w.finish();
    });
}

EXPORT void uniffi_nostr_sdk_ffi_fn_method_relay_send_msg(void *ptr, void *msg, RustCallStatus *status) {
    call(status, [&] {
        auto r = take<RelayConnection>(ptr);
        r->send_msg(client_message_to_json(*take<ClientMessage>(msg)).dump());
    });
}

// The messages in order; the first that cannot be sent raises.
EXPORT void uniffi_nostr_sdk_ffi_fn_method_relay_batch_msg(void *ptr, RustBuffer msgs, RustCallStatus *status) {
    call(status, [&] {
        auto r = take<RelayConnection>(ptr);
        auto list = take_buffer(msgs, [](Reader &rd) { return rd.seq([&] { return *take<ClientMessage>(rd.ptr()); }); });
        for (const auto &m : list) r->send_msg(client_message_to_json(m).dump());
    });
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_relay_queue(void *ptr, RustCallStatus *status) {
    return take<RelayConnection>(ptr)->queue_size();
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_relay_try_connect(void *ptr, RustBuffer timeout) {
    auto r = take<RelayConnection>(ptr);
    uint64_t ms = take_duration_ms(timeout);
    return future_void([r, ms] { r->try_connect(ms); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_relay_send_event(void *ptr, void *event) {
    auto r = take<RelayConnection>(ptr);
    auto e = take<Event>(event);
    return future_pointer([r, e] {
        r->send_event(*e, SEND_TIMEOUT_MS);
        return make_handle(e->id);
    }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_relay_subscribe(void *ptr, void *filter, RustBuffer opts) {
    auto r = take<RelayConnection>(ptr);
    auto f = take<Filter>(filter);
    auto ac = take_auto_close(opts);
    return future_buffer([r, f, ac] {
        std::string id = new_subscription_id();
        r->subscribe(id, {*f}, ac);
        return make_string(id);
    }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_relay_subscribe_with_id(void *ptr, RustBuffer id, void *filter, RustBuffer opts) {
    auto r = take<RelayConnection>(ptr);
    std::string i = take_string(id);
    auto f = take<Filter>(filter);
    auto ac = take_auto_close(opts);
    return future_void([r, i, f, ac] { r->subscribe(i, {*f}, ac); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_relay_subscription(void *ptr, RustBuffer id) {
    auto r = take<RelayConnection>(ptr);
    std::string i = take_string(id);
    return future_buffer([r, i] {
        Writer w;
        w.opt(r->subscription(i), [&](const std::vector<Filter> &filters) { write_filters(w, filters); });
        return w.finish();
    });
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_relay_subscriptions(void *ptr) {
    auto r = take<RelayConnection>(ptr);
    return future_buffer([r] {
        auto all = r->subscriptions();
        Writer w;
        w.i32((int32_t)all.size());
        for (const auto &[id, filters] : all) {
            w.str(id);
            write_filters(w, filters);
        }
        return w.finish();
    });
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_relay_unsubscribe(void *ptr, RustBuffer id) {
    auto r = take<RelayConnection>(ptr);
    std::string i = take_string(id);
    return future_void([r, i] { r->unsubscribe(i); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_relay_unsubscribe_all(void *ptr) {
    auto r = take<RelayConnection>(ptr);
    return future_void([r] { r->unsubscribe_all(); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_relay_fetch_events(void *ptr, void *filter, RustBuffer timeout) {
    auto r = take<RelayConnection>(ptr);
    auto f = take<Filter>(filter);
    uint64_t ms = take_duration_ms(timeout);
    return future_pointer([r, f, ms] { return make_handle(Events{cut(r->fetch({*f}, ms), *f)}); }, true);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_relay_count_events(void *ptr, void *filter, RustBuffer timeout) {
    auto r = take<RelayConnection>(ptr);
    auto f = take<Filter>(filter);
    uint64_t ms = take_duration_ms(timeout);
    return future_u64([r, f, ms] { return r->count({*f}, ms); }, true);
}

// ---- RelayOptions ----

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_relayoptions(void *ptr, RustCallStatus *status) { return clone_handle<RelayOptions>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_relayoptions(void *ptr, RustCallStatus *status) { free_handle<RelayOptions>(ptr); }
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_relayoptions_new(RustCallStatus *status) { return make_handle(RelayOptions{}); }

OPTION_FLAG(relayoptions, RelayOptions, read)
OPTION_FLAG(relayoptions, RelayOptions, write)
OPTION_FLAG(relayoptions, RelayOptions, ping)
OPTION_FLAG(relayoptions, RelayOptions, reconnect)
OPTION_FLAG(relayoptions, RelayOptions, adjust_retry_interval)
OPTION_FLAG(relayoptions, RelayOptions, ban_relay_on_mismatch)
OPTION_FLAG(relayoptions, RelayOptions, verify_subscriptions)

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relayoptions_retry_interval(void *ptr, RustBuffer interval, RustCallStatus *status) {
    return with<RelayOptions>(ptr, status, [&](RelayOptions &o) { o.retry_interval_ms = take_duration_ms(interval); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relayoptions_connection_mode(void *ptr, RustBuffer mode, RustCallStatus *status) {
    return with<RelayOptions>(ptr, status, [&](RelayOptions &o) { o.mode = take_buffer(mode, read_connection_mode); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relayoptions_limits(void *ptr, void *limits, RustCallStatus *status) {
    return with<RelayOptions>(ptr, status, [&](RelayOptions &o) { o.limits = *take<RelayLimits>(limits); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relayoptions_max_avg_latency(void *ptr, RustBuffer max, RustCallStatus *status) {
    return with<RelayOptions>(ptr, status, [&](RelayOptions &o) { o.max_avg_latency_ms = take_optional_duration_ms(max); });
}

// ---- RelayLimits ----

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_relaylimits(void *ptr, RustCallStatus *status) { return clone_handle<RelayLimits>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_relaylimits(void *ptr, RustCallStatus *status) { free_handle<RelayLimits>(ptr); }
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_relaylimits_new(RustCallStatus *status) { return make_handle(default_relay_limits()); }
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_relaylimits_disable(RustCallStatus *status) { return make_handle(RelayLimits{}); }

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_relaylimits_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    return *take<RelayLimits>(ptr) == *take<RelayLimits>(other);
}

static std::optional<uint32_t> take_optional_u32(RustBuffer b) { return take_buffer(b, [](Reader &r) { return r.opt([&] { return r.u32(); }); }); }
static std::optional<uint16_t> take_optional_u16(RustBuffer b) { return take_buffer(b, [](Reader &r) { return r.opt([&] { return r.u16(); }); }); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaylimits_message_max_size(void *ptr, RustBuffer max, RustCallStatus *status) {
    return with<RelayLimits>(ptr, status, [&](RelayLimits &l) { l.message_max_size = take_optional_u32(max); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaylimits_event_max_size(void *ptr, RustBuffer max, RustCallStatus *status) {
    return with<RelayLimits>(ptr, status, [&](RelayLimits &l) { l.event_max_size = take_optional_u32(max); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaylimits_event_max_size_per_kind(void *ptr, void *kind, RustBuffer max, RustCallStatus *status) {
    return with<RelayLimits>(ptr, status, [&](RelayLimits &l) { l.event_max_size_per_kind[take<Kind>(kind)->value] = take_optional_u32(max); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaylimits_event_max_num_tags(void *ptr, RustBuffer max, RustCallStatus *status) {
    return with<RelayLimits>(ptr, status, [&](RelayLimits &l) { l.event_max_num_tags = take_optional_u16(max); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relaylimits_event_max_num_tags_per_kind(void *ptr, void *kind, RustBuffer max, RustCallStatus *status) {
    return with<RelayLimits>(ptr, status, [&](RelayLimits &l) { l.event_max_num_tags_per_kind[take<Kind>(kind)->value] = take_optional_u16(max); });
}

// ---- SubscribeAutoCloseOptions ----

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_subscribeautocloseoptions(void *ptr, RustCallStatus *status) { return clone_handle<AutoClose>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_subscribeautocloseoptions(void *ptr, RustCallStatus *status) { free_handle<AutoClose>(ptr); }
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_subscribeautocloseoptions_new(RustCallStatus *status) { return make_handle(AutoClose{}); }

// ReqExitPolicy: ExitOnEose; WaitForEvents(num); WaitForEventsAfterEose(num); WaitDurationAfterEose(duration).
EXPORT void *uniffi_nostr_sdk_ffi_fn_method_subscribeautocloseoptions_exit_policy(void *ptr, RustBuffer policy, RustCallStatus *status) {
    return with<AutoClose>(ptr, status, [&](AutoClose &a) {
        take_buffer(policy, [&](Reader &r) {
            int32_t v = r.i32();
            if (v < 1 || v > 4) throw NostrError("invalid exit policy");
            a.policy = (ExitPolicy)v;
            if (v == 2 || v == 3) a.num = r.u16();
            if (v == 4) a.duration_ms = duration_ms(r);
        });
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_subscribeautocloseoptions_timeout(void *ptr, RustBuffer timeout, RustCallStatus *status) {
    return with<AutoClose>(ptr, status, [&](AutoClose &a) { a.timeout_ms = take_optional_duration_ms(timeout); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_subscribeautocloseoptions_idle_timeout(void *ptr, RustBuffer timeout, RustCallStatus *status) {
    return with<AutoClose>(ptr, status, [&](AutoClose &a) { a.idle_timeout_ms = take_optional_duration_ms(timeout); });
}

// ---- RelayConnectionStats ----

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_relayconnectionstats(void *ptr, RustCallStatus *status) { return clone_handle<RelayStats>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_relayconnectionstats(void *ptr, RustCallStatus *status) { free_handle<RelayStats>(ptr); }

#define RELAY_STAT(name, expr) \
    EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_##name(void *ptr, RustCallStatus *status) { return take<RelayStats>(ptr)->expr; }
RELAY_STAT(attempts, attempts)
RELAY_STAT(success, success)
RELAY_STAT(bytes_sent, bytes_sent)
RELAY_STAT(bytes_received, bytes_received)

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_connected_at(void *ptr, RustCallStatus *status) {
    return make_handle(Timestamp{take<RelayStats>(ptr)->connected_at});
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_first_connection_timestamp(void *ptr, RustCallStatus *status) {
    return make_handle(Timestamp{take<RelayStats>(ptr)->first_connection});
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_latency(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        Writer w;
        w.opt(take<RelayStats>(ptr)->latency_ms(), [&](uint64_t ms) { write_duration_ms(w, ms); });
        return w.finish();
    });
}

EXPORT double uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_success_rate(void *ptr, RustCallStatus *status) {
    auto s = take<RelayStats>(ptr);
    return s->attempts ? (double)s->success / (double)s->attempts : 0.0;
}
