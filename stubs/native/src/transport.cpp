// Stand-in for the native library nostr_sdk_ffi: a custom WebSocket transport that Kotlin
// implements (CustomWebSocketTransport), reached through its callback vtable. A relay connection of
// a client built with it opens its channel by the transport's connect, and sends, receives and
// closes through the WebSocketAdapter that connect gives back (WebSocketAdapterWrapper), through
// the adapter's vtable; each call waits for the Kotlin one to complete.
#include "relay_pool.hpp"

#include "foreign.hpp"

namespace {

// In the order of UniffiVTableCallbackInterfaceCustomWebSocketTransportStruct.
struct VTableTransport {
    void (*support_ping)(uint64_t handle, int8_t *out, RustCallStatus *status);
    void (*connect)(uint64_t handle, RustBuffer url, RustBuffer mode, RustBuffer timeout, CompleteRustBuffer cb, uint64_t data,
                    ForeignFuture *out);
    void (*free)(uint64_t handle);
};
// In the order of UniffiVTableCallbackInterfaceWebSocketAdapterStruct.
struct VTableAdapter {
    void (*send)(uint64_t handle, RustBuffer msg, CompleteVoid cb, uint64_t data, ForeignFuture *out);
    void (*recv)(uint64_t handle, CompleteRustBuffer cb, uint64_t data, ForeignFuture *out);
    void (*close)(uint64_t handle, RustBuffer frame, CompleteVoid cb, uint64_t data, ForeignFuture *out);
    void (*free)(uint64_t handle);
};
VTableTransport transport_vtable;
VTableAdapter adapter_vtable;

using Transport = ForeignObject<VTableTransport>;
using Adapter = ForeignObject<VTableAdapter>;

// A relay's channel over the caller's adapter.
struct AdapterChannel : WsChannel {
    std::shared_ptr<Adapter> adapter;
    bool support_ping;
    std::atomic<bool> closed{false};

    AdapterChannel(std::shared_ptr<Adapter> adapter, bool support_ping) : adapter(std::move(adapter)), support_ping(support_ping) {}

    bool send_text(const std::string &text) override {
        if (closed) return false;
        try {
            await_foreign<ForeignResultVoid>(
                [&](auto cb, uint64_t d, ForeignFuture *out) { adapter_vtable.send(adapter->handle, make_string(text), cb, d, out); });
            return true;
        } catch (const std::exception &) {
            return false;
        }
    }

    // The adapter answers an optional String: none once the connection is closed.
    bool recv_text(std::string &out) override {
        try {
            auto r = await_foreign<ForeignResultRustBuffer>(
                [&](auto cb, uint64_t d, ForeignFuture *f) { adapter_vtable.recv(adapter->handle, cb, d, f); });
            auto text = take_buffer(r.return_value, [](Reader &rd) { return rd.opt([&] { return rd.str(); }); });
            if (!text) return false;
            out = std::move(*text);
            return true;
        } catch (const std::exception &) {
            return false;
        }
    }

    // With a WebSocketCloseFrame of a normal closure: code 1000, no reason.
    void close() override {
        if (closed.exchange(true)) return;
        Writer frame;
        frame.u16(1000);
        frame.str("");
        try {
            await_foreign<ForeignResultVoid>(
                [&](auto cb, uint64_t d, ForeignFuture *out) { adapter_vtable.close(adapter->handle, frame.finish(), cb, d, out); });
        } catch (const std::exception &) {
        }
    }

    // The adapter carries text alone, so no ping frame goes out: a transport that supports pings
    // keeps the relay connection's periodic check that the channel is open; one that does not ends it.
    bool ping() override { return support_ping && !closed; }
};

}  // namespace

EXPORT void uniffi_nostr_sdk_ffi_fn_init_callback_vtable_customwebsockettransport(VTableTransport *v) { transport_vtable = *v; }
EXPORT void uniffi_nostr_sdk_ffi_fn_init_callback_vtable_websocketadapter(VTableAdapter *v) { adapter_vtable = *v; }

// WebSocketAdapterWrapper

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_websocketadapterwrapper(void *ptr, RustCallStatus *status) { return clone_handle<Adapter>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_websocketadapterwrapper(void *ptr, RustCallStatus *status) { free_handle<Adapter>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_websocketadapterwrapper_new(void *adapter, RustCallStatus *status) {
    return make_handle(std::shared_ptr<Adapter>(new Adapter{&adapter_vtable, (uint64_t)(uintptr_t)adapter}));
}

decltype(RelayHooks::open) custom_transport(void *handle) {
    auto t = std::shared_ptr<Transport>(new Transport{&transport_vtable, (uint64_t)(uintptr_t)handle});
    return [t](const std::string &url, const std::optional<Proxy> &proxy, uint64_t timeout_ms) -> std::shared_ptr<WsChannel> {
        int8_t ping = 0;
        RustCallStatus st{};
        transport_vtable.support_ping(t->handle, &ping, &st);
        check_status(st);
        Writer mode, timeout;
        write_connection_mode(mode, proxy);
        write_duration_ms(timeout, timeout_ms);
        auto r = await_foreign<ForeignResultRustBuffer>([&](auto cb, uint64_t d, ForeignFuture *out) {
            transport_vtable.connect(t->handle, make_string(url), mode.finish(), timeout.finish(), cb, d, out);
        });
        auto adapter = take_buffer(r.return_value, [](Reader &rd) { return rd.opt([&] { return take<Adapter>(rd.ptr()); }); });
        if (!adapter) throw NostrError("the transport opened no connection to " + url);
        return std::make_shared<AdapterChannel>(*adapter, ping != 0);
    };
}
