// Stand-in for the native library nostr_sdk_ffi: hex, SHA-256, randomness, bech32 (NIP-19),
// secp256k1 keys and BIP-340 signatures, handing on to libsecp256k1 and OpenSSL.
#include "nostr.hpp"

#include <openssl/rand.h>
#include <openssl/sha.h>
#include <secp256k1.h>
#include <secp256k1_extrakeys.h>
#include <secp256k1_schnorrsig.h>

std::string hex_encode(const uint8_t *data, size_t len) {
    static const char *digits = "0123456789abcdef";
    std::string s;
    s.reserve(len * 2);
    for (size_t i = 0; i < len; i++) {
        s.push_back(digits[data[i] >> 4]);
        s.push_back(digits[data[i] & 15]);
    }
    return s;
}

static int hex_digit(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

Bytes hex_decode(const std::string &s, size_t expected) {
    if (s.size() % 2) throw NostrError("Invalid hex: odd length");
    Bytes out(s.size() / 2);
    for (size_t i = 0; i < out.size(); i++) {
        int hi = hex_digit(s[2 * i]), lo = hex_digit(s[2 * i + 1]);
        if (hi < 0 || lo < 0) throw NostrError("Invalid hex character");
        out[i] = (uint8_t)(hi << 4 | lo);
    }
    if (expected && out.size() != expected) throw NostrError("Invalid length: expected " + std::to_string(expected) + " bytes");
    return out;
}

Bytes32 to_bytes32(const Bytes &b) {
    if (b.size() != 32) throw NostrError("Invalid length: expected 32 bytes");
    Bytes32 a;
    memcpy(a.data(), b.data(), 32);
    return a;
}

Bytes32 sha256(const std::string &data) {
    Bytes32 out;
    SHA256((const unsigned char *)data.data(), data.size(), out.data());
    return out;
}

Bytes random_bytes(size_t n) {
    Bytes out(n);
    if (RAND_bytes(out.data(), (int)n) != 1) throw std::runtime_error("no randomness");
    return out;
}

// ---- bech32 (BIP-173), as NIP-19 uses it, without the 90-character limit ----

static const char *CHARSET = "qpzry9x8gf2tvdw0s3jn54khce6mua7l";

static uint32_t polymod(const Bytes &values) {
    static const uint32_t GEN[5] = {0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3};
    uint32_t chk = 1;
    for (uint8_t v : values) {
        uint8_t top = chk >> 25;
        chk = (chk & 0x1ffffff) << 5 ^ v;
        for (int i = 0; i < 5; i++)
            if ((top >> i) & 1) chk ^= GEN[i];
    }
    return chk;
}

static Bytes hrp_expand(const std::string &hrp) {
    Bytes out;
    for (char c : hrp) out.push_back((uint8_t)c >> 5);
    out.push_back(0);
    for (char c : hrp) out.push_back((uint8_t)c & 31);
    return out;
}

static Bytes convert_bits(const Bytes &in, int from, int to, bool pad) {
    Bytes out;
    uint32_t acc = 0;
    int bits = 0;
    uint32_t maxv = (1 << to) - 1;
    for (uint8_t v : in) {
        if (v >> from) throw NostrError("Invalid bech32 data");
        acc = acc << from | v;
        bits += from;
        while (bits >= to) {
            bits -= to;
            out.push_back((acc >> bits) & maxv);
        }
    }
    if (pad) {
        if (bits) out.push_back((acc << (to - bits)) & maxv);
    } else if (bits >= from || ((acc << (to - bits)) & maxv)) {
        throw NostrError("Invalid bech32 padding");
    }
    return out;
}

std::string bech32_encode(const std::string &hrp, const Bytes &data) {
    Bytes values = convert_bits(data, 8, 5, true);
    Bytes enc = hrp_expand(hrp);
    enc.insert(enc.end(), values.begin(), values.end());
    enc.insert(enc.end(), 6, 0);
    uint32_t mod = polymod(enc) ^ 1;
    std::string out = hrp + "1";
    for (uint8_t v : values) out.push_back(CHARSET[v]);
    for (int i = 0; i < 6; i++) out.push_back(CHARSET[(mod >> (5 * (5 - i))) & 31]);
    return out;
}

std::pair<std::string, Bytes> bech32_decode(const std::string &input) {
    std::string s = input;
    bool lower = false, upper = false;
    for (char &c : s) {
        if (c >= 'a' && c <= 'z') lower = true;
        if (c >= 'A' && c <= 'Z') { upper = true; c = c - 'A' + 'a'; }
    }
    if (lower && upper) throw NostrError("Invalid bech32: mixed case");
    size_t sep = s.rfind('1');
    if (sep == std::string::npos || sep == 0 || sep + 7 > s.size()) throw NostrError("Invalid bech32: no separator");
    std::string hrp = s.substr(0, sep);
    Bytes values;
    for (size_t i = sep + 1; i < s.size(); i++) {
        const char *p = strchr(CHARSET, s[i]);
        if (!p || !s[i]) throw NostrError("Invalid bech32 character");
        values.push_back((uint8_t)(p - CHARSET));
    }
    Bytes chk = hrp_expand(hrp);
    chk.insert(chk.end(), values.begin(), values.end());
    if (polymod(chk) != 1) throw NostrError("Invalid bech32 checksum");
    values.resize(values.size() - 6);
    return {hrp, convert_bits(values, 5, 8, false)};
}

std::string strip_nostr_uri(const std::string &s) {
    return s.rfind("nostr:", 0) == 0 ? s.substr(6) : s;
}

// ---- keys and signatures ----

static secp256k1_context *ctx() {
    static secp256k1_context *c = [] {
        secp256k1_context *c = secp256k1_context_create(SECP256K1_CONTEXT_NONE);
        Bytes seed = random_bytes(32);
        if (!secp256k1_context_randomize(c, seed.data())) throw std::runtime_error("secp256k1 randomize");
        return c;
    }();
    return c;
}

// Decodes a 32-byte value given as hex or as bech32 with the expected hrp.
static Bytes32 parse_32(const std::string &input, const std::string &hrp) {
    std::string s = strip_nostr_uri(input);
    if (s.size() == 64) return to_bytes32(hex_decode(s, 32));
    auto [h, data] = bech32_decode(s);
    if (h != hrp) throw NostrError("Invalid bech32: expected " + hrp + ", found " + h);
    return to_bytes32(data);
}

PublicKey parse_public_key(const std::string &s) {
    PublicKey pk{parse_32(s, "npub")};
    secp256k1_xonly_pubkey x;
    if (!secp256k1_xonly_pubkey_parse(ctx(), &x, pk.bytes.data())) throw NostrError("Invalid public key");
    return pk;
}

SecretKey parse_secret_key(const std::string &s) {
    SecretKey sk{parse_32(s, "nsec")};
    if (!secp256k1_ec_seckey_verify(ctx(), sk.bytes.data())) throw NostrError("Invalid secret key");
    return sk;
}

EventId parse_event_id(const std::string &s) { return EventId{parse_32(s, "note")}; }

Keys keys_from_secret(const SecretKey &sk) {
    secp256k1_keypair kp;
    if (!secp256k1_keypair_create(ctx(), &kp, sk.bytes.data())) throw NostrError("Invalid secret key");
    secp256k1_xonly_pubkey x;
    if (!secp256k1_keypair_xonly_pub(ctx(), &x, nullptr, &kp)) throw NostrError("Invalid secret key");
    Keys keys{sk, {}};
    secp256k1_xonly_pubkey_serialize(ctx(), keys.public_key.bytes.data(), &x);
    return keys;
}

Keys generate_keys() {
    for (;;) {
        Bytes b = random_bytes(32);
        if (secp256k1_ec_seckey_verify(ctx(), b.data())) return keys_from_secret(SecretKey{to_bytes32(b)});
    }
}

Event sign_event(const UnsignedEvent &u, const Keys &keys) {
    if (!(u.pubkey == keys.public_key)) throw NostrError("Public key mismatch: the keys are not the event's author");
    EventId id = u.id ? *u.id : compute_event_id(u.pubkey, u.created_at, u.kind, u.tags, u.content);
    secp256k1_keypair kp;
    if (!secp256k1_keypair_create(ctx(), &kp, keys.secret.bytes.data())) throw NostrError("Invalid secret key");
    Bytes aux = random_bytes(32);
    Event e{id, u.pubkey, u.created_at, u.kind, u.tags, u.content, {}};
    if (!secp256k1_schnorrsig_sign32(ctx(), e.sig.data(), id.bytes.data(), &kp, aux.data())) throw NostrError("Signing failed");
    return e;
}

bool verify_signature(const Event &e) {
    secp256k1_xonly_pubkey x;
    if (!secp256k1_xonly_pubkey_parse(ctx(), &x, e.pubkey.bytes.data())) return false;
    return secp256k1_schnorrsig_verify(ctx(), e.sig.data(), e.id.bytes.data(), 32, &x) == 1;
}

bool verify_id(const Event &e) {
    return compute_event_id(e.pubkey, e.created_at, e.kind, e.tags, e.content) == e.id;
}

Event add_signature(const UnsignedEvent &u, const std::array<uint8_t, 64> &sig) {
    EventId id = u.id ? *u.id : compute_event_id(u.pubkey, u.created_at, u.kind, u.tags, u.content);
    Event e{id, u.pubkey, u.created_at, u.kind, u.tags, u.content, sig};
    if (!verify_signature(e)) throw NostrError("Invalid signature");
    return e;
}
