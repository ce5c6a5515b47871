// Stand-in for the native library nostr_sdk_ffi: Tag and Tags, tags as NIP-01 arrays of strings and
// their standardized forms (TagStandard: NIP-01 e/p/a/t/d, NIP-10 markers, NIP-40 expiration,
// NIP-56 reports, NIP-65 relay metadata, NIP-70 protected), looked up by TagKind.
#include "nostr.hpp"

#include <algorithm>

// The tag names of TagKind's variants, in the order of its entries (index from 1);
// SingleLetter (48) and Unknown (59) carry their name.
static const std::vector<std::string> TAG_KIND_NAMES = {
    "aes-256-gcm", "alt", "amount", "anon", "blurhash", "bolt11", "challenge", "client", "commit",
    "content-warning", "current_participants", "dep", "description", "dim", "emoji", "encrypted", "ends",
    "expiration", "extension", "file", "HEAD", "image", "license", "lnurl", "magnet", "maintainers", "method",
    "mls_ciphersuite", "mls_extensions", "mls_protocol_version", "name", "nonce", "option", "payload",
    "polltype", "preimage", "-", "proxy", "published_at", "recording", "relay", "relays", "repo", "request",
    "response", "runtime", "server", "", "size", "starts", "status", "streaming", "subject", "summary", "thumb",
    "title", "total_participants", "tracker", "", "url", "web", "word",
};
static const int32_t SINGLE_LETTER = 48, UNKNOWN = 59;

static std::string read_tag_kind(Reader &r) {
    int32_t i = r.i32();
    if (i == SINGLE_LETTER) {
        int32_t letter = r.i32();  // SingleLetterTag: Alphabet (A..Z from 1), then uppercase
        bool upper = r.boolean();
        if (letter < 1 || letter > 26) throw std::runtime_error("invalid Alphabet");
        return std::string(1, (char)((upper ? 'A' : 'a') + letter - 1));
    }
    if (i == UNKNOWN) return r.str();
    if (i < 1 || (size_t)i > TAG_KIND_NAMES.size()) throw std::runtime_error("invalid TagKind");
    return TAG_KIND_NAMES[i - 1];
}

// TagStandard variants (index from 1) and the names of the enums they carry.
enum { STD_EVENT = 1, STD_PUBLIC_KEY, STD_PUBLIC_KEY_REPORT, STD_COORDINATE, STD_HASHTAG, STD_IDENTIFIER,
       STD_EXPIRATION, STD_PROTECTED, STD_TITLE, STD_REFERENCE, STD_RELAY_METADATA };
static const std::vector<std::string> MARKERS = {"root", "reply"};
static const std::vector<std::string> REPORTS = {"nudity", "malware", "profanity", "illegal", "spam", "impersonation", "other"};
static const std::vector<std::string> RELAY_METADATA = {"read", "write"};

// The 1-based index of s in names, or 0.
static int32_t index_of(const std::vector<std::string> &names, const std::string &s) {
    auto it = std::find(names.begin(), names.end(), s);
    return it == names.end() ? 0 : (int32_t)(it - names.begin()) + 1;
}

static std::optional<RelayUrl> relay_at(const TagValues &t, size_t i) {
    if (t.size() <= i || t[i].empty()) return std::nullopt;
    return parse_relay_url(t[i]);
}

static void write_opt_relay(Writer &w, const std::optional<RelayUrl> &r) {
    w.opt(r, [&](const RelayUrl &u) { w.ptr(make_handle(u)); });
}

static void write_opt_index(Writer &w, int32_t index) {
    w.u8(index ? 1 : 0);
    if (index) w.i32(index);
}

