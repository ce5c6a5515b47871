// Stand-in for the native library nostr_sdk_ffi: base64, NIP-04 (ECDH + AES-256-CBC) and
// NIP-44 v2 (ECDH + HKDF + ChaCha20 + HMAC-SHA256) encryption, handing on to libsecp256k1 and OpenSSL.
#include "nostr.hpp"

#include <openssl/crypto.h>
#include <openssl/evp.h>
#include <openssl/hmac.h>
#include <secp256k1.h>
#include <secp256k1_ecdh.h>

// ---- base64 (RFC 4648, with padding) ----

static const char *B64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

std::string base64_encode(const Bytes &data) {
    std::string out;
    out.reserve((data.size() + 2) / 3 * 4);
    for (size_t i = 0; i < data.size(); i += 3) {
        uint32_t v = (uint32_t)data[i] << 16;
        if (i + 1 < data.size()) v |= (uint32_t)data[i + 1] << 8;
        if (i + 2 < data.size()) v |= data[i + 2];
        out.push_back(B64[v >> 18 & 63]);
        out.push_back(B64[v >> 12 & 63]);
        out.push_back(i + 1 < data.size() ? B64[v >> 6 & 63] : '=');
        out.push_back(i + 2 < data.size() ? B64[v & 63] : '=');
    }
    return out;
}

Bytes base64_decode(const std::string &s) {
    if (s.size() % 4) throw NostrError("Invalid base64: length is not a multiple of 4");
    Bytes out;
    out.reserve(s.size() / 4 * 3);
    for (size_t i = 0; i < s.size(); i += 4) {
        uint32_t v = 0;
        int pad = 0;
        for (size_t j = 0; j < 4; j++) {
            char c = s[i + j];
            if (c == '=' && i + 4 == s.size() && j >= 2 && (j == 3 || s[i + 3] == '=')) {
                pad++;
                v <<= 6;
                continue;
            }
            const char *p = c ? strchr(B64, c) : nullptr;
            if (!p || pad) throw NostrError("Invalid base64 character");
            v = v << 6 | (uint32_t)(p - B64);
        }
        out.push_back(v >> 16 & 0xff);
        if (pad < 2) out.push_back(v >> 8 & 0xff);
        if (pad < 1) out.push_back(v & 0xff);
    }
    return out;
}

// ---- shared secret ----

static secp256k1_context *ecdh_ctx() {
    static secp256k1_context *c = secp256k1_context_create(SECP256K1_CONTEXT_NONE);
    return c;
}

static int copy_x(unsigned char *output, const unsigned char *x32, const unsigned char *, void *) {
    memcpy(output, x32, 32);
    return 1;
}

// The x coordinate of sk times pk, pk lifted to the point with even y; not hashed.
static Bytes32 shared_x(const SecretKey &sk, const PublicKey &pk) {
    unsigned char compressed[33];
    compressed[0] = 0x02;
    memcpy(compressed + 1, pk.bytes.data(), 32);
    secp256k1_pubkey point;
    if (!secp256k1_ec_pubkey_parse(ecdh_ctx(), &point, compressed, 33)) throw NostrError("Invalid public key");
    Bytes32 x;
    if (!secp256k1_ecdh(ecdh_ctx(), x.data(), &point, sk.bytes.data(), copy_x, nullptr)) throw NostrError("Invalid secret key");
    return x;
}

// ---- NIP-04 ----

// AES-256-CBC with PKCS#7 padding; throws NostrError when decryption fails.
static Bytes aes_cbc(bool encrypt, const Bytes32 &key, const Bytes &iv, const Bytes &in) {
    std::unique_ptr<EVP_CIPHER_CTX, void (*)(EVP_CIPHER_CTX *)> c(EVP_CIPHER_CTX_new(), EVP_CIPHER_CTX_free);
    Bytes out(in.size() + 16);
    int len = 0, fin = 0;
    if (!c || EVP_CipherInit_ex(c.get(), EVP_aes_256_cbc(), nullptr, key.data(), iv.data(), encrypt ? 1 : 0) != 1 ||
        EVP_CipherUpdate(c.get(), out.data(), &len, in.data(), (int)in.size()) != 1 ||
        EVP_CipherFinal_ex(c.get(), out.data() + len, &fin) != 1)
        throw NostrError(encrypt ? "NIP-04 encryption failed" : "NIP-04 decryption failed: bad key or padding");
    out.resize(len + fin);
    return out;
}

std::string nip04_encrypt(const SecretKey &sk, const PublicKey &pk, const std::string &plaintext) {
    Bytes iv = random_bytes(16);
    Bytes ct = aes_cbc(true, shared_x(sk, pk), iv, Bytes(plaintext.begin(), plaintext.end()));
    return base64_encode(ct) + "?iv=" + base64_encode(iv);
}

std::string nip04_decrypt(const SecretKey &sk, const PublicKey &pk, const std::string &payload) {
    size_t sep = payload.find("?iv=");
    if (sep == std::string::npos) throw NostrError("Invalid NIP-04 payload: missing ?iv=");
    Bytes ct = base64_decode(payload.substr(0, sep));
    Bytes iv = base64_decode(payload.substr(sep + 4));
    if (iv.size() != 16) throw NostrError("Invalid NIP-04 payload: the IV is not 16 bytes");
    Bytes pt = aes_cbc(false, shared_x(sk, pk), iv, ct);
    return std::string(pt.begin(), pt.end());
}

// ---- NIP-44 v2 ----

