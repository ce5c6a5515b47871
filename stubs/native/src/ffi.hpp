// Stand-in for the native library nostr_sdk_ffi: the call runtime shared by every part.
// Values cross as the Kotlin FfiConverters read and write them (big-endian); objects are handles
// to shared_ptr boxes that clone_* and free_* count; a call reports through its status struct.
#pragma once

#include <atomic>
#include <cstdint>
#include <cstring>
#include <functional>
#include <memory>
#include <mutex>
#include <optional>
#include <stdexcept>
#include <string>
#include <vector>

#define EXPORT extern "C" __attribute__((visibility("default")))

struct RustBuffer {
    uint64_t capacity;
    uint64_t len;
    uint8_t *data;
};

struct RustCallStatus {
    int8_t code;
    RustBuffer error_buf;
};

// An error that crosses to Kotlin as NostrSdkException.Generic(message).
struct NostrError : std::runtime_error {
    using std::runtime_error::runtime_error;
};

RustBuffer buffer_alloc(uint64_t size);
RustBuffer buffer_from(const std::vector<uint8_t> &bytes);
void buffer_free(RustBuffer buf);

// Reads a value written by a Kotlin converter; frees nothing.
struct Reader {
    const uint8_t *p;
    size_t n, pos = 0;
    explicit Reader(const RustBuffer &b) : p(b.data), n(b.len) {}
    Reader(const uint8_t *data, size_t len) : p(data), n(len) {}
    void need(size_t k) {
        if (pos + k > n) throw std::runtime_error("buffer underflow");
    }
    uint8_t u8() { need(1); return p[pos++]; }
    int8_t i8() { return (int8_t)u8(); }
    uint16_t u16() { uint16_t v = u8(); return (uint16_t)(v << 8 | u8()); }
    uint32_t u32() { uint32_t v = 0; for (int i = 0; i < 4; i++) v = v << 8 | u8(); return v; }
    int32_t i32() { return (int32_t)u32(); }
    uint64_t u64() { uint64_t v = 0; for (int i = 0; i < 8; i++) v = v << 8 | u8(); return v; }
    double f64() { uint64_t v = u64(); double d; memcpy(&d, &v, 8); return d; }
    bool boolean() { return u8() != 0; }
    std::string str() {
        uint32_t len = u32();
        need(len);
        std::string s((const char *)p + pos, len);
        pos += len;
        return s;
    }
    std::vector<uint8_t> bytes() {
        uint32_t len = u32();
        need(len);
        std::vector<uint8_t> v(p + pos, p + pos + len);
        pos += len;
        return v;
    }
    void *ptr() { return (void *)(uintptr_t)u64(); }
    template <class F> auto opt(F f) -> std::optional<decltype(f())> {
        if (u8() == 0) return std::nullopt;
        return f();
    }
    template <class F> auto seq(F f) -> std::vector<decltype(f())> {
        int32_t count = i32();
        std::vector<decltype(f())> out;
        for (int32_t i = 0; i < count; i++) out.push_back(f());
        return out;
    }
};

// Writes a value as a Kotlin converter reads it.
struct Writer {
    std::vector<uint8_t> out;
    void u8(uint8_t v) { out.push_back(v); }
    void i8(int8_t v) { u8((uint8_t)v); }
    void u16(uint16_t v) { u8(v >> 8); u8(v & 0xff); }
    void u32(uint32_t v) { for (int i = 3; i >= 0; i--) u8((v >> (8 * i)) & 0xff); }
    void i32(int32_t v) { u32((uint32_t)v); }
    void u64(uint64_t v) { for (int i = 7; i >= 0; i--) u8((v >> (8 * i)) & 0xff); }
    void f64(double d) { uint64_t v; memcpy(&v, &d, 8); u64(v); }
    void boolean(bool b) { u8(b ? 1 : 0); }
    void str(const std::string &s) { u32((uint32_t)s.size()); out.insert(out.end(), s.begin(), s.end()); }
    void bytes(const std::vector<uint8_t> &b) { u32((uint32_t)b.size()); out.insert(out.end(), b.begin(), b.end()); }
    void ptr(void *p) { u64((uint64_t)(uintptr_t)p); }
    template <class T, class F> void opt(const std::optional<T> &v, F f) {
        if (!v) { u8(0); return; }
        u8(1);
        f(*v);
    }
    template <class T, class F> void seq(const std::vector<T> &v, F f) {
        i32((int32_t)v.size());
        for (const auto &x : v) f(x);
    }
    void opt_str(const std::optional<std::string> &s) { opt(s, [&](const std::string &v) { str(v); }); }
    RustBuffer finish() { return buffer_from(out); }
};

