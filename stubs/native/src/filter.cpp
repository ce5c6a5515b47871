// Stand-in for the native library nostr_sdk_ffi: Filter (NIP-01 filters, their JSON and matching).
#include "nostr.hpp"

#include <algorithm>

bool filter_match(const Filter &f, const Event &e) {
    if (f.ids && !f.ids->count(hex_encode(e.id.bytes))) return false;
    if (f.authors && !f.authors->count(hex_encode(e.pubkey.bytes))) return false;
    if (f.kinds && !f.kinds->count(e.kind)) return false;
    if (f.since && e.created_at < *f.since) return false;
    if (f.until && e.created_at > *f.until) return false;
    if (f.search && e.content.find(*f.search) == std::string::npos) return false;
    for (const auto &[letter, values] : f.generic_tags) {
        bool found = std::any_of(e.tags.begin(), e.tags.end(), [&](const TagValues &t) {
            return t.size() >= 2 && t[0] == std::string(1, letter) && values.count(t[1]);
        });
        if (!found) return false;
    }
    return true;
}

json filter_to_json(const Filter &f) {
    json j = json::object();
    if (f.ids) j["ids"] = *f.ids;
    if (f.authors) j["authors"] = *f.authors;
    if (f.kinds) j["kinds"] = *f.kinds;
    for (const auto &[letter, values] : f.generic_tags) j[std::string("#") + letter] = values;
    if (f.search) j["search"] = *f.search;
    if (f.since) j["since"] = *f.since;
    if (f.until) j["until"] = *f.until;
    if (f.limit) j["limit"] = *f.limit;
    return j;
}

Filter filter_from_json(const json &j) {
    if (!j.is_object()) throw NostrError("filter: not a JSON object");
    Filter f;
    try {
        for (const auto &[key, v] : j.items()) {
            if (key == "ids") {
                f.ids.emplace();
                for (const auto &s : v) f.ids->insert(hex_encode(parse_event_id(s.get<std::string>()).bytes));
            } else if (key == "authors") {
                f.authors.emplace();
                for (const auto &s : v) f.authors->insert(hex_encode(parse_public_key(s.get<std::string>()).bytes));
            } else if (key == "kinds") {
                f.kinds = v.get<std::set<uint16_t>>();
            } else if (key.size() == 2 && key[0] == '#' && isalpha((unsigned char)key[1])) {
                f.generic_tags[key[1]] = v.get<std::set<std::string>>();
            } else if (key == "search") {
                f.search = v.get<std::string>();
            } else if (key == "since") {
                f.since = v.get<uint64_t>();
            } else if (key == "until") {
                f.until = v.get<uint64_t>();
            } else if (key == "limit") {
                f.limit = v.get<uint64_t>();
            }
        }
    } catch (const json::exception &e) {
        throw NostrError(std::string("filter: ") + e.what());
    }
    return f;
}

// Each builder method returns a new Filter with the change made.
template <class F> static void *with(void *ptr, RustCallStatus *status, F change) {
    return call(status, [&] {
        Filter f = *take<Filter>(ptr);
        change(f);
        return make_handle(std::move(f));
    });
}

static void add_tag(Filter &f, char letter, const std::string &value) { f.generic_tags[letter].insert(value); }

static std::vector<std::string> take_ids(RustBuffer buf) {
    return take_buffer(buf, [](Reader &r) { return r.seq([&] { return hex_encode(take<EventId>(r.ptr())->bytes); }); });
}

