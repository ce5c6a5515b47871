// Stand-in for the native library nostr_sdk_ffi: relay connections and the pool of them that a
// client holds. One connection per relay over a WsChannel (a WebSocket from ws.hpp, or a transport
// given through the hooks), with its own thread that connects, reads and reconnects; its
// subscriptions (REQ, EOSE, CLOSED, auto-close policies), events sent and their OK, fetches (REQ
// until EOSE or timeout, then CLOSE), NIP-45 COUNT, NIP-77 NEG exchanges, limits, read/write flags
// and statistics.
//
// Reuse (a client, NWC, NIP-46): make a RelayPool (with a database to keep what arrives, or none),
// set its hooks, add relays, connect, then publish with send_event, subscribe, fetch, and let the
// pool go (or disconnect) to close every connection.
#pragma once

#include "ws.hpp"

#include <chrono>
#include <condition_variable>
#include <deque>

using Clock = std::chrono::steady_clock;

// The time given to open a connection; the time a sent event waits for its OK.
const uint64_t CONNECT_TIMEOUT_MS = 10000;
const uint64_t SEND_TIMEOUT_MS = 10000;
// How often a connection with the ping option pings its relay.
const uint64_t PING_INTERVAL_MS = 30000;

// RelayStatus, in the order of the Kotlin enum's entries.
enum class RelayStatus : int32_t { Initialized = 1, Pending, Connecting, Connected, Disconnected, Terminated, Banned };

// How a relay is reached: directly, or through a SOCKS5 proxy (for every relay, or .onion ones only).
struct ConnectionMode {
    std::optional<Proxy> proxy;
    bool onion_only = false;
};
// As FfiConverterTypeConnectionMode reads it: Direct (1), or Proxy(ip, port) (2).
inline void write_connection_mode(Writer &w, const std::optional<Proxy> &proxy) {
    w.i32(proxy ? 2 : 1);
    if (proxy) {
        w.str(proxy->host);
        w.u16(proxy->port);
    }
}

// Limits checked on each event before it is sent and on what a relay sends; absent means no limit.
struct RelayLimits {
    std::optional<uint32_t> message_max_size, event_max_size;
    std::optional<uint16_t> event_max_num_tags;
    std::map<uint16_t, std::optional<uint32_t>> event_max_size_per_kind;
    std::map<uint16_t, std::optional<uint16_t>> event_max_num_tags_per_kind;
    // The reason an event is past a limit, if it is.
    std::optional<std::string> check(const Event &e) const;
    bool operator==(const RelayLimits &o) const {
        return message_max_size == o.message_max_size && event_max_size == o.event_max_size &&
               event_max_num_tags == o.event_max_num_tags && event_max_size_per_kind == o.event_max_size_per_kind &&
               event_max_num_tags_per_kind == o.event_max_num_tags_per_kind;
    }
};
RelayLimits default_relay_limits();

struct RelayOptions {
    bool read = true, write = true, ping = true, reconnect = true, adjust_retry_interval = true;
    bool ban_relay_on_mismatch = false, verify_subscriptions = false;
    uint64_t retry_interval_ms = 10000;
    ConnectionMode mode;
    RelayLimits limits = default_relay_limits();
    std::optional<uint64_t> max_avg_latency_ms;  // a relay slower on average is left out of reads
    bool gossip = false;  // added by gossip: left out of the reads and writes that name no relay
};

// A snapshot of a connection's counters (RelayConnectionStats).
struct RelayStats {
    uint64_t attempts = 0, success = 0, bytes_sent = 0, bytes_received = 0;
    uint64_t connected_at = 0, first_connection = 0;      // unix seconds; 0 before the first connection
    uint64_t latency_sum_ms = 0, latency_count = 0;       // round trips: EVENT-OK, REQ-EOSE, COUNT-COUNT
    std::optional<uint64_t> latency_ms() const {
        if (!latency_count) return std::nullopt;
        return latency_sum_ms / latency_count;
    }
};

// When a subscription closes itself (SubscribeAutoCloseOptions); exit policies as ReqExitPolicy's variants.
enum class ExitPolicy : int32_t { ExitOnEose = 1, WaitForEvents, WaitForEventsAfterEose, WaitDurationAfterEose };
struct AutoClose {
    ExitPolicy policy = ExitPolicy::ExitOnEose;
    uint64_t num = 0, duration_ms = 0;
    std::optional<uint64_t> timeout_ms, idle_timeout_ms;
};

struct RelayConnection;

