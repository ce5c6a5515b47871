// Stand-in for the native library nostr_sdk_ffi: relay connections and the relay pool (see relay_pool.hpp).
#include "relay_pool.hpp"

#include <algorithm>
#include <thread>

using std::chrono::milliseconds;

static uint64_t elapsed_ms(Clock::time_point since) {
    return std::chrono::duration_cast<milliseconds>(Clock::now() - since).count();
}

std::string new_subscription_id() { return hex_encode(random_bytes(16)); }

std::map<std::string, std::vector<Filter>> targets_of(const std::vector<std::string> &urls, const Filter &f) {
    std::map<std::string, std::vector<Filter>> targets;
    for (const auto &url : urls) targets[url] = {f};
    return targets;
}

// A client message (NIP-01) as its JSON text.
static std::string client_msg(ClientMessage::Type type, const std::string &id, std::vector<Filter> filters = {}) {
    return client_message_to_json(ClientMessage{type, id, std::nullopt, std::move(filters)}).dump();
}

// ---- Limits ----

RelayLimits default_relay_limits() {
    RelayLimits l;
    l.message_max_size = 5 << 20;
    l.event_max_size = 70000;
    l.event_max_num_tags = 2000;
    return l;
}

std::optional<std::string> RelayLimits::check(const Event &e) const {
    auto size_it = event_max_size_per_kind.find(e.kind);
    auto max_size = size_it != event_max_size_per_kind.end() ? size_it->second : event_max_size;
    if (max_size && event_to_json(e).dump().size() > *max_size) return "event too large (max " + std::to_string(*max_size) + " bytes)";
    auto tags_it = event_max_num_tags_per_kind.find(e.kind);
    auto max_tags = tags_it != event_max_num_tags_per_kind.end() ? tags_it->second : event_max_num_tags;
    if (max_tags && e.tags.size() > *max_tags) return "too many tags (max " + std::to_string(*max_tags) + ")";
    return std::nullopt;
}

// ---- A subscription of one relay ----

struct Subscription {
    std::string id;
    std::vector<Filter> filters;
    std::optional<AutoClose> auto_close;
    bool collect = false;  // a fetch keeps what arrives
    std::vector<Event> events;
    bool eose = false, closed = false;
    uint64_t received = 0, after_eose = 0;
    Clock::time_point started = Clock::now(), last_activity = started, eose_at, req_sent;
};

// ---- A relay connection ----

RelayConnection::RelayConnection(std::string url, RelayOptions opts, std::shared_ptr<RelayHooks> hooks)
    : url(std::move(url)), hooks(std::move(hooks)), opts(std::move(opts)) {}

RelayOptions RelayConnection::options() const {
    std::lock_guard<std::mutex> lock(m);
    return opts;
}

RelayStatus RelayConnection::status() const {
    std::lock_guard<std::mutex> lock(m);
    return st;
}

RelayStats RelayConnection::stats() const {
    std::lock_guard<std::mutex> lock(m);
    return counters;
}

size_t RelayConnection::queue_size() const {
    std::lock_guard<std::mutex> lock(m);
    return queue.size();
}

bool RelayConnection::is_connected() const { return status() == RelayStatus::Connected; }

void RelayConnection::connect() {
    std::lock_guard<std::mutex> lock(m);
    if (st == RelayStatus::Banned) return;
    if (running && !stop) {
        wake = true;
        cv.notify_all();
        return;
    }
    stop = false;
    running = true;
    st = RelayStatus::Pending;
    uint64_t my_gen = ++gen;
    auto self = shared_from_this();
    std::thread([self, my_gen] { self->run(my_gen); }).detach();
}

