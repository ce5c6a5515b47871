// Stand-in for the native library nostr_sdk_ffi: the EventBuilder constructors, each giving the kind,
// tags and content that its NIP sets for the input (NIP-01/02/09/22/28/34/42/51/53/58/72/90/94/98 and
// NIP-15 products, NIP-17 rumors, NIP-32 labels); and JobFeedbackData (NIP-90 job feedback).
#include "nostr.hpp"

#include <algorithm>
#include <cctype>

using TagList = std::vector<TagValues>;
using Strings = std::vector<std::string>;

static void *builder(uint16_t kind, std::string content, TagList tags = {}) {
    return make_handle(EventBuilder{kind, std::move(content), std::move(tags)});
}

static Strings read_strings(Reader &r) { return r.seq([&] { return r.str(); }); }
static Strings read_coordinates(Reader &r) { return r.seq([&] { return read_coordinate(r); }); }
static Strings read_event_ids(Reader &r) { return r.seq([&] { return read_event_id_hex(r); }); }
static Strings read_public_keys(Reader &r) { return r.seq([&] { return read_public_key_hex(r); }); }
static Strings read_relay_urls(Reader &r) { return r.seq([&] { return read_relay_url(r); }); }
static std::optional<std::string> read_opt_string(Reader &r) { return r.opt([&] { return r.str(); }); }
static std::optional<std::string> read_opt_relay_url(Reader &r) { return r.opt([&] { return read_relay_url(r); }); }
static std::optional<std::string> take_opt_string(RustBuffer b) { return take_buffer(b, read_opt_string); }

static void add(TagList &tags, const std::string &name, const Strings &values) {
    for (const auto &v : values) tags.push_back({name, v});
}
// A tag with a value when there is one.
static void add(TagList &tags, const std::string &name, const std::optional<std::string> &value) {
    if (value) tags.push_back({name, *value});
}
// A tag holding a whole list (NIP-34 "web", "clone"...; NIP-53 "relays"), when the list is not empty.
static void add_list(TagList &tags, const std::string &name, const Strings &values) {
    if (values.empty()) return;
    TagValues t{name};
    t.insert(t.end(), values.begin(), values.end());
    tags.push_back(t);
}
static TagList with_identifier(const std::string &identifier, TagList tags) {
    tags.insert(tags.begin(), TagValues{"d", identifier});
    return tags;
}

// "<kind>:<pubkey>:<identifier>" split in three.
static Strings split_coordinate(const std::string &c) {
    size_t a = c.find(':'), b = c.find(':', a + 1);
    return {c.substr(0, a), c.substr(a + 1, b - a - 1), c.substr(b + 1)};
}