// Writes the TagStandard of t; writes nothing and returns false when t is no standardized tag.
// Every value is parsed before the first handle is made, so a failure leaks none.
static bool write_standard(Writer &w, const TagValues &t) {
    if (t.empty()) return false;
    const std::string &n = t[0];
    if (n == "-") {
        w.i32(STD_PROTECTED);
        return true;
    }
    if (t.size() < 2) return false;
    const std::string &v = t[1];
    try {
        if (n == "e") {
            EventId id = parse_event_id(v);
            auto relay = relay_at(t, 2);
            int32_t marker = t.size() > 3 ? index_of(MARKERS, t[3]) : 0;
            std::optional<PublicKey> pk;
            if (t.size() > 4 && !t[4].empty()) pk = parse_public_key(t[4]);
            w.i32(STD_EVENT);
            w.ptr(make_handle(id));
            write_opt_relay(w, relay);
            write_opt_index(w, marker);
            w.opt(pk, [&](const PublicKey &p) { w.ptr(make_handle(p)); });
        } else if (n == "p") {
            PublicKey pk = parse_public_key(v);
            int32_t report = t.size() > 2 ? index_of(REPORTS, t[2]) : 0;
            if (report) {
                w.i32(STD_PUBLIC_KEY_REPORT);
                w.ptr(make_handle(pk));
                w.i32(report);
                return true;
            }
            auto relay = relay_at(t, 2);
            std::optional<std::string> alias;
            if (t.size() > 3) alias = t[3];
            w.i32(STD_PUBLIC_KEY);
            w.ptr(make_handle(pk));
            write_opt_relay(w, relay);
            w.opt(alias, [&](const std::string &s) { w.str(s); });
        } else if (n == "a") {
            Coordinate c = parse_coordinate(v);
            auto relay = relay_at(t, 2);
            w.i32(STD_COORDINATE);
            w.ptr(make_handle(c));
            write_opt_relay(w, relay);
        } else if (n == "t" || n == "d" || n == "title") {
            w.i32(n == "t" ? STD_HASHTAG : n == "d" ? STD_IDENTIFIER : STD_TITLE);
            w.str(v);
        } else if (n == "expiration") {
            if (v.empty() || v.find_first_not_of("0123456789") != std::string::npos) return false;
            uint64_t secs = std::stoull(v);
            w.i32(STD_EXPIRATION);
            w.ptr(make_handle(Timestamp{secs}));
        } else if (n == "r" && (v.rfind("ws://", 0) == 0 || v.rfind("wss://", 0) == 0)) {
            RelayUrl url = parse_relay_url(v);
            int32_t metadata = t.size() > 2 ? index_of(RELAY_METADATA, t[2]) : 0;
            w.i32(STD_RELAY_METADATA);
            w.ptr(make_handle(url));
            write_opt_index(w, metadata);
        } else if (n == "r") {
            w.i32(STD_REFERENCE);
            w.str(v);
        } else {
            return false;
        }
        return true;
    } catch (const std::exception &) {
        return false;
    }
}

static void write_tag(Writer &w, const TagValues &t) { w.ptr(make_handle(t)); }

static uint64_t hash_tags(const std::vector<TagValues> &tags) {
    std::string all;
    for (const auto &t : tags) {
        for (const auto &s : t) all += s + '\0';
        all += '\x01';
    }
    return std::hash<std::string>{}(all);
}