void RelayConnection::run(uint64_t my_gen) {
    uint64_t failures = 0;
    std::unique_lock<std::mutex> lock(m);
    while (!stop && gen == my_gen) {
        st = RelayStatus::Connecting;
        counters.attempts++;
        ConnectionMode mode = opts.mode;
        lock.unlock();
        std::shared_ptr<WsChannel> c;
        std::string err;
        try {
            std::string host = url.substr(url.find("://") + 3);
            host = host.substr(0, host.find_first_of(":/"));
            bool onion = host.size() > 6 && host.compare(host.size() - 6, 6, ".onion") == 0;
            c = hooks->open(url, mode.onion_only && !onion ? std::nullopt : mode.proxy, CONNECT_TIMEOUT_MS);
        } catch (const std::exception &e) {
            err = e.what();
        }
        if (c) {
            // What waited for the connection goes first: the open subscriptions, then the queue.
            std::unique_lock<std::mutex> send_lock(send_m);
            lock.lock();
            if (stop || gen != my_gen) {
                c->close();
                break;
            }
            ch = c;
            st = RelayStatus::Connected;
            counters.success++;
            counters.connected_at = now_secs();
            if (!counters.first_connection) counters.first_connection = counters.connected_at;
            failures = 0;
            attempts_done++;
            std::vector<std::shared_ptr<Subscription>> resend;
            for (auto &[_, sub] : subs) resend.push_back(sub);
            std::deque<std::string> waiting;
            waiting.swap(queue);
            cv.notify_all();
            lock.unlock();
            for (auto &sub : resend) send_req(sub);
            for (auto &text : waiting) write(c, text);
            send_lock.unlock();
            if (opts.ping) {
                auto self = shared_from_this();
                std::thread([self, c] {
                    std::unique_lock<std::mutex> lock(self->m);
                    while (!self->cv.wait_for(lock, milliseconds(PING_INTERVAL_MS), [&] { return self->ch != c; })) {
                        lock.unlock();
                        bool alive = c->ping();
                        lock.lock();
                        if (!alive) break;
                    }
                }).detach();
            }
            std::string text;
            while (c->recv_text(text)) handle(text);
            lock.lock();
            if (ch == c) ch.reset();
            if (gen == my_gen && !stop) {
                if (st == RelayStatus::Connected) st = RelayStatus::Disconnected;
                last_error = "relay disconnected";
                fail_pending(last_error);
            }
        } else {
            lock.lock();
            if (gen != my_gen || stop) break;
            failures++;
            attempts_done++;
            last_error = err;
            st = RelayStatus::Disconnected;
        }
        cv.notify_all();
        if (stop || gen != my_gen || !opts.reconnect) break;
        uint64_t wait = opts.retry_interval_ms * (opts.adjust_retry_interval ? std::min<uint64_t>(std::max<uint64_t>(failures, 1), 10) : 1);
        cv.wait_for(lock, milliseconds(wait), [&] { return stop || gen != my_gen || wake; });
        wake = false;
    }
    if (!lock.owns_lock()) lock.lock();
    if (gen == my_gen) {
        // Nothing sends what still waits for a connection.
        running = false;
        queue.clear();
        fail_pending(last_error);
        cv.notify_all();
    }
}

bool RelayConnection::connect_wait(uint64_t timeout_ms, std::string *why) {
    std::unique_lock<std::mutex> lock(m);
    uint64_t seen = attempts_done;
    lock.unlock();
    connect();
    lock.lock();
    cv.wait_for(lock, milliseconds(timeout_ms), [&] { return st == RelayStatus::Connected || attempts_done > seen || !running; });
    if (st == RelayStatus::Connected) return true;
    if (why) *why = st == RelayStatus::Banned ? "relay banned" : attempts_done > seen ? last_error : "connection timeout";
    return false;
}

void RelayConnection::try_connect(uint64_t timeout_ms) {
    std::string why;
    if (connect_wait(timeout_ms, &why)) return;
    disconnect();
    throw NostrError(why);
}

void RelayConnection::fail_pending(const std::string &why) {
    for (auto *waiting : {&oks, &counts, &negs})
        for (auto &[_, p] : *waiting) {
            p->done = true;
            p->ok = false;
            p->message = why;
        }
    after_auth.clear();  // the subscriptions among them are sent again on connect
}