// NIP-01 profile (kind 0) and NIP-28 channels (40-44).
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_metadata(void *metadata, RustCallStatus *status) {
    return call(status, [&] { return builder(0, take_metadata_json(metadata)); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_channel(void *metadata, RustCallStatus *status) {
    return call(status, [&] { return builder(40, take_metadata_json(metadata)); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_channel_metadata(void *channel_id, void *metadata, RustBuffer relay_url, RustCallStatus *status) {
    return call(status, [&] {
        TagValues e{"e", take_event_id_hex(channel_id)};
        std::string content = take_metadata_json(metadata);
        if (auto relay = take_buffer(relay_url, read_opt_relay_url)) e.push_back(*relay);
        return builder(41, content, {e});
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_channel_msg(void *channel_id, void *relay_url, RustBuffer content, RustCallStatus *status) {
    return call(status, [&] {
        TagValues e{"e", take_event_id_hex(channel_id), take_relay_url(relay_url), "root"};
        return builder(42, take_string(content), {e});
    });
}

static std::string reason_content(const std::optional<std::string> &reason) {
    return reason ? json{{"reason", *reason}}.dump() : "";
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_hide_channel_msg(void *message_id, RustBuffer reason, RustCallStatus *status) {
    return call(status, [&] {
        TagValues e{"e", take_event_id_hex(message_id)};
        return builder(43, reason_content(take_opt_string(reason)), {e});
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_mute_channel_user(void *public_key, RustBuffer reason, RustCallStatus *status) {
    return call(status, [&] {
        TagValues p{"p", take_public_key_hex(public_key)};
        return builder(44, reason_content(take_opt_string(reason)), {p});
    });
}

// NIP-02 contact list: ["p", <pubkey>, <relay>, <petname>].
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_contact_list(RustBuffer contacts, RustCallStatus *status) {
    return call(status, [&] {
        TagList tags = take_buffer(contacts, [](Reader &r) {
            return r.seq([&] {
                TagValues t{"p", read_public_key_hex(r)};
                auto relay = read_opt_relay_url(r);
                auto alias = read_opt_string(r);
                if (relay || alias) t.push_back(relay.value_or(""));
                if (alias) t.push_back(*alias);
                return t;
            });
        });
        return builder(3, "", tags);
    });
}

// NIP-09 deletion request: the events and addresses, and the reason as content.
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_delete(RustBuffer request, RustCallStatus *status) {
    return call(status, [&] {
        return take_buffer(request, [](Reader &r) {
            TagList tags;
            add(tags, "e", read_event_ids(r));
            add(tags, "a", read_coordinates(r));
            return builder(5, read_opt_string(r).value_or(""), tags);
        });
    });
}

// NIP-42 client authentication.
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_auth(RustBuffer challenge, void *relay_url, RustCallStatus *status) {
    return call(status, [&] {
        std::string c = take_string(challenge);
        return builder(22242, "", {{"relay", take_relay_url(relay_url)}, {"challenge", c}});
    });
}

// NIP-22 comment: the root scope in upper-case tags, the parent in lower-case ones.
struct CommentScope {
    std::string letter, value;
    std::optional<std::string> hint, kind, pubkey;
};

// NIP-73 external content ids and their "k" values.
static std::pair<std::string, std::string> read_external_id(Reader &r) {
    static const char *prefixes[] = {"", "#", "geo:", "isbn:", "podcast:guid:", "podcast:item:guid:",
                                     "podcast:publisher:guid:", "isan:", "doi:"};
    static const char *kinds[] = {"web", "#", "geo", "isbn", "podcast:guid", "podcast:item:guid",
                                  "podcast:publisher:guid", "isan", "doi"};
    int32_t v = r.i32();
    if (v >= 1 && v <= 9) {
        std::string s = r.str();
        if (v == 2) std::transform(s.begin(), s.end(), s.begin(), [](unsigned char c) { return std::tolower(c); });
        return {prefixes[v - 1] + s, kinds[v - 1]};
    }
    if (v != 10 && v != 11) throw std::runtime_error("invalid ExternalContentId");
    std::string chain = r.str(), item = r.str();
    auto chain_id = read_opt_string(r);
    std::string what = v == 10 ? "tx" : "address";
    return {chain + (chain_id ? ":" + *chain_id : "") + ":" + what + ":" + item, chain + ":" + what};
}

static CommentScope read_comment_target(Reader &r) {
    CommentScope t;
    int32_t v = r.i32();
    if (v == 1) {
        t.letter = "e";
        t.value = read_event_id_hex(r);
        t.hint = read_opt_relay_url(r);
        t.pubkey = r.opt([&] { return read_public_key_hex(r); });
        t.kind = r.opt([&] { return std::to_string(take<Kind>(r.ptr())->value); });
    } else if (v == 2) {
        t.letter = "a";
        t.value = read_coordinate(r);
        t.hint = read_opt_relay_url(r);
        Strings parts = split_coordinate(t.value);
        t.kind = parts[0];
        t.pubkey = parts[1];
    } else if (v == 3) {
        t.letter = "i";
        std::tie(t.value, t.kind) = read_external_id(r);
        t.hint = read_opt_string(r);
    } else {
        throw std::runtime_error("invalid CommentTarget");
    }
    return t;
}

static void add_comment_target(TagList &tags, const CommentScope &t, bool root) {
    auto name = [&](const std::string &n) { return root ? std::string(1, (char)std::toupper(n[0])) : n; };
    TagValues main{name(t.letter), t.value};
    if (t.hint || (t.letter == "e" && t.pubkey)) main.push_back(t.hint.value_or(""));
    if (t.letter == "e" && t.pubkey) main.push_back(*t.pubkey);
    tags.push_back(main);
    if (t.kind) tags.push_back({name("k"), *t.kind});
    if (t.pubkey) tags.push_back({name("p"), *t.pubkey});
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_comment(RustBuffer content, RustBuffer comment_to, RustBuffer root, RustCallStatus *status) {
    return call(status, [&] {
        std::string text = take_string(content);
        CommentScope parent = take_buffer(comment_to, read_comment_target);
        auto root_target = take_buffer(root, [](Reader &r) { return r.opt([&] { return read_comment_target(r); }); });
        TagList tags;
        add_comment_target(tags, root_target ? *root_target : parent, true);
        add_comment_target(tags, parent, false);
        return builder(1111, text, tags);
    });
}

// NIP-58 badges.
static std::pair<std::string, std::optional<ImageDimensions>> read_image(Reader &r) {
    std::string url = r.str();
    auto dim = r.opt([&] { ImageDimensions d; d.width = r.u64(); d.height = r.u64(); return d; });
    return {url, dim};
}
static TagValues image_tag(const std::string &name, const std::string &url, const std::optional<ImageDimensions> &dim) {
    TagValues t{name, url};
    if (dim) t.push_back(dimensions_text(*dim));
    return t;
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_define_badge(RustBuffer badge_id, RustBuffer name, RustBuffer description, RustBuffer image,
                                                                          RustBuffer image_dimensions, RustBuffer thumbnails, RustCallStatus *status) {
    return call(status, [&] {
        TagList tags{{"d", take_string(badge_id)}};
        add(tags, "name", take_opt_string(name));
        add(tags, "description", take_opt_string(description));
        auto img = take_opt_string(image);
        auto dim = take_buffer(image_dimensions, [](Reader &r) { return r.opt([&] { ImageDimensions d; d.width = r.u64(); d.height = r.u64(); return d; }); });
        if (img) tags.push_back(image_tag("image", *img, dim));
        auto thumbs = take_buffer(thumbnails, [](Reader &r) { return r.seq([&] { return read_image(r); }); });
        for (const auto &t : thumbs) tags.push_back(image_tag("thumb", t.first, t.second));
        return builder(30009, "", tags);
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_award_badge(void *badge_definition, RustBuffer awarded_public_keys, RustCallStatus *status) {
    return call(status, [&] {
        auto def = take<Event>(badge_definition);
        Strings keys = take_buffer(awarded_public_keys, read_public_keys);
        auto d = tag_value(def->tags, "d");
        if (def->kind != 30009 || !d) throw NostrError("The event is not a badge definition");
        TagList tags{{"a", "30009:" + hex_encode(def->pubkey.bytes) + ":" + *d}};
        add(tags, "p", keys);
        return builder(8, "", tags);
    });
}

// NIP-51 lists (replaceable, 10000-10030) and sets (addressable, with a "d" identifier).
static TagList bookmark_tags(Reader &r) {
    TagList tags;
    add(tags, "e", read_event_ids(r));
    add(tags, "a", read_coordinates(r));
    add(tags, "t", read_strings(r));
    add(tags, "r", read_strings(r));
    return tags;
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_bookmarks(RustBuffer list, RustCallStatus *status) {
    return call(status, [&] { return builder(10003, "", take_buffer(list, bookmark_tags)); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_bookmarks_set(RustBuffer identifier, RustBuffer list, RustCallStatus *status) {
    return call(status, [&] {
        std::string id = take_string(identifier);
        return builder(30003, "", with_identifier(id, take_buffer(list, bookmark_tags)));
    });
}

static TagList emoji_tags(Reader &r) {
    return r.seq([&] { TagValues t{"emoji", r.str()}; t.push_back(r.str()); return t; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_emojis(RustBuffer list, RustCallStatus *status) {
    return call(status, [&] {
        return take_buffer(list, [](Reader &r) {
            TagList tags = emoji_tags(r);
            add(tags, "a", read_coordinates(r));
            return builder(10030, "", tags);
        });
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_emoji_set(RustBuffer identifier, RustBuffer emojis, RustCallStatus *status) {
    return call(status, [&] {
        std::string id = take_string(identifier);
        return builder(30030, "", with_identifier(id, take_buffer(emojis, emoji_tags)));
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_follow_set(RustBuffer identifier, RustBuffer public_keys, RustCallStatus *status) {
    return call(status, [&] {
        TagList tags{{"d", take_string(identifier)}};
        add(tags, "p", take_buffer(public_keys, read_public_keys));
        return builder(30000, "", tags);
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_interests(RustBuffer list, RustCallStatus *status) {
    return call(status, [&] {
        return take_buffer(list, [](Reader &r) {
            TagList tags;
            add(tags, "t", read_strings(r));
            add(tags, "a", read_coordinates(r));
            return builder(10015, "", tags);
        });
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_interest_set(RustBuffer identifier, RustBuffer hashtags, RustCallStatus *status) {
    return call(status, [&] {
        TagList tags{{"d", take_string(identifier)}};
        add(tags, "t", take_buffer(hashtags, read_strings));
        return builder(30015, "", tags);
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_articles_curation_set(RustBuffer identifier, RustBuffer list, RustCallStatus *status) {
    return call(status, [&] {
        TagList tags{{"d", take_string(identifier)}};
        take_buffer(list, [&](Reader &r) {
            add(tags, "a", read_coordinates(r));
            add(tags, "e", read_event_ids(r));
        });
        return builder(30004, "", tags);
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_blocked_relays(RustBuffer relays, RustCallStatus *status) {
    return call(status, [&] {
        TagList tags;
        add(tags, "relay", take_buffer(relays, read_relay_urls));
        return builder(10006, "", tags);
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_pinned_notes(RustBuffer ids, RustCallStatus *status) {
    return call(status, [&] {
        TagList tags;
        add(tags, "e", take_buffer(ids, read_event_ids));
        return builder(10001, "", tags);
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_mute_list(RustBuffer list, RustCallStatus *status) {
    return call(status, [&] {
        return take_buffer(list, [](Reader &r) {
            TagList tags;
            add(tags, "p", read_public_keys(r));
            add(tags, "t", read_strings(r));
            add(tags, "e", read_event_ids(r));
            add(tags, "word", read_strings(r));
            return builder(10000, "", tags);
        });
    });
}

// NIP-72 communities a user belongs to (a NIP-51 list).
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_communities(RustBuffer communities, RustCallStatus *status) {
    return call(status, [&] {
        TagList tags;
        add(tags, "a", take_buffer(communities, read_coordinates));
        return builder(10004, "", tags);
    });
}

// NIP-32 label.
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_label(RustBuffer label_namespace, RustBuffer label, RustCallStatus *status) {
    return call(status, [&] {
        std::string ns = take_string(label_namespace);
        return builder(1985, "", {{"L", ns}, {"l", take_string(label), ns}});
    });
}

// NIP-23 long-form content.
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_long_form_text_note(RustBuffer content, RustCallStatus *status) {
    return call(status, [&] { return builder(30023, take_string(content)); });
}

// NIP-17 chat message, unsigned, to be sealed and gift-wrapped.
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_private_msg_rumor(void *receiver, RustBuffer message, RustCallStatus *status) {
    return call(status, [&] {
        TagValues p{"p", take_public_key_hex(receiver)};
        return builder(14, take_string(message), {p});
    });
}

// NIP-53 live activities.
static TagValues person_tag(Reader &r, const char *marker) {
    TagValues t{"p", read_public_key_hex(r)};
    t.push_back(read_opt_relay_url(r).value_or(""));
    t.push_back(marker);
    return t;
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_live_event(RustBuffer live_event, RustCallStatus *status) {
    return call(status, [&] {
        return take_buffer(live_event, [](Reader &r) {
            TagList tags{{"d", r.str()}};
            add(tags, "title", read_opt_string(r));
            add(tags, "summary", read_opt_string(r));
            if (auto img = r.opt([&] { return read_image(r); })) tags.push_back(image_tag("image", img->first, img->second));
            add(tags, "t", read_strings(r));
            add(tags, "streaming", read_opt_string(r));
            add(tags, "recording", read_opt_string(r));
            auto secs = [&] { return r.opt([&] { return std::to_string(take<Timestamp>(r.ptr())->secs); }); };
            add(tags, "starts", secs());
            add(tags, "ends", secs());
            add(tags, "status", r.opt([&] {
                static const char *names[] = {"planned", "live", "ended"};
                int32_t v = r.i32();
                if (v >= 1 && v <= 3) return std::string(names[v - 1]);
                if (v == 4) return r.str();
                throw std::runtime_error("invalid LiveEventStatus");
            }));
            auto count = [&] { return r.opt([&] { return std::to_string(r.u64()); }); };
            add(tags, "current_participants", count());
            add(tags, "total_participants", count());
            add_list(tags, "relays", read_relay_urls(r));
            r.opt([&] {
                TagValues host = person_tag(r, "Host");
                if (auto proof = read_opt_string(r)) host.push_back(*proof);
                tags.push_back(host);
                return 0;
            });
            for (auto &t : r.seq([&] { return person_tag(r, "Speaker"); })) tags.push_back(t);
            for (auto &t : r.seq([&] { return person_tag(r, "Participant"); })) tags.push_back(t);
            return builder(30311, "", tags);
        });
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_live_event_msg(RustBuffer live_event_id, void *live_event_host, RustBuffer content,
                                                                            RustBuffer relay_url, RustCallStatus *status) {
    return call(status, [&] {
        std::string id = take_string(live_event_id);
        TagValues a{"a", "30311:" + take_public_key_hex(live_event_host) + ":" + id};
        std::string text = take_string(content);
        if (auto relay = take_buffer(relay_url, read_opt_relay_url)) a.push_back(*relay);
        return builder(1311, text, {a});
    });
}

// NIP-90 data vending machines.
static bool is_job_request(uint16_t k) { return k >= 5000 && k < 6000; }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_job_request(void *kind, RustCallStatus *status) {
    return call(status, [&] {
        uint16_t k = take<Kind>(kind)->value;
        if (!is_job_request(k)) throw NostrError("Wrong kind: a job request is 5000-5999");
        return builder(k, "");
    });
}

static TagValues amount_tag(uint64_t millisats, const std::optional<std::string> &bolt11) {
    TagValues t{"amount", std::to_string(millisats)};
    if (bolt11) t.push_back(*bolt11);
    return t;
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_job_result(void *job_request, RustBuffer payload, uint64_t millisats, RustBuffer bolt11,
                                                                        RustCallStatus *status) {
    return call(status, [&] {
        auto req = take<Event>(job_request);
        std::string content = take_string(payload);
        auto invoice = take_opt_string(bolt11);
        if (!is_job_request(req->kind)) throw NostrError("The event is not a job request");
        TagList tags{{"request", event_to_json(*req).dump()}, {"e", hex_encode(req->id.bytes)}, {"p", hex_encode(req->pubkey.bytes)}};
        for (const auto &t : req->tags)
            if (!t.empty() && t[0] == "i") tags.push_back(t);
        tags.push_back(amount_tag(millisats, invoice));
        return builder(req->kind + 1000, content, tags);
    });
}

struct JobFeedbackData {
    Event request;
    std::string status;
    std::optional<std::string> extra_info, payload;
    std::optional<std::pair<uint64_t, std::optional<std::string>>> amount;
};

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_jobfeedbackdata(void *ptr, RustCallStatus *status) { return clone_handle<JobFeedbackData>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_jobfeedbackdata(void *ptr, RustCallStatus *status) { free_handle<JobFeedbackData>(ptr); }

// The status is a DataVendingMachineStatus, in the order of its entries.
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_jobfeedbackdata_new(void *job_request, RustBuffer feedback_status, RustCallStatus *status) {
    return call(status, [&] {
        static const char *names[] = {"payment-required", "processing", "error", "success", "partial"};
        int32_t v = take_buffer(feedback_status, [](Reader &r) { return r.i32(); });
        if (v < 1 || v > 5) throw std::runtime_error("invalid DataVendingMachineStatus");
        return make_handle(JobFeedbackData{*take<Event>(job_request), names[v - 1]});
    });
}

template <class F> static void *with_feedback(void *ptr, RustCallStatus *status, F f) {
    return call(status, [&] {
        JobFeedbackData d = *take<JobFeedbackData>(ptr);
        f(d);
        return make_handle(std::move(d));
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_jobfeedbackdata_extra_info(void *ptr, RustBuffer info, RustCallStatus *status) {
    std::string s = take_string(info);
    return with_feedback(ptr, status, [&](JobFeedbackData &d) { d.extra_info = s; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_jobfeedbackdata_amount(void *ptr, uint64_t millisats, RustBuffer bolt11, RustCallStatus *status) {
    return with_feedback(ptr, status, [&](JobFeedbackData &d) { d.amount = std::make_pair(millisats, take_opt_string(bolt11)); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_jobfeedbackdata_payload(void *ptr, RustBuffer payload, RustCallStatus *status) {
    std::string s = take_string(payload);
    return with_feedback(ptr, status, [&](JobFeedbackData &d) { d.payload = s; });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_job_feedback(void *data, RustCallStatus *status) {
    return call(status, [&] {
        auto d = take<JobFeedbackData>(data);
        TagValues st{"status", d->status};
        if (d->extra_info) st.push_back(*d->extra_info);
        TagList tags{st, {"e", hex_encode(d->request.id.bytes)}, {"p", hex_encode(d->request.pubkey.bytes)}};
        if (d->amount) tags.push_back(amount_tag(d->amount->first, d->amount->second));
        return builder(7000, d->payload.value_or(""), tags);
    });
}

// NIP-94 file metadata.
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_file_metadata(RustBuffer description, void *metadata, RustCallStatus *status) {
    return call(status, [&] {
        std::string text = take_string(description);
        auto m = take<FileMetadata>(metadata);
        TagList tags{{"url", m->url}, {"m", m->mime_type}, {"x", m->hash}};
        if (m->aes_256_gcm) tags.push_back({"aes-256-gcm", m->aes_256_gcm->first, m->aes_256_gcm->second});
        if (m->size) tags.push_back({"size", std::to_string(*m->size)});
        if (m->dim) tags.push_back({"dim", dimensions_text(*m->dim)});
        add(tags, "magnet", m->magnet);
        add(tags, "blurhash", m->blurhash);
        return builder(1063, text, tags);
    });
}

// NIP-98 HTTP auth; the method is an HttpMethod, in the order of its entries.
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_http_auth(RustBuffer data, RustCallStatus *status) {
    return call(status, [&] {
        return take_buffer(data, [](Reader &r) {
            static const char *methods[] = {"GET", "POST", "PUT", "PATCH"};
            TagList tags{{"u", r.str()}};
            int32_t m = r.i32();
            if (m < 1 || m > 4) throw std::runtime_error("invalid HttpMethod");
            tags.push_back({"method", methods[m - 1]});
            add(tags, "payload", read_opt_string(r));
            return builder(27235, "", tags);
        });
    });
}

// NIP-34 git: repositories are addressed as 30617:<owner>:<id>.
static TagList repository_tags(const std::string &coordinate) {
    Strings parts = split_coordinate(coordinate);
    if (parts[0] != "30617") throw NostrError("The coordinate is not a git repository announcement");
    return {{"a", coordinate}, {"p", parts[1]}};
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_git_repository_announcement(RustBuffer data, RustCallStatus *status) {
    return call(status, [&] {
        return take_buffer(data, [](Reader &r) {
            TagList tags{{"d", r.str()}};
            add(tags, "name", read_opt_string(r));
            add(tags, "description", read_opt_string(r));
            add_list(tags, "web", read_strings(r));
            add_list(tags, "clone", read_strings(r));
            add_list(tags, "relays", read_relay_urls(r));
            if (auto euc = read_opt_string(r)) tags.push_back({"r", *euc, "euc"});
            add_list(tags, "maintainers", read_public_keys(r));
            return builder(30617, "", tags);
        });
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_git_issue(RustBuffer issue, RustCallStatus *status) {
    return call(status, [&] {
        return take_buffer(issue, [](Reader &r) {
            TagList tags = repository_tags(read_coordinate(r));
            std::string content = r.str();
            add(tags, "subject", read_opt_string(r));
            add(tags, "t", read_strings(r));
            return builder(1621, content, tags);
        });
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_git_patch(RustBuffer patch, RustCallStatus *status) {
    return call(status, [&] {
        return take_buffer(patch, [](Reader &r) {
            TagList tags = repository_tags(read_coordinate(r));
            std::string content;
            int32_t v = r.i32();
            if (v == 1) {  // cover letter, in the form git format-patch gives it
                std::string title = r.str(), description = r.str(), last_commit = r.str();
                uint64_t commits = r.u64();
                content = "From " + last_commit + " Mon Sep 17 00:00:00 2001\nSubject: [PATCH 0/" + std::to_string(commits) + "] " +
                          title + "\n\n" + description;
                tags.push_back({"t", "cover-letter"});
            } else if (v == 2) {
                content = r.str();
                std::string commit = r.str(), parent = r.str();
                auto sig = read_opt_string(r);
                auto name = read_opt_string(r), email = read_opt_string(r);
                uint64_t secs = take<Timestamp>(r.ptr())->secs;
                int32_t offset = r.i32();
                tags.push_back({"commit", commit});
                tags.push_back({"r", commit});
                tags.push_back({"parent-commit", parent});
                tags.push_back({"commit-pgp-sig", sig.value_or("")});
                tags.push_back({"committer", name.value_or(""), email.value_or(""), std::to_string(secs), std::to_string(offset)});
            } else {
                throw std::runtime_error("invalid GitPatchContent");
            }
            tags.push_back({"r", r.str()});  // the repository's earliest unique commit
            add(tags, "t", read_strings(r));
            return builder(1617, content, tags);
        });
    });
}
