// Stand-in for the native library nostr_sdk_ffi: the Nostr values that its objects hold.
#pragma once

#include "ffi.hpp"

#include <algorithm>

struct Timestamp {
    uint64_t secs;
};

struct Kind {
    uint16_t value;
};

// A Duration as FfiConverterDuration writes it: u64 seconds, then u32 nanoseconds.
struct DurationValue {
    uint64_t secs;
    uint32_t nanos;
    uint64_t ms() const { return secs * 1000 + nanos / 1000000; }
};
DurationValue read_duration(Reader &r);
// Milliseconds written as FfiConverterDuration reads a Duration.
inline void write_duration_ms(Writer &w, uint64_t ms) {
    w.u64(ms / 1000);
    w.u32((uint32_t)(ms % 1000 * 1000000));
}

// The kind numbers of KindStandard, in the order of its entries.
extern const std::vector<uint16_t> KIND_STANDARD;
bool kind_is_regular(uint16_t k);
bool kind_is_replaceable(uint16_t k);
bool kind_is_ephemeral(uint16_t k);
bool kind_is_addressable(uint16_t k);

uint64_t now_secs();

// Appends the values that to does not hold yet, in order.
template <class T> void add_unique(std::vector<T> &to, const std::vector<T> &values) {
    for (const auto &v : values)
        if (std::find(to.begin(), to.end(), v) == to.end()) to.push_back(v);
}

// ---- Keys, ids and events (NIP-01) ----

#include <array>
#include <nlohmann/json.hpp>

using json = nlohmann::json;
using Bytes = std::vector<uint8_t>;
using Bytes32 = std::array<uint8_t, 32>;

std::string hex_encode(const uint8_t *data, size_t len);
template <size_t N> std::string hex_encode(const std::array<uint8_t, N> &a) { return hex_encode(a.data(), N); }
inline std::string hex_encode(const Bytes &b) { return hex_encode(b.data(), b.size()); }
// Throws NostrError on bad hex or, when expected is not 0, on a wrong length.
Bytes hex_decode(const std::string &s, size_t expected = 0);
Bytes32 to_bytes32(const Bytes &b);
Bytes32 sha256(const std::string &data);
Bytes random_bytes(size_t n);

// Bech32 (NIP-19): data is the payload in bytes, converted to and from 5-bit groups here.
std::string bech32_encode(const std::string &hrp, const Bytes &data);
// Returns the hrp and the payload; throws NostrError on a bad string or checksum.
std::pair<std::string, Bytes> bech32_decode(const std::string &s);
// Strips a leading "nostr:" (NIP-21), if any.
std::string strip_nostr_uri(const std::string &s);

// An x-only public key; a secret key; a key pair.
struct PublicKey {
    Bytes32 bytes;
    bool operator==(const PublicKey &o) const { return bytes == o.bytes; }
};
struct SecretKey {
    Bytes32 bytes;
    bool operator==(const SecretKey &o) const { return bytes == o.bytes; }
};
struct Keys {
    SecretKey secret;
    PublicKey public_key;
};
struct EventId {
    Bytes32 bytes;
    bool operator==(const EventId &o) const { return bytes == o.bytes; }
};

// Parsing: hex, bech32 (npub / nsec / note) or a nostr: URI; throws NostrError.
PublicKey parse_public_key(const std::string &s);
SecretKey parse_secret_key(const std::string &s);
EventId parse_event_id(const std::string &s);
Keys keys_from_secret(const SecretKey &sk);
Keys generate_keys();

// A tag is its NIP-01 array of strings.
using TagValues = std::vector<std::string>;

struct UnsignedEvent {
    std::optional<EventId> id;
    PublicKey pubkey;
    uint64_t created_at;
    uint16_t kind;
    std::vector<TagValues> tags;
    std::string content;
};

struct Event {
    EventId id;
    PublicKey pubkey;
    uint64_t created_at;
    uint16_t kind;
    std::vector<TagValues> tags;
    std::string content;
    std::array<uint8_t, 64> sig;
};

// The NIP-01 id: sha256 of [0, pubkey, created_at, kind, tags, content].
EventId compute_event_id(const PublicKey &pk, uint64_t created_at, uint16_t kind,
                         const std::vector<TagValues> &tags, const std::string &content);