void RelayConnection::disconnect() {
    std::shared_ptr<WsChannel> c;
    {
        std::lock_guard<std::mutex> lock(m);
        stop = true;
        if (st != RelayStatus::Banned) st = RelayStatus::Terminated;
        c = ch;
        fail_pending("relay disconnected");
        // The subscriptions that would close themselves end here; the others are sent again on connect.
        for (auto it = subs.begin(); it != subs.end();) {
            if (it->second->auto_close) {
                it->second->closed = true;
                it = subs.erase(it);
            } else {
                ++it;
            }
        }
        cv.notify_all();
    }
    if (c) c->close();
}

void RelayConnection::ban() {
    {
        std::lock_guard<std::mutex> lock(m);
        st = RelayStatus::Banned;
    }
    disconnect();
}

void RelayConnection::write(const std::shared_ptr<WsChannel> &c, const std::string &text) {
    if (!c->send_text(text)) throw NostrError("relay not connected");
    std::lock_guard<std::mutex> lock(m);
    counters.bytes_sent += text.size();
}

void RelayConnection::send_msg(const std::string &text) {
    std::shared_ptr<WsChannel> c;
    std::lock_guard<std::mutex> send_lock(send_m);
    {
        std::lock_guard<std::mutex> lock(m);
        if (opts.limits.message_max_size && text.size() > *opts.limits.message_max_size) throw NostrError("message too large");
        if (!live()) throw NostrError("relay not connected");
        if (st != RelayStatus::Connected) {
            queue.push_back(text);
            return;
        }
        c = ch;
    }
    write(c, text);
}

void RelayConnection::latency(Clock::time_point since) {
    counters.latency_sum_ms += elapsed_ms(since);
    counters.latency_count++;
}

void RelayConnection::send_event(const Event &e, uint64_t timeout_ms) {
    {
        std::lock_guard<std::mutex> lock(m);
        if (!opts.write) throw NostrError("write disabled");
        if (auto why = opts.limits.check(e)) throw NostrError(*why);
    }
    await_ok(ClientMessage{ClientMessage::EventMsg, "", e}, timeout_ms);
}

// Writes text and waits for the relay's answer (what), awaited under id among waiting (oks, counts
// or negs); throws NostrError with the relay's reason when refused, or when none comes in time.
std::shared_ptr<RelayConnection::PendingReply> RelayConnection::await_reply(Replies &waiting, const std::string &id, const std::string &text,
                                                                            uint64_t timeout_ms, const std::string &what, bool resend) {
    auto reply = std::make_shared<PendingReply>();
    if (resend) reply->resend = text;
    {
        std::lock_guard<std::mutex> lock(m);
        waiting[id] = reply;
    }
    reply->sent = Clock::now();
    try {
        send_msg(text);
    } catch (...) {
        std::lock_guard<std::mutex> lock(m);
        waiting.erase(id);
        throw;
    }
    std::unique_lock<std::mutex> lock(m);
    cv.wait_for(lock, milliseconds(timeout_ms), [&] { return reply->done; });
    waiting.erase(id);
    if (!reply->done) throw NostrError("timeout: no " + what + " from the relay");
    if (!reply->ok) throw NostrError(reply->message);
    return reply;
}

// Sends an EVENT or an AUTH and waits for its OK; throws NostrError with the relay's reason when refused.
void RelayConnection::await_ok(const ClientMessage &msg, uint64_t timeout_ms) {
    await_reply(oks, hex_encode(msg.event->id.bytes), client_message_to_json(msg).dump(), timeout_ms, "OK", msg.type == ClientMessage::EventMsg);
}

// Writes a subscription's REQ when connected; otherwise the connection sends it once made.
void RelayConnection::send_req(const std::shared_ptr<Subscription> &sub) {
    std::shared_ptr<WsChannel> c;
    {
        std::lock_guard<std::mutex> lock(m);
        if (st != RelayStatus::Connected || sub->closed) return;
        c = ch;
        sub->req_sent = Clock::now();
    }
    try {
        write(c, client_msg(ClientMessage::Req, sub->id, sub->filters));
    } catch (const NostrError &) {
        // The connection is gone; it sends the REQ again when it is back.
    }
}

