// Shared by the stand-in programs in stubs/ (the NIP-47 wallet service, the NIP-46 remote signer):
// a service that listens on a relay for the events of one kind addressed to its key and answers them
// with events of its own. Built on the native stand-in's WebSocket, keys and event code.
#pragma once

#include "ws.hpp"

#include <cstdio>
#include <set>

// The URI form of a relay URL.
inline std::string percent_encode(const std::string &s) {
    std::string out;
    char buf[4];
    for (unsigned char c : s) {
        if (isalnum(c) || c == '-' || c == '.' || c == '_' || c == '~') {
            out += (char)c;
        } else {
            snprintf(buf, sizeof buf, "%%%02X", c);
            out += buf;
        }
    }
    return out;
}

struct RelayService {
    std::shared_ptr<WsSocket> ws;
    Keys keys;

    // Connects to the relay and subscribes to the events of kind addressed ("p" tag) to the keys;
    // returns once the relay holds the subscription (its EOSE), so that no request comes before it.
    RelayService(const std::string &url, const Keys &keys, uint16_t kind) : keys(keys) {
        ws = ws_connect(url, std::nullopt, 5000);
        json filter = {{"kinds", {kind}}, {"#p", {hex_encode(keys.public_key.bytes)}}, {"since", now_secs()}};
        ws->send_text(json::array({"REQ", "service", filter}).dump());
        for (std::string text; ws->recv_text(text) && parse_json(text).at(0) != "EOSE";) {
        }
    }

    // Calls f once for each valid event of the subscription, until the relay closes the connection.
    void serve(const std::function<void(const Event &)> &f) {
        std::set<std::string> seen;
        std::string text;
        while (ws->recv_text(text)) {
            try {
                json msg = parse_json(text);
                if (msg.at(0) != "EVENT") continue;
                Event e = event_from_json(msg.at(2));
                if (verify_id(e) && verify_signature(e) && seen.insert(hex_encode(e.id.bytes)).second) f(e);
            } catch (const std::exception &ex) {
                fprintf(stderr, "ignored: %s\n", ex.what());
            }
        }
    }

    // Signs an event with the service's keys and publishes it.
    void publish(uint16_t kind, const std::string &content, const std::vector<TagValues> &tags) {
        UnsignedEvent u{std::nullopt, keys.public_key, now_secs(), kind, tags, content};
        ws->send_text(json::array({"EVENT", event_to_json(sign_event(u, keys))}).dump());
    }
};