// What the owner of the connections gives them: open before the relays connect; the handlers,
// sinks and auth at any time, under m.
struct RelayHooks {
    std::mutex m;
    std::shared_ptr<Database> db;  // where the events that subscriptions and fetches deliver are saved
    // Opens a relay's channel: ws_connect, unless the owner gives its own transport.
    std::function<std::shared_ptr<WsChannel>(const std::string &url, const std::optional<Proxy> &proxy, uint64_t timeout_ms)> open =
        [](const std::string &url, const std::optional<Proxy> &proxy, uint64_t timeout_ms) -> std::shared_ptr<WsChannel> {
        return ws_connect(url, proxy, timeout_ms);
    };
    // Every message that a relay sends, before the connection acts on it.
    std::function<void(RelayConnection &, const RelayMessage &)> on_message;
    // Every event delivered to a subscription or a fetch, once checked and saved.
    std::function<void(RelayConnection &, const std::string &subscription_id, const Event &)> on_event;
    // Asked, when the owner gives it, before an event delivered to a subscription or a fetch is
    // saved: false drops it. Set before the relays connect, as open.
    std::function<bool(RelayConnection &, const std::string &subscription_id, const Event &)> admit_event;
    // The events of one subscription, by its id, once checked and saved (a client's event streams).
    std::map<std::string, std::function<void(const Event &)>> sinks;
    // NIP-42: the AUTH event answering a relay's challenge, signed; unset, challenges go unanswered.
    std::function<Event(const std::string &url, const std::string &challenge)> auth;
};

// A transport that Kotlin implements (CustomWebSocketTransport, transport.cpp), by the handle that
// it lowered: an open that connects relays through it.
decltype(RelayHooks::open) custom_transport(void *handle);

struct Subscription;

struct RelayConnection : std::enable_shared_from_this<RelayConnection> {
    const std::string url;
    const std::shared_ptr<RelayHooks> hooks;

    RelayConnection(std::string url, RelayOptions opts, std::shared_ptr<RelayHooks> hooks);

    RelayOptions options() const;
    RelayStatus status() const;
    RelayStats stats() const;
    size_t queue_size() const;  // messages waiting for the connection
    bool is_connected() const;

    // Starts connecting in the background, reconnecting per the options (at once when waiting to
    // reconnect); nothing for a banned relay.
    void connect();
    // Connects, then waits until connected, or until an attempt fails (why tells), or timeout_ms.
    bool connect_wait(uint64_t timeout_ms, std::string *why = nullptr);
    // Connects within timeout_ms, or stops trying and throws NostrError with the reason.
    void try_connect(uint64_t timeout_ms);
    void disconnect();  // Terminated: no reconnects until connect() again
    void ban();         // Banned: disconnected for good

    // Writes a client message (NIP-01 JSON); queued while the relay is connecting.
    void send_msg(const std::string &text);
    // Sends an event and waits for its OK; throws NostrError with the relay's reason when refused.
    void send_event(const Event &e, uint64_t timeout_ms);
    // Opens (or replaces) a subscription; with auto_close it closes itself by its policy.
    void subscribe(const std::string &id, std::vector<Filter> filters, std::optional<AutoClose> auto_close);
    void unsubscribe(const std::string &id);
    void unsubscribe_all();
    std::optional<std::vector<Filter>> subscription(const std::string &id) const;
    std::map<std::string, std::vector<Filter>> subscriptions() const;
    // The stored events of the filters: REQ until EOSE, CLOSED or timeout, then CLOSE.
    std::vector<Event> fetch(std::vector<Filter> filters, uint64_t timeout_ms);
    // NIP-45: the relay's count of the filters' events.
    uint64_t count(std::vector<Filter> filters, uint64_t timeout_ms);
    // NIP-77: writes a NEG-OPEN or NEG-MSG and waits for the relay's NEG-MSG, whose message it
    // returns; throws NostrError with the relay's NEG-ERR reason, or on timeout.
    std::string neg_exchange(const ClientMessage &msg, uint64_t timeout_ms);

  private:
    struct PendingReply {
        bool done = false, ok = false;
        uint64_t count = 0;
        std::string message;
        Clock::time_point sent;
        std::string resend;  // an EVENT, sent again once authenticated if refused for want of it
    };
    using Replies = std::map<std::string, std::shared_ptr<PendingReply>>;

    mutable std::mutex m;                        // the state below
    std::condition_variable cv;                  // any change of it
    std::mutex send_m;                           // keeps what is written in order across (re)connects
    RelayOptions opts;
    RelayStatus st = RelayStatus::Initialized;
    RelayStats counters;
    std::shared_ptr<WsChannel> ch;
    std::deque<std::string> queue;
    std::map<std::string, std::shared_ptr<Subscription>> subs;
    Replies oks, counts, negs;                   // by event id, by COUNT id, by NEG id
    bool running = false, stop = false, wake = false;
    uint64_t gen = 0, attempts_done = 0;
    std::string last_error;
    // NIP-42: the relay's latest challenge, the answer to it, and what waits for that answer (each
    // told whether the client authenticated).
    std::string challenge;
    bool authenticating = false, authenticated = false;
    std::vector<std::function<void(bool)>> after_auth;