// Registers a subscription (or a fetch's, which collects), in place of any with its id, and
// writes its REQ in order with what else is written.
std::shared_ptr<Subscription> RelayConnection::open_subscription(const std::string &id, std::vector<Filter> filters,
                                                                 std::optional<AutoClose> auto_close, bool collect) {
    auto sub = std::make_shared<Subscription>();
    sub->id = id;
    sub->filters = std::move(filters);
    sub->auto_close = auto_close;
    sub->collect = collect;
    std::lock_guard<std::mutex> send_lock(send_m);
    {
        std::lock_guard<std::mutex> lock(m);
        if (!opts.read) throw NostrError("read disabled");
        if (!live()) throw NostrError("relay not connected");
        auto old = subs.find(id);
        if (old != subs.end()) old->second->closed = true;
        subs[id] = sub;
        cv.notify_all();
    }
    send_req(sub);
    return sub;
}

void RelayConnection::subscribe(const std::string &id, std::vector<Filter> filters, std::optional<AutoClose> auto_close) {
    auto sub = open_subscription(id, std::move(filters), auto_close, false);
    if (auto_close) {
        auto self = shared_from_this();
        std::thread([self, sub] { self->await_close(sub); }).detach();
    }
}

// Waits until the subscription is done by its policy, closed by the relay or unsubscribed; then closes it.
void RelayConnection::await_close(const std::shared_ptr<Subscription> &sub) {
    std::unique_lock<std::mutex> lock(m);
    const AutoClose &ac = *sub->auto_close;
    while (!sub->closed) {
        auto now = Clock::now();
        std::optional<Clock::time_point> deadline;
        auto until = [&](Clock::time_point t) { deadline = deadline ? std::min(*deadline, t) : t; };
        if (ac.timeout_ms) until(sub->started + milliseconds(*ac.timeout_ms));
        if (ac.idle_timeout_ms) until(sub->last_activity + milliseconds(*ac.idle_timeout_ms));
        bool done = false;
        switch (ac.policy) {
        case ExitPolicy::ExitOnEose: done = sub->eose; break;
        case ExitPolicy::WaitForEvents: done = sub->received >= ac.num; break;
        case ExitPolicy::WaitForEventsAfterEose: done = sub->eose && sub->after_eose >= ac.num; break;
        case ExitPolicy::WaitDurationAfterEose:
            if (sub->eose) until(sub->eose_at + milliseconds(ac.duration_ms));
            break;
        }
        if (done || (deadline && now >= *deadline)) break;
        if (deadline) {
            cv.wait_until(lock, *deadline);
        } else {
            cv.wait(lock);
        }
    }
    bool send_close = !sub->closed;
    sub->closed = true;
    auto it = subs.find(sub->id);
    if (it != subs.end() && it->second == sub) subs.erase(it);
    cv.notify_all();
    lock.unlock();
    if (send_close) {
        try {
            send_msg(client_msg(ClientMessage::Close, sub->id));
        } catch (const NostrError &) {
        }
    }
}

void RelayConnection::unsubscribe(const std::string &id) {
    {
        std::lock_guard<std::mutex> lock(m);
        auto it = subs.find(id);
        if (it == subs.end()) return;
        it->second->closed = true;
        subs.erase(it);
        cv.notify_all();
    }
    try {
        send_msg(client_msg(ClientMessage::Close, id));
    } catch (const NostrError &) {
    }
}

void RelayConnection::unsubscribe_all() {
    for (const auto &[id, _] : subscriptions()) unsubscribe(id);
}

std::optional<std::vector<Filter>> RelayConnection::subscription(const std::string &id) const {
    std::lock_guard<std::mutex> lock(m);
    auto it = subs.find(id);
    if (it == subs.end() || it->second->collect) return std::nullopt;
    return it->second->filters;
}

std::map<std::string, std::vector<Filter>> RelayConnection::subscriptions() const {
    std::lock_guard<std::mutex> lock(m);
    std::map<std::string, std::vector<Filter>> out;
    for (const auto &[id, sub] : subs)
        if (!sub->collect) out[id] = sub->filters;
    return out;
}

