// Stand-in for the native library nostr_sdk_ffi: a minimal WebSocket (RFC 6455) over plain TCP and
// SOCKS5 CONNECT (RFC 1928, no authentication).
#include "ws.hpp"

#include <arpa/inet.h>
#include <fcntl.h>
#include <netdb.h>
#include <netinet/in.h>
#include <netinet/tcp.h>
#include <poll.h>
#include <sys/socket.h>
#include <unistd.h>

#include <openssl/evp.h>

#include <algorithm>
#include <cctype>

static const char *WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
static const size_t MAX_MESSAGE = 64 << 20;

static bool write_all(int fd, const void *data, size_t len) {
    auto p = (const uint8_t *)data;
    while (len > 0) {
        ssize_t n = ::send(fd, p, len, MSG_NOSIGNAL);
        if (n <= 0) return false;
        p += n;
        len -= n;
    }
    return true;
}

static bool read_all(int fd, void *data, size_t len) {
    auto p = (uint8_t *)data;
    while (len > 0) {
        ssize_t n = ::recv(fd, p, len, 0);
        if (n <= 0) return false;
        p += n;
        len -= n;
    }
    return true;
}

// Reads an HTTP head, up to and including the blank line.
static bool read_head(int fd, std::string &head) {
    char c;
    while (head.size() < 16384) {
        if (!read_all(fd, &c, 1)) return false;
        head += c;
        if (head.size() >= 4 && head.compare(head.size() - 4, 4, "\r\n\r\n") == 0) return true;
    }
    return false;
}

// The value of an HTTP header, matched without regard to case.
static std::string header(const std::string &head, const std::string &name) {
    std::string lower = head;
    std::transform(lower.begin(), lower.end(), lower.begin(), ::tolower);
    std::string key = "\r\n" + name + ":";
    std::transform(key.begin(), key.end(), key.begin(), ::tolower);
    size_t at = lower.find(key);
    if (at == std::string::npos) return "";
    size_t start = at + key.size(), end = head.find("\r\n", start);
    std::string v = head.substr(start, end - start);
    v.erase(0, v.find_first_not_of(" \t"));
    v.erase(v.find_last_not_of(" \t") + 1);
    return v;
}

static std::string accept_key(const std::string &key) {
    std::string s = key + WS_GUID;
    unsigned char md[EVP_MAX_MD_SIZE];
    unsigned int len = 0;
    EVP_Digest(s.data(), s.size(), md, &len, EVP_sha1(), nullptr);
    return base64_encode(Bytes(md, md + len));
}

WsSocket::~WsSocket() { ::close(fd); }

bool WsSocket::send_frame(uint8_t opcode, const std::string &payload) {
    if (closed && opcode != 0x8) return false;
    std::vector<uint8_t> f;
    f.push_back(0x80 | opcode);
    uint8_t m = mask ? 0x80 : 0;
    size_t n = payload.size();
    if (n < 126) {
        f.push_back(m | (uint8_t)n);
    } else if (n < 65536) {
        f.push_back(m | 126);
        f.push_back(n >> 8);
        f.push_back(n & 0xff);
    } else {
        f.push_back(m | 127);
        for (int i = 7; i >= 0; i--) f.push_back((uint64_t)n >> (8 * i) & 0xff);
    }
    size_t head = f.size();
    Bytes key = mask ? random_bytes(4) : Bytes();
    f.insert(f.end(), key.begin(), key.end());
    f.insert(f.end(), payload.begin(), payload.end());
    if (mask)
        for (size_t i = 0; i < n; i++) f[head + 4 + i] ^= key[i % 4];
    std::lock_guard<std::mutex> lock(write_mutex);
    return write_all(fd, f.data(), f.size());
}

