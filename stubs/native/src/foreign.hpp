// Stand-in for the native library nostr_sdk_ffi: calling the async methods of callback interfaces
// that Kotlin implements (foreign futures), as the Kotlin UniffiForeignFuture structs lay them out.
#pragma once

#include "nostr.hpp"

#include <condition_variable>

struct ForeignFuture {
    uint64_t handle;
    void (*free)(uint64_t handle);
};
struct ForeignResultRustBuffer {
    RustBuffer return_value;
    RustCallStatus call_status;
};
struct ForeignResultPointer {
    void *return_value;
    RustCallStatus call_status;
};
struct ForeignResultU64 {
    uint64_t return_value;
    RustCallStatus call_status;
};
struct ForeignResultVoid {
    RustCallStatus call_status;
};
typedef void (*CompleteRustBuffer)(uint64_t data, ForeignResultRustBuffer result);
typedef void (*CompletePointer)(uint64_t data, ForeignResultPointer result);
typedef void (*CompleteU64)(uint64_t data, ForeignResultU64 result);
typedef void (*CompleteVoid)(uint64_t data, ForeignResultVoid result);

// A status from Kotlin: 1 carries a declared error (variant, message), 2 a message.
inline void check_status(const RustCallStatus &st) {
    if (st.code == 0) return;
    std::string msg = st.code == 1 ? take_buffer(st.error_buf, [](Reader &r) { r.i32(); return r.str(); })
                                   : take_string(st.error_buf);
    if (st.code == 1) throw NostrError(msg);
    throw std::runtime_error(msg);
}

template <class R> struct Waiter {
    std::mutex m;
    std::condition_variable cv;
    bool done = false;
    R result;
    static void complete(uint64_t data, R result) {
        auto w = (Waiter *)(uintptr_t)data;
        std::lock_guard<std::mutex> lock(w->m);
        w->result = result;
        w->done = true;
        w->cv.notify_all();
    }
};

// A Kotlin object by the handle that it lowered, released through its vtable once nothing here holds it.
template <class VTable> struct ForeignObject {
    const VTable *vtable;
    uint64_t handle;
    ~ForeignObject() { vtable->free(handle); }
};

// An optional AdmitStatus that a policy answered: the reason of Rejected (2); none and Success (1) admit.
inline std::optional<std::string> take_admit_refusal(RustBuffer b) {
    return take_buffer(b, [](Reader &r) -> std::optional<std::string> {
        if (r.u8() == 0 || r.i32() == 1) return std::nullopt;
        return r.str();
    });
}

// Starts a Kotlin call and blocks until it completes; then frees its foreign future.
template <class R, class F> R await_foreign(F start) {
    Waiter<R> w;
    ForeignFuture fut{0, nullptr};
    start(&Waiter<R>::complete, (uint64_t)(uintptr_t)&w, &fut);
    {
        std::unique_lock<std::mutex> lock(w.m);
        w.cv.wait(lock, [&] { return w.done; });
    }
    if (fut.free) fut.free(fut.handle);
    check_status(w.result.call_status);
    return w.result;
}