std::vector<Event> RelayConnection::fetch(std::vector<Filter> filters, uint64_t timeout_ms) {
    auto sub = open_subscription(new_subscription_id(), std::move(filters), AutoClose{ExitPolicy::ExitOnEose, 0, 0, timeout_ms, std::nullopt}, true);
    await_close(sub);
    std::lock_guard<std::mutex> lock(m);
    return sub->events;
}

uint64_t RelayConnection::count(std::vector<Filter> filters, uint64_t timeout_ms) {
    if (!options().read) throw NostrError("read disabled");
    std::string id = new_subscription_id();
    return await_reply(counts, id, client_msg(ClientMessage::Count, id, filters), timeout_ms, "COUNT")->count;
}

std::string RelayConnection::neg_exchange(const ClientMessage &msg, uint64_t timeout_ms) {
    if (!options().read) throw NostrError("read disabled");
    return await_reply(negs, msg.subscription_id, client_message_to_json(msg).dump(), timeout_ms, "NEG-MSG")->message;
}

void RelayConnection::handle(const std::string &text) {
    {
        std::lock_guard<std::mutex> lock(m);
        counters.bytes_received += text.size();
        if (opts.limits.message_max_size && text.size() > *opts.limits.message_max_size) return;
    }
    RelayMessage msg;
    try {
        msg = relay_message_from_json(parse_json(text));
    } catch (const std::exception &) {
        return;  // a malformed message is dropped
    }
    auto [on_message, on_event] = [&] {
        std::lock_guard<std::mutex> lock(hooks->m);
        return std::make_pair(hooks->on_message, hooks->on_event);
    }();
    if (on_message) on_message(*this, msg);
    std::unique_lock<std::mutex> lock(m);
    switch (msg.type) {
    case RelayMessage::EventMsg: {
        const Event &e = *msg.event;
        auto it = subs.find(msg.subscription_id);
        if (it == subs.end() || !verify_id(e) || !verify_signature(e) || opts.limits.check(e)) return;
        auto sub = it->second;
        bool matches = std::any_of(sub->filters.begin(), sub->filters.end(), [&](const Filter &f) { return filter_match(f, e); });
        if (!matches && opts.ban_relay_on_mismatch) {
            lock.unlock();
            ban();
            return;
        }
        if (!matches && opts.verify_subscriptions) return;
        lock.unlock();
        if (hooks->admit_event && !hooks->admit_event(*this, msg.subscription_id, e)) return;
        if (hooks->db) {
            try {
                hooks->db->save_event(e);
            } catch (const std::exception &) {
            }
        }
        if (on_event) on_event(*this, msg.subscription_id, e);
        std::function<void(const Event &)> sink;
        {
            std::lock_guard<std::mutex> hooks_lock(hooks->m);
            auto s = hooks->sinks.find(msg.subscription_id);
            if (s != hooks->sinks.end()) sink = s->second;
        }
        if (sink) sink(e);
        lock.lock();
        sub->received++;
        if (sub->eose) sub->after_eose++;
        sub->last_activity = Clock::now();
        if (sub->collect) sub->events.push_back(e);
        break;
    }
    case RelayMessage::Ok: {
        auto it = oks.find(hex_encode(msg.event_id.bytes));
        if (it == oks.end()) return;
        auto reply = it->second;
        std::string why = msg.message;
        if (!msg.status && !reply->resend.empty() && retry_after_auth(why, [this, reply, why](bool authed) {
                try {
                    if (authed) {
                        send_msg(reply->resend);
                        return;
                    }
                } catch (const NostrError &) {
                }
                std::lock_guard<std::mutex> lock(m);
                reply->done = true;
                reply->message = why;
                cv.notify_all();
            }))
            return;
        it->second->done = true;
        it->second->ok = msg.status;
        it->second->message = msg.message;
        latency(it->second->sent);
        break;
    }
    case RelayMessage::EndOfStoredEvents: {
        auto it = subs.find(msg.subscription_id);
        if (it == subs.end() || it->second->eose) return;
        it->second->eose = true;
        it->second->eose_at = it->second->last_activity = Clock::now();
        if (it->second->req_sent != Clock::time_point{}) latency(it->second->req_sent);
        break;
    }
    case RelayMessage::Closed: {
        auto sub = subs.find(msg.subscription_id);
        if (sub != subs.end()) {
            auto s = sub->second;
            if (retry_after_auth(msg.message, [this, s](bool authed) {
                    if (authed) return send_req(s);
                    std::lock_guard<std::mutex> lock(m);
                    s->closed = true;
                    auto it = subs.find(s->id);
                    if (it != subs.end() && it->second == s) subs.erase(it);
                    cv.notify_all();
                }))
                return;
            sub->second->closed = true;
            subs.erase(sub);
        }
        auto count = counts.find(msg.subscription_id);
        if (count != counts.end()) {
            count->second->done = true;
            count->second->message = msg.message;
        }
        break;
    }
    case RelayMessage::Auth:
        challenge = msg.message;
        authenticated = false;
        start_auth();
        break;
    case RelayMessage::Count: {
        auto it = counts.find(msg.subscription_id);
        if (it == counts.end()) return;
        it->second->done = it->second->ok = true;
        it->second->count = msg.count;
        latency(it->second->sent);
        break;
    }
    case RelayMessage::NegMsg:
    case RelayMessage::NegErr: {
        auto it = negs.find(msg.subscription_id);
        if (it == negs.end()) return;
        it->second->done = true;
        it->second->ok = msg.type == RelayMessage::NegMsg;
        it->second->message = msg.message;
        break;
    }
    default:
        return;
    }
    cv.notify_all();
}