bool WsSocket::recv_text(std::string &out) {
    out.clear();
    for (;;) {
        uint8_t h[2];
        if (closed || !read_all(fd, h, 2)) return false;
        bool fin = h[0] & 0x80, masked = h[1] & 0x80;
        uint8_t opcode = h[0] & 0x0f;
        uint64_t len = h[1] & 0x7f;
        if (len >= 126) {
            uint8_t ext[8];
            size_t k = len == 126 ? 2 : 8;
            if (!read_all(fd, ext, k)) return false;
            len = 0;
            for (size_t i = 0; i < k; i++) len = len << 8 | ext[i];
        }
        if (len > MAX_MESSAGE || out.size() + len > MAX_MESSAGE) return false;
        uint8_t key[4] = {0, 0, 0, 0};
        if (masked && !read_all(fd, key, 4)) return false;
        std::string payload(len, '\0');
        if (len && !read_all(fd, payload.data(), len)) return false;
        if (masked)
            for (size_t i = 0; i < len; i++) payload[i] ^= key[i % 4];
        if (opcode == 0x8) {  // close: answer it, then the channel is done
            close();
            return false;
        }
        if (opcode == 0x9) {
            send_frame(0xA, payload);
            continue;
        }
        if (opcode == 0xA) continue;
        out += payload;
        if (fin) return true;
    }
}

void WsSocket::close() {
    if (closed.exchange(true)) return;
    send_frame(0x8, std::string("\x03\xe8", 2));
    ::shutdown(fd, SHUT_RDWR);
}

int tcp_listen(const std::string &addr, uint16_t &port) {
    addrinfo hints{}, *res = nullptr;
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    hints.ai_flags = AI_PASSIVE | AI_NUMERICHOST;
    if (getaddrinfo(addr.c_str(), std::to_string(port).c_str(), &hints, &res) != 0 || !res)
        throw NostrError("invalid listen address: " + addr);
    int fd = socket(res->ai_family, SOCK_STREAM, 0);
    int one = 1;
    setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
    bool ok = fd >= 0 && bind(fd, res->ai_addr, res->ai_addrlen) == 0 && listen(fd, 128) == 0;
    freeaddrinfo(res);
    if (!ok) {
        if (fd >= 0) ::close(fd);
        throw NostrError("cannot listen on " + addr + ":" + std::to_string(port) + ": " + strerror(errno));
    }
    sockaddr_storage ss{};
    socklen_t sl = sizeof ss;
    getsockname(fd, (sockaddr *)&ss, &sl);
    port = ntohs(ss.ss_family == AF_INET6 ? ((sockaddr_in6 *)&ss)->sin6_port : ((sockaddr_in *)&ss)->sin_port);
    return fd;
}

int tcp_accept(int listen_fd, std::string &peer) {
    for (;;) {
        sockaddr_storage ss{};
        socklen_t sl = sizeof ss;
        int fd = ::accept(listen_fd, (sockaddr *)&ss, &sl);
        if (fd < 0) {
            if (errno == EINTR || errno == ECONNABORTED) continue;
            return -1;
        }
        char host[INET6_ADDRSTRLEN] = "";
        uint16_t p;
        if (ss.ss_family == AF_INET6) {
            inet_ntop(AF_INET6, &((sockaddr_in6 *)&ss)->sin6_addr, host, sizeof host);
            p = ntohs(((sockaddr_in6 *)&ss)->sin6_port);
        } else {
            inet_ntop(AF_INET, &((sockaddr_in *)&ss)->sin_addr, host, sizeof host);
            p = ntohs(((sockaddr_in *)&ss)->sin_port);
        }
        peer = std::string(host) + ":" + std::to_string(p);
        int one = 1;
        setsockopt(fd, IPPROTO_TCP, TCP_NODELAY, &one, sizeof one);
        return fd;
    }
}

std::shared_ptr<WsSocket> ws_accept(int fd) {
    std::string head;
    std::string key = read_head(fd, head) ? header(head, "Sec-WebSocket-Key") : "";
    if (key.empty()) {
        std::string bad = "HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
        write_all(fd, bad.data(), bad.size());
        ::close(fd);
        return nullptr;
    }
    std::string ok = "HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                     "Sec-WebSocket-Accept: " + accept_key(key) + "\r\n\r\n";
    write_all(fd, ok.data(), ok.size());
    return std::make_shared<WsSocket>(fd, false);
}

