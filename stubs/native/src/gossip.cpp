// Stand-in for the native library nostr_sdk_ffi: NostrGossip, a store of the authors' NIP-65 relay
// lists (kind 10002) kept in memory, and the gossip routing of a client that has one and
// ClientOptions.gossip: the lists of the authors (and tagged users) it does not know yet are looked
// up in its database, then fetched from its relays; events go to their author's write relays and
// the tagged users' read relays, reads by authors to the authors' write relays, within the limits.
#include "relay_pool.hpp"

// The relay lists by author (hex): the newest list's time, and its relays with their marker
// ("read", "write", or "" for both), in the list's order.
struct Gossip {
    std::mutex m;
    std::map<std::string, std::pair<uint64_t, std::vector<std::pair<std::string, std::string>>>> lists;

    void learn(const Event &e) {
        if (e.kind != 10002) return;
        std::vector<std::pair<std::string, std::string>> relays;
        for (const auto &t : e.tags) {
            if (t.size() < 2 || t[0] != "r") continue;
            try {
                relays.emplace_back(parse_relay_url(t[1]).url, t.size() > 2 ? t[2] : "");
            } catch (const NostrError &) {
            }
        }
        std::string author = hex_encode(e.pubkey.bytes);
        std::lock_guard<std::mutex> lock(m);
        auto held = lists.find(author);
        if (held == lists.end() || e.created_at >= held->second.first) lists[author] = {e.created_at, relays};
    }

    bool knows(const std::string &author) {
        std::lock_guard<std::mutex> lock(m);
        return lists.count(author) > 0;
    }

    // The author's relays for writing (or reading), at most limit of them.
    std::vector<std::string> relays(const std::string &author, bool write, uint64_t limit) {
        std::lock_guard<std::mutex> lock(m);
        std::vector<std::string> out;
        auto it = lists.find(author);
        if (it == lists.end()) return out;
        for (const auto &[url, marker] : it->second.second)
            if (out.size() < limit && (marker.empty() || marker == (write ? "write" : "read"))) out.push_back(url);
        return out;
    }
};

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_nostrgossip(void *ptr, RustCallStatus *status) { return clone_handle<Gossip>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_nostrgossip(void *ptr, RustCallStatus *status) { free_handle<Gossip>(ptr); }
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_nostrgossip_new(RustCallStatus *status) { return make_handle(std::make_shared<Gossip>()); }

namespace {

// Learns the lists of the users that the store does not know: from the database, else the client's relays.
void learn_lists(const Client &c, const std::set<std::string> &users) {
    Gossip &g = *c.gossip;
    Filter f;
    f.kinds = std::set<uint16_t>{10002};
    auto unknown = [&] {
        f.authors = std::set<std::string>{};
        for (const auto &user : users)
            if (!g.knows(user)) f.authors->insert(user);
        return !f.authors->empty();
    };
    if (!unknown()) return;
    for (const auto &e : c.db->query(f)) g.learn(e);
    if (!unknown()) return;
    for (const auto &e : c.pool->fetch(targets_of(c.pool->readers(), f), SEND_TIMEOUT_MS)) g.learn(e);
}

// Adds the relays that the pool lacks, with the client's options, marked as gossip's, and starts connecting them.
void join(const Client &c, const std::vector<std::string> &urls) {
    RelayOptions opts = relay_options_of(c.opts);
    opts.gossip = true;
    for (const auto &url : urls)
        if (c.pool->add(url, opts)) c.pool->relay(url)->connect();
}

}  // namespace

std::vector<std::string> gossip_writers(const Client &c, const Event &e) {
    const GossipLimits &limits = *c.opts.gossip;
    c.gossip->learn(e);
    std::string author = hex_encode(e.pubkey.bytes);
    std::set<std::string> users{author};
    std::vector<std::string> tagged;
    for (const auto &t : e.tags)
        if (t.size() >= 2 && t[0] == "p") tagged.push_back(t[1]), users.insert(t[1]);
    learn_lists(c, users);
    std::vector<std::string> urls = c.gossip->relays(author, true, limits.write_relays_per_user);
    if (urls.empty()) urls = c.pool->writers();
    for (const auto &user : tagged) add_unique(urls, c.gossip->relays(user, false, limits.read_relays_per_user));
    join(c, urls);
    return urls;
}

std::map<std::string, std::vector<Filter>> gossip_readers(const Client &c, const Filter &f) {
    learn_lists(c, *f.authors);
    std::map<std::string, std::set<std::string>> authors_at;
    for (const auto &author : *f.authors) {
        auto urls = c.gossip->relays(author, true, c.opts.gossip->write_relays_per_user);
        if (urls.empty()) urls = c.pool->readers();
        for (const auto &url : urls) authors_at[url].insert(author);
    }
    std::map<std::string, std::vector<Filter>> targets;
    std::vector<std::string> urls;
    for (const auto &[url, authors] : authors_at) {
        Filter narrowed = f;
        narrowed.authors = authors;
        targets[url] = {narrowed};
        urls.push_back(url);
    }
    if (targets.empty()) throw NostrError("no relays");
    join(c, urls);
    return targets;
}