// ---- NIP-42 authentication ----

// Starts answering the relay's challenge, unless under way; false when there is no challenge or
// nothing to sign the answer with. The caller holds m.
bool RelayConnection::start_auth() {
    if (authenticating) return true;
    {
        std::lock_guard<std::mutex> lock(hooks->m);
        if (!hooks->auth || challenge.empty()) return false;
    }
    authenticating = true;
    auto self = shared_from_this();
    std::thread([self] { self->authenticate(); }).detach();
    return true;
}

// Whether a refusal for want of authentication ("auth-required:") waits for the client to answer
// the challenge; then is told whether it authenticated. The caller holds m.
bool RelayConnection::retry_after_auth(const std::string &why, std::function<void(bool)> then) {
    if (why.rfind("auth-required:", 0) != 0 || authenticated || !start_auth()) return false;
    after_auth.push_back(std::move(then));
    return true;
}

// Sends the AUTH event that the hook signs for the challenge, awaits its OK, then hands the
// outcome to what waited for it.
void RelayConnection::authenticate() {
    std::function<Event(const std::string &, const std::string &)> sign;
    {
        std::lock_guard<std::mutex> lock(hooks->m);
        sign = hooks->auth;
    }
    std::string answered;
    {
        std::lock_guard<std::mutex> lock(m);
        answered = challenge;
    }
    bool ok = false;
    try {
        if (sign) await_ok(ClientMessage{ClientMessage::Auth, "", sign(url, answered)}, SEND_TIMEOUT_MS);
        ok = sign != nullptr;
    } catch (const std::exception &) {
    }
    std::vector<std::function<void(bool)>> waiting;
    {
        std::lock_guard<std::mutex> lock(m);
        authenticating = false;
        authenticated = ok && challenge == answered;
        waiting.swap(after_auth);
        if (challenge != answered) start_auth();  // a new connection's challenge came meanwhile
    }
    for (auto &then : waiting) then(ok);
}

// ---- The pool ----

RelayPool::~RelayPool() { disconnect(); }

bool RelayPool::add(const std::string &url, const RelayOptions &opts) {
    std::lock_guard<std::mutex> lock(m);
    if (list.count(url)) return false;
    list[url] = std::make_shared<RelayConnection>(url, opts, hooks);
    return true;
}

std::shared_ptr<RelayConnection> RelayPool::relay(const std::string &url) const {
    std::lock_guard<std::mutex> lock(m);
    auto it = list.find(url);
    if (it == list.end()) throw NostrError("relay not found: " + url);
    return it->second;
}