// A TCP connection to host:port within timeout_ms, or -1.
static int tcp_connect(const std::string &host, uint16_t port, uint64_t timeout_ms) {
    addrinfo hints{}, *res = nullptr;
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host.c_str(), std::to_string(port).c_str(), &hints, &res) != 0) return -1;
    int fd = -1;
    for (addrinfo *a = res; a && fd < 0; a = a->ai_next) {
        fd = socket(a->ai_family, SOCK_STREAM, 0);
        if (fd < 0) continue;
        fcntl(fd, F_SETFL, O_NONBLOCK);
        int r = ::connect(fd, a->ai_addr, a->ai_addrlen);
        if (r != 0 && errno == EINPROGRESS) {
            pollfd p{fd, POLLOUT, 0};
            int err = 0;
            socklen_t el = sizeof err;
            if (poll(&p, 1, (int)timeout_ms) == 1 && getsockopt(fd, SOL_SOCKET, SO_ERROR, &err, &el) == 0 && err == 0) r = 0;
        }
        if (r != 0) {
            ::close(fd);
            fd = -1;
        }
    }
    freeaddrinfo(res);
    if (fd >= 0) {
        fcntl(fd, F_SETFL, 0);
        int one = 1;
        setsockopt(fd, IPPROTO_TCP, TCP_NODELAY, &one, sizeof one);
    }
    return fd;
}

void set_recv_timeout(int fd, uint64_t ms) {
    timeval tv{(time_t)(ms / 1000), (suseconds_t)(ms % 1000 * 1000)};
    setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
}

// SOCKS5 CONNECT to host:port on an open connection to the proxy.
static bool socks5_connect(int fd, const std::string &host, uint16_t port) {
    uint8_t greet[3] = {5, 1, 0}, choice[2];
    if (!write_all(fd, greet, 3) || !read_all(fd, choice, 2) || choice[0] != 5 || choice[1] != 0) return false;
    std::vector<uint8_t> req = {5, 1, 0, 3, (uint8_t)host.size()};
    req.insert(req.end(), host.begin(), host.end());
    req.push_back(port >> 8);
    req.push_back(port & 0xff);
    uint8_t rep[4];
    if (!write_all(fd, req.data(), req.size()) || !read_all(fd, rep, 4) || rep[1] != 0) return false;
    uint8_t len = 0;
    size_t rest = rep[3] == 1 ? 4 : rep[3] == 4 ? 16 : (read_all(fd, &len, 1) ? len : 0);
    std::vector<uint8_t> bound(rest + 2);
    return read_all(fd, bound.data(), bound.size());
}

std::shared_ptr<WsSocket> ws_connect(const std::string &url, const std::optional<Proxy> &proxy, uint64_t timeout_ms) {
    if (url.rfind("ws://", 0) != 0) throw NostrError("unsupported url (plain ws:// only): " + url);
    std::string rest = url.substr(5);
    size_t slash = rest.find('/');
    std::string hostport = rest.substr(0, slash), path = slash == std::string::npos ? "/" : rest.substr(slash);
    std::string host = hostport;
    uint16_t port = 80;
    size_t colon = hostport.rfind(':');
    if (colon != std::string::npos && hostport.find(']', colon) == std::string::npos) {
        host = hostport.substr(0, colon);
        port = (uint16_t)std::stoi(hostport.substr(colon + 1));
    }
    if (host.size() > 1 && host.front() == '[') host = host.substr(1, host.size() - 2);
    int fd = proxy ? tcp_connect(proxy->host, proxy->port, timeout_ms) : tcp_connect(host, port, timeout_ms);
    if (fd < 0) throw NostrError("connection failed: " + url);
    set_recv_timeout(fd, timeout_ms);
    if (proxy && !socks5_connect(fd, host, port)) {
        ::close(fd);
        throw NostrError("proxy refused the connection to " + url);
    }
    std::string key = base64_encode(random_bytes(16));
    std::string req = "GET " + path + " HTTP/1.1\r\nHost: " + hostport +
                      "\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Key: " + key +
                      "\r\nSec-WebSocket-Version: 13\r\n\r\n";
    std::string head;
    if (!write_all(fd, req.data(), req.size()) || !read_head(fd, head) || head.find(" 101 ") == std::string::npos ||
        header(head, "Sec-WebSocket-Accept") != accept_key(key)) {
        ::close(fd);
        throw NostrError("websocket handshake failed: " + url);
    }
    set_recv_timeout(fd, 0);
    return std::make_shared<WsSocket>(fd, true);
}