static Bytes32 hmac_sha256(const uint8_t *key, size_t key_len, const Bytes &msg) {
    Bytes32 out;
    unsigned int len = 32;
    if (!HMAC(EVP_sha256(), key, (int)key_len, msg.data(), msg.size(), out.data(), &len)) throw std::runtime_error("HMAC failed");
    return out;
}

static Bytes32 nip44_conversation_key(const SecretKey &sk, const PublicKey &pk) {
    static const std::string salt = "nip44-v2";
    Bytes32 x = shared_x(sk, pk);
    return hmac_sha256((const uint8_t *)salt.data(), salt.size(), Bytes(x.begin(), x.end()));
}

// HKDF-expand(conversation key, nonce, 76): ChaCha20 key (32), ChaCha20 nonce (12), HMAC key (32).
static Bytes nip44_message_keys(const Bytes32 &conversation_key, const Bytes &nonce) {
    Bytes okm, t;
    for (uint8_t i = 1; okm.size() < 76; i++) {
        Bytes msg = t;
        msg.insert(msg.end(), nonce.begin(), nonce.end());
        msg.push_back(i);
        Bytes32 block = hmac_sha256(conversation_key.data(), 32, msg);
        t.assign(block.begin(), block.end());
        okm.insert(okm.end(), t.begin(), t.end());
    }
    okm.resize(76);
    return okm;
}

static size_t nip44_padded_len(size_t len) {
    if (len <= 32) return 32;
    size_t next_power = 1;
    while (next_power <= len - 1) next_power <<= 1;
    size_t chunk = next_power <= 256 ? 32 : next_power / 8;
    return chunk * ((len - 1) / chunk + 1);
}

static Bytes chacha20(const uint8_t *key, const uint8_t *nonce12, const Bytes &in) {
    uint8_t iv[16] = {0};  // 4-byte little-endian counter 0, then the nonce
    memcpy(iv + 4, nonce12, 12);
    std::unique_ptr<EVP_CIPHER_CTX, void (*)(EVP_CIPHER_CTX *)> c(EVP_CIPHER_CTX_new(), EVP_CIPHER_CTX_free);
    Bytes out(in.size());
    int len = 0;
    if (!c || EVP_EncryptInit_ex(c.get(), EVP_chacha20(), nullptr, key, iv) != 1 ||
        EVP_EncryptUpdate(c.get(), out.data(), &len, in.data(), (int)in.size()) != 1)
        throw std::runtime_error("ChaCha20 failed");
    return out;
}

static std::string nip44_encrypt_with_nonce(const Bytes32 &conversation_key, const Bytes &nonce, const std::string &plaintext) {
    if (plaintext.empty() || plaintext.size() > 65535) throw NostrError("NIP-44: the message must be 1 to 65535 bytes");
    Bytes keys = nip44_message_keys(conversation_key, nonce);
    Bytes padded(2 + nip44_padded_len(plaintext.size()), 0);
    padded[0] = (uint8_t)(plaintext.size() >> 8);
    padded[1] = (uint8_t)(plaintext.size() & 0xff);
    memcpy(padded.data() + 2, plaintext.data(), plaintext.size());
    Bytes ct = chacha20(keys.data(), keys.data() + 32, padded);
    Bytes aad = nonce;
    aad.insert(aad.end(), ct.begin(), ct.end());
    Bytes32 mac = hmac_sha256(keys.data() + 44, 32, aad);
    Bytes out{2};
    out.insert(out.end(), aad.begin(), aad.end());
    out.insert(out.end(), mac.begin(), mac.end());
    return base64_encode(out);
}

static std::string nip44_decrypt_with_key(const Bytes32 &conversation_key, const std::string &payload) {
    if (!payload.empty() && payload[0] == '#') throw NostrError("NIP-44: unknown encryption version");
    if (payload.size() < 132 || payload.size() > 87472) throw NostrError("NIP-44: invalid payload length");
    Bytes data = base64_decode(payload);
    if (data.size() < 99 || data.size() > 65603) throw NostrError("NIP-44: invalid data length");
    if (data[0] != 2) throw NostrError("NIP-44: unknown encryption version " + std::to_string(data[0]));
    Bytes nonce(data.begin() + 1, data.begin() + 33);
    Bytes aad(data.begin() + 1, data.end() - 32);
    Bytes keys = nip44_message_keys(conversation_key, nonce);
    Bytes32 mac = hmac_sha256(keys.data() + 44, 32, aad);
    if (CRYPTO_memcmp(mac.data(), data.data() + data.size() - 32, 32) != 0) throw NostrError("NIP-44: invalid MAC");
    Bytes padded = chacha20(keys.data(), keys.data() + 32, Bytes(data.begin() + 33, data.end() - 32));
    size_t len = (size_t)padded[0] << 8 | padded[1];
    if (len == 0 || padded.size() != 2 + nip44_padded_len(len)) throw NostrError("NIP-44: invalid padding");
    return std::string(padded.begin() + 2, padded.begin() + 2 + len);
}

std::string nip44_encrypt(const SecretKey &sk, const PublicKey &pk, const std::string &plaintext) {
    return nip44_encrypt_with_nonce(nip44_conversation_key(sk, pk), random_bytes(32), plaintext);
}

std::string nip44_decrypt(const SecretKey &sk, const PublicKey &pk, const std::string &payload) {
    return nip44_decrypt_with_key(nip44_conversation_key(sk, pk), payload);
}
