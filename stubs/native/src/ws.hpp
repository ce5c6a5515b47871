// Stand-in for the native library nostr_sdk_ffi: a minimal WebSocket (RFC 6455) over plain TCP, no
// TLS: the handshake on both sides, text frames, masking from clients, ping/pong and close; SOCKS5
// CONNECT for connections through a proxy. The local relay and the relay connections run on it.
#pragma once

#include "nostr.hpp"

// A message channel to a peer: a WebSocket on a socket here, or a transport implemented elsewhere.
struct WsChannel {
    virtual ~WsChannel() = default;
    // Sends a text message; false once the channel is closed.
    virtual bool send_text(const std::string &text) = 0;
    // Blocks for the next text message; false when the peer closed or the channel failed.
    virtual bool recv_text(std::string &out) = 0;
    // Closes the channel; a recv_text blocked on another thread returns false.
    virtual void close() = 0;
    // Pings the peer where the channel can; false once the channel is closed.
    virtual bool ping() { return true; }
};

struct WsSocket : WsChannel {
    int fd;
    bool mask;  // a client masks the frames it sends
    std::mutex write_mutex;
    std::atomic<bool> closed{false};

    WsSocket(int fd, bool mask) : fd(fd), mask(mask) {}
    ~WsSocket() override;
    bool send_text(const std::string &text) override { return send_frame(0x1, text); }
    bool recv_text(std::string &out) override;
    void close() override;
    bool ping() override { return send_frame(0x9, ""); }
    bool send_frame(uint8_t opcode, const std::string &payload);
};

// Listens on addr:port (port 0 takes a free port, written back); throws NostrError when it cannot.
int tcp_listen(const std::string &addr, uint16_t &port);
// Accepts a connection; peer gets "ip:port". Returns -1 once the listener is shut down.
int tcp_accept(int listen_fd, std::string &peer);
// Bounds each read on the socket to ms milliseconds; 0 lets reads wait without end.
void set_recv_timeout(int fd, uint64_t ms);
// Answers the HTTP upgrade request on an accepted socket; nullptr (socket closed) when it is not one.
std::shared_ptr<WsSocket> ws_accept(int fd);

struct Proxy {
    std::string host;
    uint16_t port;
};
// Opens ws://host[:port][/path], directly or through a SOCKS5 proxy, within timeout_ms; throws NostrError.
std::shared_ptr<WsSocket> ws_connect(const std::string &url, const std::optional<Proxy> &proxy, uint64_t timeout_ms);
