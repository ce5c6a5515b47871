// Stand-in for a NIP-46 remote signer (a bunker), which cannot be had here: it holds a secret key,
// listens on a relay for requests (kind 24133, NIP-44 encrypted to its key) and answers them with the
// key it holds: connect (checking the secret of its URI), get_public_key, sign_event, nip04_encrypt,
// nip04_decrypt, nip44_encrypt, nip44_decrypt and ping. A client must connect before anything else.
//
//   signer <relay url>
//
// It prints its connection URI (bunker://...) on the first line of stdout, then serves until the
// relay closes.
#include "relay_service.hpp"

// The result of a request from client, or throws the error message that answers it.
static std::string handle(const Keys &keys, const std::string &secret, std::set<std::string> &connected,
                          const std::string &client, const std::string &method, const json &params) {
    if (method == "connect") {
        if (params.size() < 2 || params[1] != secret) throw std::runtime_error("invalid secret");
        connected.insert(client);
        return "ack";
    }
    if (!connected.count(client)) throw std::runtime_error("unauthorized: connect first");
    if (method == "ping") return "pong";
    if (method == "get_public_key") return hex_encode(keys.public_key.bytes);
    if (method == "sign_event") {
        json u = parse_json(params.at(0).get<std::string>());
        u["pubkey"] = hex_encode(keys.public_key.bytes);
        return event_to_json(sign_event(unsigned_from_json(u), keys)).dump();
    }
    std::string text = params.at(1).get<std::string>();
    PublicKey peer = parse_public_key(params.at(0).get<std::string>());
    if (method == "nip04_encrypt") return nip04_encrypt(keys.secret, peer, text);
    if (method == "nip04_decrypt") return nip04_decrypt(keys.secret, peer, text);
    if (method == "nip44_encrypt") return nip44_encrypt(keys.secret, peer, text);
    if (method == "nip44_decrypt") return nip44_decrypt(keys.secret, peer, text);
    throw std::runtime_error("method not supported: " + method);
}

int main(int argc, char **argv) {
    if (argc != 2) {
        fprintf(stderr, "usage: %s <relay url>\n", argv[0]);
        return 2;
    }
    Keys keys = generate_keys();
    std::string secret = hex_encode(random_bytes(16));
    RelayService service(argv[1], keys, 24133);
    printf("bunker://%s?relay=%s&secret=%s\n", hex_encode(keys.public_key.bytes).c_str(), percent_encode(argv[1]).c_str(),
           secret.c_str());
    fflush(stdout);
    std::set<std::string> connected;
    service.serve([&](const Event &req) {
        json res = {{"id", nullptr}, {"result", nullptr}};
        std::string client = hex_encode(req.pubkey.bytes);
        try {
            json body = parse_json(nip44_decrypt(keys.secret, req.pubkey, req.content));
            res["id"] = body.at("id");
            res["result"] = handle(keys, secret, connected, client, body.at("method"), body.value("params", json::array()));
        } catch (const std::exception &e) {
            res["error"] = e.what();
        }
        service.publish(24133, nip44_encrypt(keys.secret, req.pubkey, res.dump()), {{"p", client}});
    });
    return 0;
}