// A top-level string argument: bare UTF-8 bytes; the callee owns and frees the buffer.
std::string take_string(RustBuffer buf);
// A top-level string result.
RustBuffer make_string(const std::string &s);

// Reads a buffer argument with f and frees it.
template <class F> auto take_buffer(RustBuffer buf, F f) {
    struct Guard { RustBuffer b; ~Guard() { buffer_free(b); } } guard{buf};
    Reader r(buf);
    return f(r);
}

// Objects: a handle is a heap box holding a shared_ptr; clone makes a new box, free deletes one.
template <class T> void *make_handle(std::shared_ptr<T> v) { return new std::shared_ptr<T>(std::move(v)); }
template <class T> void *make_handle(T v) { return new std::shared_ptr<T>(std::make_shared<T>(std::move(v))); }
template <class T> std::shared_ptr<T> &peek(void *h) { return *static_cast<std::shared_ptr<T> *>(h); }
// A handle passed as an argument is owned by the callee: take it and free its box.
template <class T> std::shared_ptr<T> take(void *h) {
    auto box = static_cast<std::shared_ptr<T> *>(h);
    std::shared_ptr<T> v = std::move(*box);
    delete box;
    return v;
}
template <class T> void *clone_handle(void *h) { return new std::shared_ptr<T>(peek<T>(h)); }
template <class T> void free_handle(void *h) { delete static_cast<std::shared_ptr<T> *>(h); }

void set_error(RustCallStatus *status, const std::string &message);
void set_panic(RustCallStatus *status, const std::string &message);

// Runs f, turning a NostrError into an error status and anything else into an unexpected one.
template <class F> auto call(RustCallStatus *status, F f) -> decltype(f()) {
    using R = decltype(f());
    try {
        return f();
    } catch (const NostrError &e) {
        set_error(status, e.what());
    } catch (const std::exception &e) {
        set_panic(status, e.what());
    }
    if constexpr (!std::is_void_v<R>) return R{};
}

// Futures: the result of an async call, handed out as a u64 handle.
typedef void (*ContinuationCallback)(uint64_t data, int8_t poll_result);

struct Future {
    std::mutex m;
    bool ready = false;
    ContinuationCallback cb = nullptr;
    uint64_t cb_data = 0;
    int8_t code = 0;
    std::string error;  // the message of an error or unexpected status
    RustBuffer buffer{0, 0, nullptr};
    void *pointer = nullptr;
    uint64_t u64 = 0;
    std::function<void()> drop;  // frees a result that nobody completed
    std::function<void()> on_cancel;  // set (under m) by work that waits without end: ends it on cancel
};

// Stores the outcome of f in the future, then wakes its poller.
void future_finish(Future *fut, const std::function<void(Future *)> &f);

// Runs work on its own thread (work that waits on the network) or at once, and returns the
// future's handle. The work fills in the result through the setter it is given.
uint64_t spawn_future(std::function<void(Future *)> work, bool thread);

template <class F> uint64_t future_buffer(F f, bool thread = false) {
    return spawn_future([f](Future *fut) { fut->buffer = f(); fut->drop = [fut] { buffer_free(fut->buffer); }; }, thread);
}
template <class F> uint64_t future_pointer(F f, bool thread = false) {
    return spawn_future([f](Future *fut) { fut->pointer = f(); }, thread);
}
template <class F> uint64_t future_u64(F f, bool thread = false) {
    return spawn_future([f](Future *fut) { fut->u64 = f(); }, thread);
}
template <class F> uint64_t future_void(F f, bool thread = false) {
    return spawn_future([f](Future *) { f(); }, thread);
}
