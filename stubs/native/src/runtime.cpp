// Stand-in for the native library nostr_sdk_ffi: buffers, call status and futures.
#include "ffi.hpp"

#include <cstdlib>
#include <thread>

RustBuffer buffer_alloc(uint64_t size) {
    RustBuffer b;
    b.capacity = size;
    b.len = size;
    // Never null, so that an empty buffer is still a valid one.
    b.data = (uint8_t *)calloc(size ? size : 1, 1);
    if (!b.data) throw std::bad_alloc();
    return b;
}

RustBuffer buffer_from(const std::vector<uint8_t> &bytes) {
    RustBuffer b = buffer_alloc(bytes.size());
    if (!bytes.empty()) memcpy(b.data, bytes.data(), bytes.size());
    return b;
}

void buffer_free(RustBuffer buf) { free(buf.data); }

std::string take_string(RustBuffer buf) {
    std::string s((const char *)buf.data, buf.len);
    buffer_free(buf);
    return s;
}

RustBuffer make_string(const std::string &s) { return buffer_from(std::vector<uint8_t>(s.begin(), s.end())); }

void set_error(RustCallStatus *status, const std::string &message) {
    // NostrSdkException.Generic is variant 1, carrying its message.
    Writer w;
    w.i32(1);
    w.str(message);
    status->code = 1;
    status->error_buf = w.finish();
}

void set_panic(RustCallStatus *status, const std::string &message) {
    status->code = 2;
    status->error_buf = make_string(message);
}

EXPORT RustBuffer ffi_nostr_sdk_ffi_rustbuffer_alloc(uint64_t size, RustCallStatus *status) {
    return call(status, [&] { return buffer_alloc(size); });
}

struct ForeignBytes {
    int32_t len;
    const uint8_t *data;
};

EXPORT RustBuffer ffi_nostr_sdk_ffi_rustbuffer_from_bytes(ForeignBytes bytes, RustCallStatus *status) {
    return call(status, [&] { return buffer_from(std::vector<uint8_t>(bytes.data, bytes.data + bytes.len)); });
}

EXPORT void ffi_nostr_sdk_ffi_rustbuffer_free(RustBuffer buf, RustCallStatus *status) { buffer_free(buf); }

EXPORT RustBuffer ffi_nostr_sdk_ffi_rustbuffer_reserve(RustBuffer buf, uint64_t additional, RustCallStatus *status) {
    return call(status, [&] {
        if (buf.capacity - buf.len < additional) {
            uint64_t cap = buf.len + additional;
            uint8_t *data = (uint8_t *)realloc(buf.data, cap ? cap : 1);
            if (!data) throw std::bad_alloc();
            buf.data = data;
            buf.capacity = cap;
        }
        return buf;
    });
}

// Futures

void future_finish(Future *fut, const std::function<void(Future *)> &f) {
    try {
        f(fut);
    } catch (const NostrError &e) {
        fut->code = 1;
        fut->error = e.what();
    } catch (const std::exception &e) {
        fut->code = 2;
        fut->error = e.what();
    }
    ContinuationCallback cb;
    uint64_t data;
    {
        std::lock_guard<std::mutex> lock(fut->m);
        fut->ready = true;
        cb = fut->cb;
        data = fut->cb_data;
        fut->cb = nullptr;
    }
    if (cb) cb(data, 0);
}

uint64_t spawn_future(std::function<void(Future *)> work, bool thread) {
    Future *fut = new Future();
    if (thread) {
        std::thread([fut, work] { future_finish(fut, work); }).detach();
    } else {
        future_finish(fut, work);
    }
    return (uint64_t)(uintptr_t)fut;
}

static Future *future_of(uint64_t handle) { return (Future *)(uintptr_t)handle; }

static void future_poll(uint64_t handle, ContinuationCallback cb, uint64_t data) {
    Future *fut = future_of(handle);
    {
        std::lock_guard<std::mutex> lock(fut->m);
        if (!fut->ready) {
            fut->cb = cb;
            fut->cb_data = data;
            return;
        }
    }
    cb(data, 0);
}

// Hands the status of a finished future to the caller; true when the result may be read.
static bool future_status(Future *fut, RustCallStatus *status) {
    if (fut->code == 1) {
        set_error(status, fut->error);
    } else if (fut->code == 2) {
        set_panic(status, fut->error);
    }
    return fut->code == 0;
}

static void future_free(uint64_t handle) {
    Future *fut = future_of(handle);
    // Work still running on a thread keeps writing into the future: wait until it is done.
    for (;;) {
        {
            std::lock_guard<std::mutex> lock(fut->m);
            if (fut->ready) break;
        }
        std::this_thread::sleep_for(std::chrono::milliseconds(1));
    }
    if (fut->drop) fut->drop();
    delete fut;
}

static void future_cancel(uint64_t handle) {
    Future *fut = future_of(handle);
    ContinuationCallback cb;
    uint64_t data;
    std::function<void()> stop;
    {
        std::lock_guard<std::mutex> lock(fut->m);
        cb = fut->cb;
        data = fut->cb_data;
        fut->cb = nullptr;
        stop = fut->on_cancel;
    }
    if (stop) stop();
    if (cb) cb(data, 0);
}

#define FUTURE_FNS(kind, type, field, empty)                                                          \
    EXPORT void ffi_nostr_sdk_ffi_rust_future_poll_##kind(uint64_t h, ContinuationCallback cb, uint64_t d) { \
        future_poll(h, cb, d);                                                                        \
    }                                                                                                 \
    EXPORT void ffi_nostr_sdk_ffi_rust_future_cancel_##kind(uint64_t h) { future_cancel(h); }         \
    EXPORT void ffi_nostr_sdk_ffi_rust_future_free_##kind(uint64_t h) { future_free(h); }             \
    EXPORT type ffi_nostr_sdk_ffi_rust_future_complete_##kind(uint64_t h, RustCallStatus *status) {   \
        Future *fut = future_of(h);                                                                   \
        if (!future_status(fut, status)) return empty;                                                \
        type v = fut->field;                                                                          \
        fut->drop = nullptr; /* the caller owns the result now */                                     \
        return v;                                                                                     \
    }

FUTURE_FNS(rust_buffer, RustBuffer, buffer, (RustBuffer{0, 0, nullptr}))
FUTURE_FNS(pointer, void *, pointer, nullptr)
FUTURE_FNS(u64, uint64_t, u64, 0)

EXPORT void ffi_nostr_sdk_ffi_rust_future_poll_void(uint64_t h, ContinuationCallback cb, uint64_t d) { future_poll(h, cb, d); }
EXPORT void ffi_nostr_sdk_ffi_rust_future_cancel_void(uint64_t h) { future_cancel(h); }
EXPORT void ffi_nostr_sdk_ffi_rust_future_free_void(uint64_t h) { future_free(h); }
EXPORT void ffi_nostr_sdk_ffi_rust_future_complete_void(uint64_t h, RustCallStatus *status) { future_status(future_of(h), status); }