// Fills in the id, when missing, and signs with BIP-340; throws NostrError when the keys are not the author's.
Event sign_event(const UnsignedEvent &u, const Keys &keys);
// Adds a given signature; throws NostrError when it does not verify.
Event add_signature(const UnsignedEvent &u, const std::array<uint8_t, 64> &sig);
bool verify_id(const Event &e);
bool verify_signature(const Event &e);

json event_to_json(const Event &e);
json unsigned_to_json(const UnsignedEvent &u);
// Throws NostrError on a missing or malformed field.
Event event_from_json(const json &j);
UnsignedEvent unsigned_from_json(const json &j);
// Throws NostrError on bad JSON text.
json parse_json(const std::string &s);

// The value of the first tag whose name is name, if it has one.
std::optional<std::string> tag_value(const std::vector<TagValues> &tags, const std::string &name);

// Handles: PublicKey, SecretKey, Keys, EventId, Event, UnsignedEvent, Timestamp and Kind objects are
// shared_ptr boxes of the structs above (see make_handle / take / peek in ffi.hpp).

// Tags objects hold the NIP-01 arrays of their tags, in order.
struct Tags {
    std::vector<TagValues> list;
};

// A signer: the keys it signs with, a CustomNostrSigner implemented in Kotlin, or a NIP-46 remote signer.
struct CustomSigner;
struct NostrConnect;
struct NostrSigner {
    std::optional<Keys> keys;
    std::shared_ptr<CustomSigner> custom;
    std::shared_ptr<NostrConnect> remote;
    // A custom or remote signer is awaited: calls through it run on their own thread.
    bool awaited() const { return custom || remote; }
};
// Through the signer's backend (a custom or remote signer is awaited): a PublicKey handle; an Event handle.
void *signer_public_key(const std::shared_ptr<NostrSigner> &s);
void *sign_with(const std::shared_ptr<NostrSigner> &s, const std::shared_ptr<UnsignedEvent> &u);
// NIP-04 and NIP-44 through the signer's backend, by NIP-46 method name: nip04_encrypt, nip04_decrypt,
// nip44_encrypt or nip44_decrypt of text to or from pk.
std::string signer_cipher(const std::shared_ptr<NostrSigner> &s, const std::string &method, const PublicKey &pk, const std::string &text);
// NIP-46 (nostr_connect.cpp): a request to the remote signer and its result; throws NostrError with
// its error, or when no response comes within the connection's timeout.
std::string nostr_connect_request(NostrConnect &c, const std::string &method, const std::vector<std::string> &params);

// ---- NIP-04 and NIP-44 encryption ----

// Base64 with padding (RFC 4648); decoding throws NostrError on bad input.
std::string base64_encode(const Bytes &data);
Bytes base64_decode(const std::string &s);
// NIP-04: AES-256-CBC under the ECDH x coordinate; payload "base64(ciphertext)?iv=base64(iv)".
std::string nip04_encrypt(const SecretKey &sk, const PublicKey &pk, const std::string &plaintext);
std::string nip04_decrypt(const SecretKey &sk, const PublicKey &pk, const std::string &payload);
// NIP-44 v2: ChaCha20 + HMAC-SHA256 under HKDF keys; payload base64(0x02 || nonce || ciphertext || mac).
// Decryption throws NostrError on a bad version, length, MAC or padding.
std::string nip44_encrypt(const SecretKey &sk, const PublicKey &pk, const std::string &plaintext);
std::string nip44_decrypt(const SecretKey &sk, const PublicKey &pk, const std::string &payload);

// ---- Tags, coordinates, relay urls ----

// Tag objects are shared_ptr<TagValues> boxes (its NIP-01 array); Tags objects hold a Tags (above).

// A relay URL: ws:// or wss://, with scheme and host in lower case.
struct RelayUrl {
    std::string url;
    bool operator==(const RelayUrl &o) const { return url == o.url; }
};
// Throws NostrError unless s is a ws:// or wss:// URL with a host.
RelayUrl parse_relay_url(const std::string &s);
// A sequence of RelayUrl handles, as FfiConverterSequenceTypeRelayUrl reads it.
RustBuffer relay_url_list(const std::vector<RelayUrl> &list);
// The key=value pairs of a URI's query (after its '?'), in order, the values percent-decoded.
std::vector<std::pair<std::string, std::string>> uri_query(const std::string &uri);