static std::vector<std::string> take_strings(RustBuffer buf) {
    return take_buffer(buf, [](Reader &r) { return r.seq([&] { return r.str(); }); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_filter(void *ptr, RustCallStatus *status) { return clone_handle<Filter>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_filter(void *ptr, RustCallStatus *status) { free_handle<Filter>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_filter_new(RustCallStatus *status) { return make_handle(Filter{}); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_filter_from_json(RustBuffer j, RustCallStatus *status) {
    return call(status, [&] { return make_handle(filter_from_json(parse_json(take_string(j)))); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_filter_as_json(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(filter_to_json(*take<Filter>(ptr)).dump()); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filter_author(void *ptr, void *author, RustCallStatus *status) {
    std::string pk = hex_encode(take<PublicKey>(author)->bytes);
    return with(ptr, status, [&](Filter &f) {
        if (!f.authors) f.authors.emplace();
        f.authors->insert(pk);
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filter_authors(void *ptr, RustBuffer authors, RustCallStatus *status) {
    return with(ptr, status, [&](Filter &f) {
        auto list = take_buffer(authors, [](Reader &r) { return r.seq([&] { return hex_encode(take<PublicKey>(r.ptr())->bytes); }); });
        if (!f.authors) f.authors.emplace();
        f.authors->insert(list.begin(), list.end());
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filter_id(void *ptr, void *id, RustCallStatus *status) {
    std::string h = hex_encode(take<EventId>(id)->bytes);
    return with(ptr, status, [&](Filter &f) {
        if (!f.ids) f.ids.emplace();
        f.ids->insert(h);
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filter_ids(void *ptr, RustBuffer ids, RustCallStatus *status) {
    return with(ptr, status, [&](Filter &f) {
        auto list = take_ids(ids);
        if (!f.ids) f.ids.emplace();
        f.ids->insert(list.begin(), list.end());
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filter_event(void *ptr, void *id, RustCallStatus *status) {
    std::string h = hex_encode(take<EventId>(id)->bytes);
    return with(ptr, status, [&](Filter &f) { add_tag(f, 'e', h); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filter_events(void *ptr, RustBuffer ids, RustCallStatus *status) {
    return with(ptr, status, [&](Filter &f) { for (const auto &h : take_ids(ids)) add_tag(f, 'e', h); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filter_hashtag(void *ptr, RustBuffer tag, RustCallStatus *status) {
    return with(ptr, status, [&](Filter &f) { add_tag(f, 't', take_string(tag)); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filter_hashtags(void *ptr, RustBuffer tags, RustCallStatus *status) {
    return with(ptr, status, [&](Filter &f) { for (const auto &t : take_strings(tags)) add_tag(f, 't', t); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filter_identifier(void *ptr, RustBuffer d, RustCallStatus *status) {
    return with(ptr, status, [&](Filter &f) { add_tag(f, 'd', take_string(d)); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filter_identifiers(void *ptr, RustBuffer ds, RustCallStatus *status) {
    return with(ptr, status, [&](Filter &f) { for (const auto &d : take_strings(ds)) add_tag(f, 'd', d); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filter_kind(void *ptr, void *kind, RustCallStatus *status) {
    uint16_t k = take<Kind>(kind)->value;
    return with(ptr, status, [&](Filter &f) {
        if (!f.kinds) f.kinds.emplace();
        f.kinds->insert(k);
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filter_kinds(void *ptr, RustBuffer kinds, RustCallStatus *status) {
    return with(ptr, status, [&](Filter &f) {
        auto list = take_buffer(kinds, [](Reader &r) { return r.seq([&] { return take<Kind>(r.ptr())->value; }); });
        if (!f.kinds) f.kinds.emplace();
        f.kinds->insert(list.begin(), list.end());
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filter_limit(void *ptr, uint64_t limit, RustCallStatus *status) {
    return with(ptr, status, [&](Filter &f) { f.limit = limit; });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_filter_is_empty(void *ptr, RustCallStatus *status) {
    return *take<Filter>(ptr) == Filter{};
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_filter_match_event(void *ptr, void *event, RustCallStatus *status) {
    auto f = take<Filter>(ptr);
    return filter_match(*f, *take<Event>(event));
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_filter_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    auto f = take<Filter>(ptr);
    return *f == *take<Filter>(other);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_filter_uniffi_trait_hash(void *ptr, RustCallStatus *status) {
    return std::hash<std::string>{}(filter_to_json(*take<Filter>(ptr)).dump());
}

// SingleLetterTag: Alphabet (A..Z from 1), then uppercase.
static char read_letter(Reader &r) {
    int32_t letter = r.i32();
    bool upper = r.boolean();
    if (letter < 1 || letter > 26) throw std::runtime_error("invalid Alphabet");
    return (char)((upper ? 'A' : 'a') + letter - 1);
}

static void write_letter(Writer &w, char c) {
    w.i32(isupper((unsigned char)c) ? c - 'A' + 1 : c - 'a' + 1);
    w.boolean(isupper((unsigned char)c));
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filter_custom_tag(void *ptr, RustBuffer tag, RustBuffer content, RustCallStatus *status) {
    return with(ptr, status, [&](Filter &f) {
        char letter = take_buffer(tag, read_letter);
        add_tag(f, letter, take_string(content));
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filter_custom_tags(void *ptr, RustBuffer tag, RustBuffer contents, RustCallStatus *status) {
    return with(ptr, status, [&](Filter &f) {
        char letter = take_buffer(tag, read_letter);
        for (const auto &v : take_strings(contents)) add_tag(f, letter, v);
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filter_coordinate(void *ptr, void *coordinate, RustCallStatus *status) {
    std::string a = coordinate_to_string(*take<Coordinate>(coordinate));
    return with(ptr, status, [&](Filter &f) { add_tag(f, 'a', a); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_filter_coordinates(void *ptr, RustBuffer coordinates, RustCallStatus *status) {
    return with(ptr, status, [&](Filter &f) {
        auto list = take_buffer(coordinates, [](Reader &r) { return r.seq([&] { return coordinate_to_string(*take<Coordinate>(r.ptr())); }); });
        for (const auto &a : list) add_tag(f, 'a', a);
    });
}

// FilterRecord: ids, authors, kinds, search, since, until, limit, generic tags.
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_filter_from_record(RustBuffer record, RustCallStatus *status) {
    return call(status, [&] {
        return take_buffer(record, [](Reader &r) {
            Filter f;
            if (auto ids = r.opt([&] { return r.seq([&] { return hex_encode(take<EventId>(r.ptr())->bytes); }); }))
                f.ids = std::set<std::string>(ids->begin(), ids->end());
            if (auto pks = r.opt([&] { return r.seq([&] { return hex_encode(take<PublicKey>(r.ptr())->bytes); }); }))
                f.authors = std::set<std::string>(pks->begin(), pks->end());
            if (auto kinds = r.opt([&] { return r.seq([&] { return take<Kind>(r.ptr())->value; }); }))
                f.kinds = std::set<uint16_t>(kinds->begin(), kinds->end());
            f.search = r.opt([&] { return r.str(); });
            f.since = r.opt([&] { return take<Timestamp>(r.ptr())->secs; });
            f.until = r.opt([&] { return take<Timestamp>(r.ptr())->secs; });
            f.limit = r.opt([&] { return r.u64(); });
            for (int32_t i = 0, n = r.i32(); i < n; i++) {
                char letter = read_letter(r);
                for (auto &v : r.seq([&] { return r.str(); })) f.generic_tags[letter].insert(v);
            }
            return make_handle(std::move(f));
        });
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_filter_as_record(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        auto f = take<Filter>(ptr);
        Writer w;
        w.opt(f->ids, [&](const std::set<std::string> &ids) {
            w.i32((int32_t)ids.size());
            for (const auto &h : ids) w.ptr(make_handle(EventId{to_bytes32(hex_decode(h, 32))}));
        });
        w.opt(f->authors, [&](const std::set<std::string> &pks) {
            w.i32((int32_t)pks.size());
            for (const auto &h : pks) w.ptr(make_handle(PublicKey{to_bytes32(hex_decode(h, 32))}));
        });
        w.opt(f->kinds, [&](const std::set<uint16_t> &kinds) {
            w.i32((int32_t)kinds.size());
            for (uint16_t k : kinds) w.ptr(make_handle(Kind{k}));
        });
        w.opt(f->search, [&](const std::string &s) { w.str(s); });
        w.opt(f->since, [&](uint64_t t) { w.ptr(make_handle(Timestamp{t})); });
        w.opt(f->until, [&](uint64_t t) { w.ptr(make_handle(Timestamp{t})); });
        w.opt(f->limit, [&](uint64_t l) { w.u64(l); });
        w.i32((int32_t)f->generic_tags.size());
        for (const auto &[letter, values] : f->generic_tags) {
            write_letter(w, letter);
            w.i32((int32_t)values.size());
            for (const auto &v : values) w.str(v);
        }
        return w.finish();
    });
}