std::vector<std::shared_ptr<RelayConnection>> RelayPool::relays() const {
    std::lock_guard<std::mutex> lock(m);
    std::vector<std::shared_ptr<RelayConnection>> out;
    for (const auto &[_, r] : list) out.push_back(r);
    return out;
}

void RelayPool::remove(const std::string &url, bool force) {
    auto r = relay(url);
    {
        std::lock_guard<std::mutex> lock(m);
        list.erase(url);
    }
    if (!force) r->unsubscribe_all();
    r->disconnect();
}

void RelayPool::remove_all(bool force) {
    for (const auto &r : relays()) remove(r->url, force);
}

void RelayPool::connect(uint64_t timeout_ms) {
    std::vector<std::string> urls;
    for (const auto &r : relays()) urls.push_back(r->url);
    each(urls, [&](RelayConnection &r) { r.connect_wait(timeout_ms); });
}

void RelayPool::disconnect() {
    for (const auto &r : relays()) r->disconnect();
}

Output RelayPool::try_connect(uint64_t timeout_ms) {
    std::vector<std::string> urls;
    for (const auto &r : relays()) urls.push_back(r->url);
    return each(urls, [&](RelayConnection &r) { r.try_connect(timeout_ms); });
}

std::vector<std::string> RelayPool::readers() const {
    std::vector<std::string> out;
    for (const auto &r : relays()) {
        RelayOptions o = r->options();
        auto lat = r->stats().latency_ms();
        if (o.read && !o.gossip && r->status() != RelayStatus::Banned && !(o.max_avg_latency_ms && lat && *lat > *o.max_avg_latency_ms))
            out.push_back(r->url);
    }
    return out;
}

std::vector<std::string> RelayPool::writers() const {
    std::vector<std::string> out;
    for (const auto &r : relays())
        if (r->options().write && !r->options().gossip && r->status() != RelayStatus::Banned) out.push_back(r->url);
    return out;
}

Output RelayPool::each(const std::vector<std::string> &urls, const std::function<void(RelayConnection &)> &f) const {
    Output out;
    std::mutex out_m;
    std::vector<std::thread> threads;
    for (const auto &url : urls) {
        threads.emplace_back([&, url] {
            std::string why;
            try {
                f(*relay(url));
            } catch (const std::exception &e) {
                why = e.what();
                if (why.empty()) why = "error";
            }
            std::lock_guard<std::mutex> lock(out_m);
            if (why.empty()) {
                out.success.push_back(url);
            } else {
                out.failed[url] = why;
            }
        });
    }
    for (auto &t : threads) t.join();
    std::sort(out.success.begin(), out.success.end());
    return out;
}

Output RelayPool::send_event(const std::vector<std::string> &urls, const Event &e, uint64_t timeout_ms) const {
    return each(urls, [&](RelayConnection &r) { r.send_event(e, timeout_ms); });
}

Output RelayPool::subscribe(const std::string &id, const std::map<std::string, std::vector<Filter>> &targets,
                            const std::optional<AutoClose> &auto_close) const {
    std::vector<std::string> urls;
    for (const auto &[url, _] : targets) urls.push_back(url);
    return each(urls, [&](RelayConnection &r) { r.subscribe(id, targets.at(r.url), auto_close); });
}

void RelayPool::unsubscribe(const std::string &id) const {
    for (const auto &r : relays()) r->unsubscribe(id);
}

std::vector<Event> RelayPool::fetch(const std::map<std::string, std::vector<Filter>> &targets, uint64_t timeout_ms) const {
    std::vector<Event> all;
    std::mutex all_m;
    std::vector<std::string> urls;
    for (const auto &[url, _] : targets) urls.push_back(url);
    each(urls, [&](RelayConnection &r) {
        auto got = r.fetch(targets.at(r.url), timeout_ms);
        std::lock_guard<std::mutex> lock(all_m);
        all.insert(all.end(), got.begin(), got.end());
    });
    return make_events(std::move(all)).list;
}