    void run(uint64_t my_gen);
    void handle(const std::string &text);  // every message from the relay passes here
    void write(const std::shared_ptr<WsChannel> &c, const std::string &text);
    std::shared_ptr<Subscription> open_subscription(const std::string &id, std::vector<Filter> filters, std::optional<AutoClose> auto_close,
                                                    bool collect);
    void send_req(const std::shared_ptr<Subscription> &sub);
    void await_close(const std::shared_ptr<Subscription> &sub);
    void fail_pending(const std::string &why);
    void latency(Clock::time_point since);
    std::shared_ptr<PendingReply> await_reply(Replies &waiting, const std::string &id, const std::string &text, uint64_t timeout_ms,
                                              const std::string &what, bool resend = false);
    void await_ok(const ClientMessage &msg, uint64_t timeout_ms);
    bool start_auth();
    bool retry_after_auth(const std::string &why, std::function<void(bool)> then);
    void authenticate();
    bool live() const { return st == RelayStatus::Connected || (running && !stop); }
};

// Per relay: the URLs that took a request, and the reason of each that did not.
struct Output {
    std::vector<std::string> success;
    std::map<std::string, std::string> failed;
};
// Output's fields as its converter reads them (client.cpp).
void write_output(Writer &w, const Output &o);

// The relays of a client, by URL.
struct RelayPool {
    const std::shared_ptr<RelayHooks> hooks = std::make_shared<RelayHooks>();

    explicit RelayPool(std::shared_ptr<Database> db) { hooks->db = std::move(db); }
    ~RelayPool();  // disconnects every relay

    // False when the URL is there already.
    bool add(const std::string &url, const RelayOptions &opts);
    std::shared_ptr<RelayConnection> relay(const std::string &url) const;  // throws NostrError when absent
    std::vector<std::shared_ptr<RelayConnection>> relays() const;
    // Takes a relay out: closing its subscriptions first, or at once when forced.
    void remove(const std::string &url, bool force);
    void remove_all(bool force);

    // Starts every relay and waits for their first attempts, up to timeout_ms.
    void connect(uint64_t timeout_ms);
    Output try_connect(uint64_t timeout_ms);
    void disconnect();

    // The relays that reads (or writes) go to when no relay is named.
    std::vector<std::string> readers() const;
    std::vector<std::string> writers() const;

    // Runs f on each named relay in parallel; a relay that is absent or throws is in failed.
    Output each(const std::vector<std::string> &urls, const std::function<void(RelayConnection &)> &f) const;
    Output send_event(const std::vector<std::string> &urls, const Event &e, uint64_t timeout_ms) const;
    Output subscribe(const std::string &id, const std::map<std::string, std::vector<Filter>> &targets,
                     const std::optional<AutoClose> &auto_close) const;
    void unsubscribe(const std::string &id) const;
    // Every relay's events, without duplicates, newest first.
    std::vector<Event> fetch(const std::map<std::string, std::vector<Filter>> &targets, uint64_t timeout_ms) const;

  private:
    mutable std::mutex m;
    std::map<std::string, std::shared_ptr<RelayConnection>> list;
};

// A fresh random subscription id.
std::string new_subscription_id();
// The same filter for each of the relays, as subscribe and fetch take their targets.
std::map<std::string, std::vector<Filter>> targets_of(const std::vector<std::string> &urls, const Filter &f);

// ---- The client ----

// GossipOptions' limits, kept for the gossip jobs.
struct GossipLimits {
    uint64_t read_relays_per_user, write_relays_per_user;
};

struct ClientOptions {
    bool autoconnect = false, automatic_authentication = true, ban_relay_on_mismatch = false, verify_subscriptions = false;
    ConnectionMode connection;
    std::optional<uint64_t> max_avg_latency_ms;
    RelayLimits relay_limits = default_relay_limits();
    std::optional<GossipLimits> gossip;
};

struct Gossip;

// A client: its signer (may be null), its database and options, and its relays.
struct Client {
    std::shared_ptr<NostrSigner> signer;
    std::shared_ptr<Database> db;
    ClientOptions opts;
    std::shared_ptr<RelayPool> pool;
    std::shared_ptr<Gossip> gossip;  // the NIP-65 relay lists it learns (ClientBuilder.gossip), if any
    Client(std::shared_ptr<NostrSigner> signer, std::shared_ptr<Database> db, ClientOptions opts)
        : signer(std::move(signer)), db(std::move(db)), opts(std::move(opts)), pool(std::make_shared<RelayPool>(this->db)) {}
};

// The options of a relay added without its own: the client's.
RelayOptions relay_options_of(const ClientOptions &o);

// ---- Gossip (NIP-65; gossip.cpp), with a gossip store and ClientOptions.gossip ----

// The relays an event goes to: its author's write relays (else the client's writers) and the read
// relays of the users it tags "p", within the options' limits; the relays not yet in the pool join it.
std::vector<std::string> gossip_writers(const Client &c, const Event &e);
// A filter with authors by relay: each author's write relays within the limit, the filter narrowed
// to the authors there; the authors with none known at the client's readers.
std::map<std::string, std::vector<Filter>> gossip_readers(const Client &c, const Filter &f);