// Tag

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_tag(void *ptr, RustCallStatus *status) { return clone_handle<TagValues>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_tag(void *ptr, RustCallStatus *status) { free_handle<TagValues>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_tag_protected(RustCallStatus *status) { return make_handle(TagValues{"-"}); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_tag_public_key(void *public_key, RustCallStatus *status) {
    return make_handle(TagValues{"p", hex_encode(take<PublicKey>(public_key)->bytes)});
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_tag_public_key_report(void *public_key, RustBuffer report, RustCallStatus *status) {
    return call(status, [&] {
        std::string pk = hex_encode(take<PublicKey>(public_key)->bytes);
        int32_t r = take_buffer(report, [](Reader &rd) { return rd.i32(); });
        if (r < 1 || (size_t)r > REPORTS.size()) throw std::runtime_error("invalid Report");
        return make_handle(TagValues{"p", pk, REPORTS[r - 1]});
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_tag_reference(RustBuffer reference, RustCallStatus *status) {
    return call(status, [&] { return make_handle(TagValues{"r", take_string(reference)}); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_tag_relay_metadata(void *relay_url, RustBuffer metadata, RustCallStatus *status) {
    return call(status, [&] {
        TagValues t{"r", take<RelayUrl>(relay_url)->url};
        auto m = take_buffer(metadata, [](Reader &r) { return r.opt([&] { return r.i32(); }); });
        if (m) {
            if (*m < 1 || (size_t)*m > RELAY_METADATA.size()) throw std::runtime_error("invalid RelayMetadata");
            t.push_back(RELAY_METADATA[*m - 1]);
        }
        return make_handle(t);
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_tag_title(RustBuffer title, RustCallStatus *status) {
    return call(status, [&] { return make_handle(TagValues{"title", take_string(title)}); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_tag_as_standardized(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        auto t = take<TagValues>(ptr);
        Writer inner;
        Writer w;
        w.u8(write_standard(inner, *t) ? 1 : 0);
        w.out.insert(w.out.end(), inner.out.begin(), inner.out.end());
        return w.finish();
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_tag_as_vec(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        Writer w;
        w.seq(*take<TagValues>(ptr), [&](const std::string &s) { w.str(s); });
        return w.finish();
    });
}

// The tag's value: its second element, if any.
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_tag_content(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        auto t = take<TagValues>(ptr);
        Writer w;
        w.opt(t->size() > 1 ? std::optional<std::string>((*t)[1]) : std::nullopt, [&](const std::string &s) { w.str(s); });
        return w.finish();
    });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_tag_is_protected(void *ptr, RustCallStatus *status) {
    auto t = take<TagValues>(ptr);
    return !t->empty() && (*t)[0] == "-";
}

// NIP-10: an e tag with the reply marker.
EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_tag_is_reply(void *ptr, RustCallStatus *status) {
    auto t = take<TagValues>(ptr);
    return t->size() > 3 && (*t)[0] == "e" && (*t)[3] == "reply";
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_tag_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    return *take<TagValues>(ptr) == *take<TagValues>(other);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_tag_uniffi_trait_hash(void *ptr, RustCallStatus *status) {
    return hash_tags({*take<TagValues>(ptr)});
}

// Tags

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_tags(void *ptr, RustCallStatus *status) { return clone_handle<Tags>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_tags(void *ptr, RustCallStatus *status) { free_handle<Tags>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_tags_from_list(RustBuffer list, RustCallStatus *status) {
    return call(status, [&] {
        return make_handle(Tags{take_buffer(list, [](Reader &r) { return r.seq([&] { return *take<TagValues>(r.ptr()); }); })});
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_tags_parse(RustBuffer tags, RustCallStatus *status) {
    return call(status, [&] {
        auto list = take_buffer(tags, [](Reader &r) { return r.seq([&] { return r.seq([&] { return r.str(); }); }); });
        for (const auto &t : list)
            if (t.empty()) throw NostrError("Empty tag");
        return make_handle(Tags{list});
    });
}

// Runs f on the tags of the handle ptr and returns the buffer it writes.
template <class F> static RustBuffer with_tags(void *ptr, RustCallStatus *status, F f) {
    return call(status, [&] {
        auto tags = take<Tags>(ptr);
        Writer w;
        f(w, tags->list);
        return w.finish();
    });
}

// The values of the tags named name that parse with parse, as handles.
template <class P> static RustBuffer parsed_values(void *ptr, RustCallStatus *status, const char *name, P parse) {
    return with_tags(ptr, status, [&](Writer &w, const std::vector<TagValues> &list) {
        std::vector<decltype(parse(""))> out;
        for (const auto &t : list) {
            if (t.size() < 2 || t[0] != name) continue;
            try {
                out.push_back(parse(t[1]));
            } catch (const NostrError &) {
            }
        }
        w.seq(out, [&](const auto &v) { w.ptr(make_handle(v)); });
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_tags_coordinates(void *ptr, RustCallStatus *status) {
    return parsed_values(ptr, status, "a", parse_coordinate);
}
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_tags_event_ids(void *ptr, RustCallStatus *status) {
    return parsed_values(ptr, status, "e", parse_event_id);
}
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_tags_public_keys(void *ptr, RustCallStatus *status) {
    return parsed_values(ptr, status, "p", parse_public_key);
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_tags_expiration(void *ptr, RustCallStatus *status) {
    return with_tags(ptr, status, [&](Writer &w, const std::vector<TagValues> &list) {
        auto v = tag_value(list, "expiration");
        bool ok = v && !v->empty() && v->find_first_not_of("0123456789") == std::string::npos;
        w.u8(ok ? 1 : 0);
        if (ok) w.ptr(make_handle(Timestamp{std::stoull(*v)}));
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_tags_filter(void *ptr, RustBuffer kind, RustCallStatus *status) {
    return with_tags(ptr, status, [&](Writer &w, const std::vector<TagValues> &list) {
        std::string name = take_buffer(kind, read_tag_kind);
        std::vector<TagValues> out;
        std::copy_if(list.begin(), list.end(), std::back_inserter(out), [&](const TagValues &t) { return t[0] == name; });
        w.seq(out, [&](const TagValues &t) { write_tag(w, t); });
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_tags_filter_standardized(void *ptr, RustBuffer kind, RustCallStatus *status) {
    return with_tags(ptr, status, [&](Writer &w, const std::vector<TagValues> &list) {
        std::string name = take_buffer(kind, read_tag_kind);
        Writer items;
        int32_t count = 0;
        for (const auto &t : list)
            if (t[0] == name && write_standard(items, t)) count++;
        w.i32(count);
        w.out.insert(w.out.end(), items.out.begin(), items.out.end());
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_tags_find(void *ptr, RustBuffer kind, RustCallStatus *status) {
    return with_tags(ptr, status, [&](Writer &w, const std::vector<TagValues> &list) {
        std::string name = take_buffer(kind, read_tag_kind);
        auto it = std::find_if(list.begin(), list.end(), [&](const TagValues &t) { return t[0] == name; });
        w.opt(it == list.end() ? std::nullopt : std::optional<TagValues>(*it), [&](const TagValues &t) { write_tag(w, t); });
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_tags_find_standardized(void *ptr, RustBuffer kind, RustCallStatus *status) {
    return with_tags(ptr, status, [&](Writer &w, const std::vector<TagValues> &list) {
        std::string name = take_buffer(kind, read_tag_kind);
        for (const auto &t : list) {
            Writer item;
            if (t[0] == name && write_standard(item, t)) {
                w.u8(1);
                w.out.insert(w.out.end(), item.out.begin(), item.out.end());
                return;
            }
        }
        w.u8(0);
    });
}

static RustBuffer tag_at(void *ptr, RustCallStatus *status, std::function<std::optional<size_t>(size_t)> index) {
    return with_tags(ptr, status, [&](Writer &w, const std::vector<TagValues> &list) {
        auto i = index(list.size());
        w.opt(i && *i < list.size() ? std::optional<TagValues>(list[*i]) : std::nullopt, [&](const TagValues &t) { write_tag(w, t); });
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_tags_first(void *ptr, RustCallStatus *status) {
    return tag_at(ptr, status, [](size_t) { return std::optional<size_t>(0); });
}
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_tags_last(void *ptr, RustCallStatus *status) {
    return tag_at(ptr, status, [](size_t n) { return n ? std::optional<size_t>(n - 1) : std::nullopt; });
}
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_tags_get(void *ptr, uint64_t index, RustCallStatus *status) {
    return tag_at(ptr, status, [&](size_t) { return std::optional<size_t>(index); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_tags_hashtags(void *ptr, RustCallStatus *status) {
    return with_tags(ptr, status, [&](Writer &w, const std::vector<TagValues> &list) {
        std::vector<std::string> out;
        for (const auto &t : list)
            if (t.size() > 1 && t[0] == "t") out.push_back(t[1]);
        w.seq(out, [&](const std::string &s) { w.str(s); });
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_tags_identifier(void *ptr, RustCallStatus *status) {
    return with_tags(ptr, status, [&](Writer &w, const std::vector<TagValues> &list) {
        w.opt(tag_value(list, "d"), [&](const std::string &s) { w.str(s); });
    });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_tags_is_empty(void *ptr, RustCallStatus *status) { return take<Tags>(ptr)->list.empty(); }
EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_tags_len(void *ptr, RustCallStatus *status) { return take<Tags>(ptr)->list.size(); }

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_tags_to_vec(void *ptr, RustCallStatus *status) {
    return with_tags(ptr, status, [&](Writer &w, const std::vector<TagValues> &list) { w.seq(list, [&](const TagValues &t) { write_tag(w, t); }); });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_tags_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    return take<Tags>(ptr)->list == take<Tags>(other)->list;
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_tags_uniffi_trait_hash(void *ptr, RustCallStatus *status) {
    return hash_tags(take<Tags>(ptr)->list);
}