// A NIP-01 address of a replaceable or addressable event: "kind:pubkey:identifier".
struct Coordinate {
    uint16_t kind;
    PublicKey public_key;
    std::string identifier;
    bool operator==(const Coordinate &o) const {
        return kind == o.kind && public_key == o.public_key && identifier == o.identifier;
    }
};
// Throws NostrError on a malformed coordinate.
Coordinate parse_coordinate(const std::string &s);
std::string coordinate_to_string(const Coordinate &c);

// NIP-19 naddr: a coordinate and relay hints.
struct Nip19Coordinate {
    Coordinate coordinate;
    std::vector<RelayUrl> relays;
};

// ---- Filters, events collections, databases ----

#include <map>
#include <set>

// A NIP-01 filter; ids and authors as lowercase hex; generic tags by their letter ("#e", "#t", ...).
struct Filter {
    std::optional<std::set<std::string>> ids, authors;
    std::optional<std::set<uint16_t>> kinds;
    std::optional<std::string> search;
    std::optional<uint64_t> since, until, limit;
    std::map<char, std::set<std::string>> generic_tags;
    bool operator==(const Filter &o) const {
        return ids == o.ids && authors == o.authors && kinds == o.kinds && search == o.search && since == o.since &&
               until == o.until && limit == o.limit && generic_tags == o.generic_tags;
    }
};
bool filter_match(const Filter &f, const Event &e);
json filter_to_json(const Filter &f);
// Throws NostrError on a malformed filter.
Filter filter_from_json(const json &j);

// A collection of events, newest first (ties by id), without duplicates.
struct Events {
    std::vector<Event> list;
};
Events make_events(std::vector<Event> list);

// The outcome of saving an event: success, or the reason (index from 1 in RejectedReason's order).
enum class RejectedReason : int32_t { Ephemeral = 1, Duplicate, Deleted, Replaced };
struct SaveEventStatus {
    std::optional<RejectedReason> rejected;
};

// A store of events; the handle of a NostrDatabase is a shared_ptr box of a Database.
struct Database {
    virtual ~Database() = default;
    virtual SaveEventStatus save_event(const Event &e) = 0;
    virtual std::optional<Event> event_by_id(const EventId &id) = 0;
    // Matching events, newest first, cut at the filter's limit.
    virtual std::vector<Event> query(const Filter &f) = 0;
    virtual uint64_t count(const Filter &f) = 0;
    virtual void remove(const Filter &f) = 0;
    virtual void wipe() = 0;
};

// The profile (NIP-01 kind 0 content): a JSON object.
struct Metadata {
    json obj;
};
// The author's newest profile among the kind-0 events that find gives for its filter, as
// Option<Metadata> (database.cpp): a database's, or a client's from its relays.
RustBuffer newest_metadata(const PublicKey &author, const std::function<std::vector<Event>(const Filter &)> &find);
// JsonValue as FfiConverterTypeJsonValue reads and writes it.
void write_json_value(Writer &w, const json &v);
json read_json_value(Reader &r);

// ---- EventBuilder and its records ----

// An event in the making: kind, content and tags, and how build() finishes it.
struct EventBuilder {
    uint16_t kind;
    std::string content;
    std::vector<TagValues> tags;
    std::optional<uint64_t> created_at;  // now, when absent
    uint8_t pow = 0;                     // NIP-13 difficulty in leading zero bits
    bool allow_self_tagging = false;     // when false, "p" tags of the author are dropped
    bool dedup_tags = false;
};

struct ImageDimensions {
    uint64_t width, height;
};
std::string dimensions_text(const ImageDimensions &d);  // "<width>x<height>"

// NIP-94 file metadata.
struct FileMetadata {
    std::string url, mime_type, hash;
    std::optional<std::pair<std::string, std::string>> aes_256_gcm;  // key, iv
    std::optional<uint64_t> size;
    std::optional<ImageDimensions> dim;
    std::optional<std::string> magnet, blurhash;
};

// Reads of the other parts' objects from their handles (the callee owns each handle it is given).
TagValues take_tag(void *h);
std::string take_relay_url(void *h);
std::string take_coordinate(void *h);  // "<kind>:<pubkey hex>:<identifier>"
std::string take_metadata_json(void *h);
std::string take_event_id_hex(void *h);
std::string take_public_key_hex(void *h);
// The same, read from a Kotlin converter's 8-byte handle in a buffer.
inline std::string read_relay_url(Reader &r) { return take_relay_url(r.ptr()); }
inline std::string read_coordinate(Reader &r) { return take_coordinate(r.ptr()); }
inline std::string read_event_id_hex(Reader &r) { return take_event_id_hex(r.ptr()); }
inline std::string read_public_key_hex(Reader &r) { return take_public_key_hex(r.ptr()); }
inline std::string read_string(Reader &r) { return r.str(); }

