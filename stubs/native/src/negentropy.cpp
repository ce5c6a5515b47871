// Stand-in for the native library nostr_sdk_ffi: set reconciliation messages (NIP-77, Negentropy
// protocol v1), read and written in the plainest valid form. A message is the version byte 0x61,
// then ranges: an upper bound (timestamp as a varint, delta-encoded +1 with 0 for infinity; an id
// prefix with its length), a mode (0 Skip, 1 Fingerprint, 2 IdList) and its payload. Ranges are
// answered with id lists; fingerprints are read past, never computed.
#include "nostr.hpp"

#include <algorithm>
#include <limits>

namespace {

const uint8_t VERSION = 0x61;
const uint64_t INFINITY_TS = std::numeric_limits<uint64_t>::max();
enum Mode : uint64_t { Skip = 0, Fingerprint = 1, IdList = 2 };

// A range's bound: a timestamp and an id prefix (zero-padded here, its length kept).
struct Bound {
    uint64_t timestamp = 0;
    Bytes32 id{};
    size_t prefix = 0;
};

bool below(const NegItem &item, const Bound &b) { return item < NegItem{b.timestamp, b.id}; }

// The items in [lower, upper).
std::vector<const NegItem *> in_range(const std::vector<NegItem> &items, const Bound &lower, const Bound &upper) {
    std::vector<const NegItem *> out;
    for (const auto &item : items)
        if (!below(item, lower) && below(item, upper)) out.push_back(&item);
    return out;
}

struct MsgReader {
    Bytes data;
    size_t pos = 0;
    uint64_t last_ts = 0;
    bool done() const { return pos >= data.size(); }
    uint8_t byte() {
        if (done()) throw NostrError("negentropy: truncated message");
        return data[pos++];
    }
    uint64_t varint() {
        uint64_t v = 0;
        for (;;) {
            uint8_t b = byte();
            v = v << 7 | (b & 0x7f);
            if (!(b & 0x80)) return v;
        }
    }
    Bytes32 id(size_t len) {
        if (len > 32 || pos + len > data.size()) throw NostrError("negentropy: bad id");
        Bytes32 out{};
        std::copy(data.begin() + pos, data.begin() + pos + len, out.begin());
        pos += len;
        return out;
    }
    Bound bound() {
        Bound b;
        uint64_t t = varint();
        b.timestamp = t == 0 || last_ts == INFINITY_TS ? INFINITY_TS : last_ts + (t - 1);
        last_ts = b.timestamp;
        b.prefix = varint();
        b.id = id(b.prefix);
        return b;
    }
};

struct MsgWriter {
    Bytes out{VERSION};
    uint64_t last_ts = 0;
    void varint(uint64_t v) {
        Bytes groups;
        do {
            groups.push_back(v & 0x7f);
            v >>= 7;
        } while (v);
        for (size_t i = groups.size(); i-- > 0;) out.push_back(groups[i] | (i ? 0x80 : 0));
    }
    void bound(const Bound &b) {
        if (b.timestamp == INFINITY_TS) {
            varint(0);
        } else {
            varint(b.timestamp - last_ts + 1);
        }
        last_ts = b.timestamp;
        varint(b.prefix);
        out.insert(out.end(), b.id.begin(), b.id.begin() + b.prefix);
    }
    void id_list(const Bound &upper, const std::vector<const NegItem *> &items) {
        bound(upper);
        varint(IdList);
        varint(items.size());
        for (const NegItem *item : items) out.insert(out.end(), item->id.begin(), item->id.end());
    }
};

}  // namespace

NegItem neg_item(const Event &e) { return NegItem{e.created_at, e.id.bytes}; }

std::string neg_initiate(const std::vector<NegItem> &items) {
    MsgWriter w;
    Bound all;
    all.timestamp = INFINITY_TS;
    w.id_list(all, in_range(items, Bound{}, all));
    return hex_encode(w.out);
}

std::string neg_reconcile(const std::string &hex_msg, const std::vector<NegItem> &items, bool initiator,
                          std::vector<Bytes32> *have, std::vector<Bytes32> *need) {
    MsgReader r{hex_decode(hex_msg)};
    if (r.byte() != VERSION) throw NostrError("negentropy: unsupported protocol version");
    MsgWriter w;
    Bound lower;
    std::optional<Bound> skipped;  // a skip is written only when a range follows it
    bool ranges = false;
    while (!r.done()) {
        Bound upper = r.bound();
        uint64_t mode = r.varint();
        auto mine = in_range(items, lower, upper);
        if (mode == Fingerprint) {
            r.id(16);
        } else if (mode == IdList) {
            uint64_t n = r.varint();
            std::vector<Bytes32> theirs;
            for (uint64_t i = 0; i < n; i++) theirs.push_back(r.id(32));
            if (initiator) {
                for (const NegItem *item : mine)
                    if (std::find(theirs.begin(), theirs.end(), item->id) == theirs.end()) have->push_back(item->id);
                for (const auto &id : theirs)
                    if (std::none_of(mine.begin(), mine.end(), [&](const NegItem *item) { return item->id == id; })) need->push_back(id);
                mode = Skip;
            }
        } else if (mode != Skip) {
            throw NostrError("negentropy: unknown mode " + std::to_string(mode));
        }
        if (mode == Skip) {
            skipped = upper;
        } else {
            if (skipped) {
                w.bound(*skipped);
                w.varint(Skip);
                skipped.reset();
            }
            w.id_list(upper, mine);
            ranges = true;
        }
        lower = upper;
    }
    if (initiator && !ranges) return "";
    return hex_encode(w.out);
}
