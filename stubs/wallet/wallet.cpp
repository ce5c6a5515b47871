// Stand-in for a NIP-47 wallet service (Nostr Wallet Connect), which cannot be had here: it listens on
// a relay for requests (kind 23194, NIP-04 encrypted to its key) from the one client whose secret it
// issued, answers them (kind 23195, tagged "e" with the request) from its own ledger, and answers
// NIP-47 errors for what the ledger does not hold or the service does not do.
//
//   wallet <relay url> <ledger.json>
//
// It prints its connection URI (nostr+walletconnect://...) on the first line of stdout once the relay
// holds its subscription, then serves until the relay closes. The ledger holds NIP-47 result values:
//   {"balance": <msats>, "info": {<get_info fields>}, "transactions": [{"type": "incoming", "invoice": ...,
//    "payment_hash": ..., "amount": <msats>, "created_at": <secs>, "settled_at": <secs, absent when unpaid>}]}
#include "relay_service.hpp"

#include <algorithm>
#include <fstream>

static json error(const std::string &code, const std::string &message) { return {{"code", code}, {"message", message}}; }

// The result of a request, or throws the NIP-47 error (as json) that answers it.
static json handle(const json &ledger, const std::string &method, const json &params, const std::string &wallet_pk) {
    const json txs = ledger.value("transactions", json::array());
    if (method == "get_balance") return {{"balance", ledger.value("balance", 0)}};
    if (method == "get_info") {
        json info = ledger.value("info", json::object());
        info["pubkey"] = wallet_pk;
        info["methods"] = {"get_balance", "get_info", "list_transactions", "lookup_invoice"};
        info["notifications"] = json::array();
        return info;
    }
    if (method == "lookup_invoice") {
        for (const auto &tx : txs)
            if ((params.contains("payment_hash") && tx.value("payment_hash", "") == params["payment_hash"]) ||
                (params.contains("invoice") && tx.value("invoice", "") == params["invoice"]))
                return tx;
        throw error("NOT_FOUND", "invoice not found");
    }
    if (method == "list_transactions") {
        std::vector<json> out;
        for (const auto &tx : txs) {
            uint64_t at = tx.value("created_at", 0);
            if (params.contains("from") && at < params["from"].get<uint64_t>()) continue;
            if (params.contains("until") && at > params["until"].get<uint64_t>()) continue;
            if (params.contains("type") && tx.value("type", "") != params["type"]) continue;
            if (!tx.contains("settled_at") && !params.value("unpaid", false)) continue;
            out.push_back(tx);
        }
        std::stable_sort(out.begin(), out.end(), [](const json &a, const json &b) {
            return a.value("created_at", 0) > b.value("created_at", 0);
        });
        size_t offset = std::min<size_t>(params.value("offset", 0), out.size());
        size_t limit = params.value("limit", out.size());
        out = std::vector<json>(out.begin() + offset, out.begin() + std::min(out.size(), offset + limit));
        return {{"transactions", out}};
    }
    throw error("NOT_IMPLEMENTED", "method not supported: " + method);
}

int main(int argc, char **argv) {
    if (argc != 3) {
        fprintf(stderr, "usage: %s <relay url> <ledger.json>\n", argv[0]);
        return 2;
    }
    std::ifstream file(argv[2]);
    json ledger = json::parse(file);
    Keys wallet = generate_keys(), client = generate_keys();
    std::string wallet_pk = hex_encode(wallet.public_key.bytes);
    RelayService service(argv[1], wallet, 23194);
    printf("nostr+walletconnect://%s?relay=%s&secret=%s\n", wallet_pk.c_str(), percent_encode(argv[1]).c_str(),
           hex_encode(client.secret.bytes).c_str());
    fflush(stdout);
    service.serve([&](const Event &req) {
        json res = {{"result_type", nullptr}, {"error", nullptr}, {"result", nullptr}};
        try {
            if (!(req.pubkey == client.public_key)) throw error("UNAUTHORIZED", "no wallet connected to this key");
            json body = parse_json(nip04_decrypt(wallet.secret, req.pubkey, req.content));
            res["result_type"] = body.at("method");
            res["result"] = handle(ledger, body.at("method"), body.value("params", json::object()), wallet_pk);
        } catch (const json &e) {
            res["error"] = e;
        } catch (const std::exception &e) {
            res["error"] = error("OTHER", e.what());
        }
        std::string content = nip04_encrypt(wallet.secret, req.pubkey, res.dump());
        service.publish(23195, content, {{"p", hex_encode(req.pubkey.bytes)}, {"e", hex_encode(req.id.bytes)}});
    });
    return 0;
}