// ---- Gift wraps (NIP-59) ----

// A sequence of Tag handles, as FfiConverterSequenceTypeTag writes it.
std::vector<TagValues> take_tags(RustBuffer tags);
// A kind 1059 gift wrap for the receiver, from a fresh random key, of a kind 13 seal signed by the
// signer, of the rumor (its id filled in); the extra tags go on the wrap.
Event gift_wrap(const std::shared_ptr<NostrSigner> &s, const PublicKey &receiver, UnsignedEvent rumor,
                const std::vector<TagValues> &extra_tags);
// NIP-17: a kind 14 rumor by the signer, tagging the receiver, with the extra tags, gift-wrapped for the receiver.
Event private_msg(const std::shared_ptr<NostrSigner> &s, const PublicKey &receiver, const std::string &message,
                  const std::vector<TagValues> &rumor_extra_tags);

// ---- Shared with the local relay ----

// NIP-13: the number of leading zero bits of an id (event_builder.cpp).
int leading_zero_bits(const EventId &id);
// A store with the rules of database.cpp, kept in memory only.
std::shared_ptr<Database> memory_database();

// ---- Relay and client messages (NIP-01, NIP-42, NIP-45, NIP-77) ----

// A message from a relay; type is its variant in RelayMessageEnum.
struct RelayMessage {
    enum Type : int32_t { EventMsg = 1, Ok, EndOfStoredEvents, Notice, Closed, Auth, Count, NegMsg, NegErr } type;
    std::string subscription_id;
    std::optional<Event> event;  // EVENT
    EventId event_id{};          // OK
    bool status = false;         // OK
    std::string message;         // OK, NOTICE, CLOSED, NEG-MSG, NEG-ERR; the challenge of AUTH
    uint64_t count = 0;          // COUNT
};
json relay_message_to_json(const RelayMessage &m);
// Throws NostrError on a malformed message or an unknown verb.
RelayMessage relay_message_from_json(const json &j);

// A message from a client; type is its variant in ClientMessageEnum.
struct ClientMessage {
    enum Type : int32_t { EventMsg = 1, Req, Count, Close, Auth, NegOpen, NegMsg, NegClose } type;
    std::string subscription_id;
    std::optional<Event> event;      // EVENT, AUTH
    std::vector<Filter> filters;     // REQ, COUNT (one or more); NEG-OPEN (one)
    std::optional<uint8_t> id_size;  // NEG-OPEN
    std::string message;             // NEG-OPEN (the initial message), NEG-MSG
};
json client_message_to_json(const ClientMessage &m);
// Throws NostrError on a malformed message or an unknown verb.
ClientMessage client_message_from_json(const json &j);

// ---- Client and relay connections ----

// The unsigned event that a builder makes for its author (see event_builder.cpp).
UnsignedEvent build_unsigned(const EventBuilder &b, const PublicKey &author);
// The builder's event for the signer's public key, signed by the signer (a custom or remote one is awaited).
Event sign_builder(const std::shared_ptr<NostrSigner> &s, const EventBuilder &b);

// ---- Set reconciliation (NIP-77, Negentropy protocol v1) ----

// An item of a set: an event's created_at and id; both sides order their items by the two.
struct NegItem {
    uint64_t timestamp;
    Bytes32 id;
    bool operator<(const NegItem &o) const { return timestamp != o.timestamp ? timestamp < o.timestamp : id < o.id; }
};
NegItem neg_item(const Event &e);
// The initiator's first message (hex): one range over everything, as the list of the sorted items' ids.
std::string neg_initiate(const std::vector<NegItem> &items);
// Answers a message (hex) over the sorted items: a Skip range stays skipped, any other range is
// answered with the list of the ids held in it; but the initiator, given an id list, adds the ids
// that only it holds to have and those that only the other side holds to need, and skips the range.
// The initiator gets "" once nothing is left to send. Throws NostrError on a malformed message.
std::string neg_reconcile(const std::string &hex_msg, const std::vector<NegItem> &items, bool initiator,
                          std::vector<Bytes32> *have = nullptr, std::vector<Bytes32> *need = nullptr);
