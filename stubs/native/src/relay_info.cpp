// Stand-in for the native library nostr_sdk_ffi: RelayInformationDocument, the NIP-11 document of a
// relay (its JSON object), and the records its getters read from it (Limitation, Retention, fees).
#include "nostr.hpp"

namespace {

struct RelayInformationDocument {
    json doc;
};

// A field of a JSON object, absent when missing or null; get<>() throws json::exception on a wrong type.
template <class T> static std::optional<T> opt(const json &o, const char *key) {
    if (!o.is_object()) throw NostrError("relay information document: not a JSON object");
    auto it = o.find(key);
    if (it == o.end() || it->is_null()) return std::nullopt;
    return it->get<T>();
}

static std::vector<std::string> strings(const json &doc, const char *key) {
    return opt<std::vector<std::string>>(doc, key).value_or(std::vector<std::string>{});
}

static const char *const TEXTS[] = {"name", "description", "pubkey", "contact", "software", "version", "posting_policy", "payments_url", "icon"};
static const char *const LISTS[] = {"relay_countries", "language_tags", "tags"};
// Limitation's fields, in its order.
static const char *const LIMIT_INTS[] = {"max_message_length", "max_subscriptions", "max_filters", "max_limit",
                                         "max_subid_length", "max_event_tags", "max_content_length", "min_pow_difficulty"};
static const char *const LIMIT_FLAGS[] = {"auth_required", "payment_required"};
static const char *const LIMIT_TIMES[] = {"created_at_lower_limit", "created_at_upper_limit"};
static const char *const FEES[] = {"admission", "subscription", "publication"};

struct Limits {
    std::optional<int32_t> ints[8];
    std::optional<bool> flags[2];
    std::optional<uint64_t> times[2];
};

static std::optional<Limits> limitation(const json &doc) {
    auto o = opt<json>(doc, "limitation");
    if (!o) return std::nullopt;
    Limits l;
    for (int i = 0; i < 8; i++) l.ints[i] = opt<int32_t>(*o, LIMIT_INTS[i]);
    for (int i = 0; i < 2; i++) l.flags[i] = opt<bool>(*o, LIMIT_FLAGS[i]);
    for (int i = 0; i < 2; i++) l.times[i] = opt<uint64_t>(*o, LIMIT_TIMES[i]);
    return l;
}

// A retention: its kinds (a kind alone, or [from, to]), time in seconds and count.
struct Retention {
    std::optional<std::vector<std::vector<uint64_t>>> kinds;
    std::optional<uint64_t> time, count;
};

static std::vector<Retention> retention(const json &doc) {
    std::vector<Retention> out;
    for (const json &o : opt<json>(doc, "retention").value_or(json::array())) {
        Retention r{std::nullopt, opt<uint64_t>(o, "time"), opt<uint64_t>(o, "count")};
        if (auto kinds = opt<json>(o, "kinds")) {
            r.kinds.emplace();
            for (const json &k : *kinds) {
                r.kinds->push_back(k.is_array() ? k.get<std::vector<uint64_t>>() : std::vector<uint64_t>{k.get<uint64_t>()});
                if (k.is_array() && k.size() != 2) throw NostrError("retention: a range of kinds is [from, to]");
            }
        }
        out.push_back(r);
    }
    return out;
}

// A fee: amount, unit, period, kinds (numbers read as their text).
struct Fee {
    int32_t amount;
    std::string unit;
    std::optional<int32_t> period;
    std::optional<std::vector<std::string>> kinds;
};

static std::optional<std::vector<std::vector<Fee>>> fees(const json &doc) {
    auto o = opt<json>(doc, "fees");
    if (!o) return std::nullopt;
    std::vector<std::vector<Fee>> out;
    for (const char *name : FEES) {
        out.emplace_back();
        for (const json &f : opt<json>(*o, name).value_or(json::array())) {
            Fee fee{f.at("amount").get<int32_t>(), f.at("unit").get<std::string>(), opt<int32_t>(f, "period")};
            if (auto kinds = opt<json>(f, "kinds")) {
                fee.kinds.emplace();
                for (const json &k : *kinds) fee.kinds->push_back(k.is_string() ? k.get<std::string>() : k.dump());
            }
            out.back().push_back(fee);
        }
    }
    return out;
}

// Reads every field once, so that a document that parsed reads without error.
static void check(const json &doc) {
    for (const char *k : TEXTS) opt<std::string>(doc, k);
    for (const char *k : LISTS) strings(doc, k);
    opt<std::vector<uint16_t>>(doc, "supported_nips");
    limitation(doc), retention(doc), fees(doc);
}

template <class F> static RustBuffer getter(void *ptr, RustCallStatus *status, F write) {
    return call(status, [&] {
        auto d = take<RelayInformationDocument>(ptr);
        Writer w;
        write(w, d->doc);
        return w.finish();
    });
}

static RustBuffer text(void *ptr, const char *key, RustCallStatus *status) {
    return getter(ptr, status, [&](Writer &w, const json &doc) { w.opt(opt<std::string>(doc, key), [&](const std::string &s) { w.str(s); }); });
}

static RustBuffer list(void *ptr, const char *key, RustCallStatus *status) {
    return getter(ptr, status, [&](Writer &w, const json &doc) { w.seq(strings(doc, key), [&](const std::string &s) { w.str(s); }); });
}

}  // namespace

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_relayinformationdocument(void *ptr, RustCallStatus *status) {
    return clone_handle<RelayInformationDocument>(ptr);
}
EXPORT void uniffi_nostr_sdk_ffi_fn_free_relayinformationdocument(void *ptr, RustCallStatus *status) {
    free_handle<RelayInformationDocument>(ptr);
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_relayinformationdocument_from_json(RustBuffer j, RustCallStatus *status) {
    return call(status, [&] {
        json doc = parse_json(take_string(j));
        try {
            check(doc);
        } catch (const json::exception &e) {
            throw NostrError(std::string("relay information document: ") + e.what());
        }
        return make_handle(RelayInformationDocument{doc});
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_as_json(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(take<RelayInformationDocument>(ptr)->doc.dump()); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_name(void *ptr, RustCallStatus *status) { return text(ptr, "name", status); }
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_description(void *ptr, RustCallStatus *status) {
    return text(ptr, "description", status);
}
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_pubkey(void *ptr, RustCallStatus *status) { return text(ptr, "pubkey", status); }
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_contact(void *ptr, RustCallStatus *status) { return text(ptr, "contact", status); }
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_software(void *ptr, RustCallStatus *status) {
    return text(ptr, "software", status);
}
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_version(void *ptr, RustCallStatus *status) { return text(ptr, "version", status); }
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_posting_policy(void *ptr, RustCallStatus *status) {
    return text(ptr, "posting_policy", status);
}
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_payments_url(void *ptr, RustCallStatus *status) {
    return text(ptr, "payments_url", status);
}
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_icon(void *ptr, RustCallStatus *status) { return text(ptr, "icon", status); }

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_relay_countries(void *ptr, RustCallStatus *status) {
    return list(ptr, "relay_countries", status);
}
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_language_tags(void *ptr, RustCallStatus *status) {
    return list(ptr, "language_tags", status);
}
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_tags(void *ptr, RustCallStatus *status) { return list(ptr, "tags", status); }

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_supported_nips(void *ptr, RustCallStatus *status) {
    return getter(ptr, status, [](Writer &w, const json &doc) {
        w.opt(opt<std::vector<uint16_t>>(doc, "supported_nips"), [&](const std::vector<uint16_t> &nips) { w.seq(nips, [&](uint16_t n) { w.u16(n); }); });
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_limitation(void *ptr, RustCallStatus *status) {
    return getter(ptr, status, [](Writer &w, const json &doc) {
        w.opt(limitation(doc), [&](const Limits &l) {
            for (const auto &v : l.ints) w.opt(v, [&](int32_t n) { w.i32(n); });
            for (const auto &v : l.flags) w.opt(v, [&](bool b) { w.boolean(b); });
            for (const auto &v : l.times) w.opt(v, [&](uint64_t t) { w.ptr(make_handle(Timestamp{t})); });
        });
    });
}

// RetentionKind: 1 Single(kind), 2 Range(start, end).
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_retention(void *ptr, RustCallStatus *status) {
    return getter(ptr, status, [](Writer &w, const json &doc) {
        w.seq(retention(doc), [&](const Retention &r) {
            w.opt(r.kinds, [&](const std::vector<std::vector<uint64_t>> &kinds) {
                w.seq(kinds, [&](const std::vector<uint64_t> &k) {
                    w.i32((int32_t)k.size());
                    for (uint64_t n : k) w.u64(n);
                });
            });
            w.opt(r.time, [&](uint64_t t) { w.u64(t); });
            w.opt(r.count, [&](uint64_t c) { w.u64(c); });
        });
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_fees(void *ptr, RustCallStatus *status) {
    return getter(ptr, status, [](Writer &w, const json &doc) {
        w.opt(fees(doc), [&](const std::vector<std::vector<Fee>> &schedules) {
            for (const auto &list : schedules)
                w.seq(list, [&](const Fee &f) {
                    w.i32(f.amount), w.str(f.unit);
                    w.opt(f.period, [&](int32_t p) { w.i32(p); });
                    w.opt(f.kinds, [&](const std::vector<std::string> &ks) { w.seq(ks, [&](const std::string &k) { w.str(k); }); });
                });
        });
    });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    auto d = take<RelayInformationDocument>(ptr);
    return d->doc == take<RelayInformationDocument>(other)->doc;
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_uniffi_trait_hash(void *ptr, RustCallStatus *status) {
    return std::hash<std::string>{}(take<RelayInformationDocument>(ptr)->doc.dump());
}
