// Stand-in for the native library nostr_sdk_ffi: RelayUrl, a relay's ws:// or wss:// URL.
#include "nostr.hpp"

#include <algorithm>
#include <cctype>

RelayUrl parse_relay_url(const std::string &input) {
    size_t sep = input.find("://");
    if (sep == std::string::npos) throw NostrError("Invalid relay url: no scheme");
    std::string scheme = input.substr(0, sep);
    std::transform(scheme.begin(), scheme.end(), scheme.begin(), ::tolower);
    if (scheme != "ws" && scheme != "wss") throw NostrError("Unsupported relay url scheme: " + scheme);
    std::string rest = input.substr(sep + 3);
    size_t end = rest.find_first_of("/?#");
    std::string authority = rest.substr(0, end);
    std::string path = end == std::string::npos ? "" : rest.substr(end);
    size_t colon = authority.rfind(':');
    std::string host = authority.substr(0, colon);
    if (host.empty()) throw NostrError("Invalid relay url: no host");
    if (colon != std::string::npos) {
        std::string port = authority.substr(colon + 1);
        if (port.empty() || port.size() > 5 || !std::all_of(port.begin(), port.end(), ::isdigit) || std::stoi(port) > 65535)
            throw NostrError("Invalid relay url port");
    }
    for (char c : input)
        if (std::isspace((unsigned char)c) || std::iscntrl((unsigned char)c)) throw NostrError("Invalid character in relay url");
    std::transform(authority.begin(), authority.end(), authority.begin(), ::tolower);
    return RelayUrl{scheme + "://" + authority + path};
}

RustBuffer relay_url_list(const std::vector<RelayUrl> &list) {
    Writer w;
    w.seq(list, [&](const RelayUrl &r) { w.ptr(make_handle(r)); });
    return w.finish();
}

std::vector<std::pair<std::string, std::string>> uri_query(const std::string &uri) {
    std::vector<std::pair<std::string, std::string>> out;
    size_t q = uri.find('?');
    for (size_t start = q + 1; q != std::string::npos && start <= uri.size();) {
        size_t end = std::min(uri.find('&', start), uri.size()), eq = uri.find('=', start);
        std::string value;
        for (size_t i = std::min(eq, end) + 1; i < end; i++) {
            if (uri[i] == '%' && i + 2 < end && isxdigit((unsigned char)uri[i + 1]) && isxdigit((unsigned char)uri[i + 2])) {
                value += (char)std::stoi(uri.substr(i + 1, 2), nullptr, 16);
                i += 2;
            } else {
                value += uri[i];
            }
        }
        out.emplace_back(uri.substr(start, std::min(eq, end) - start), value);
        start = end + 1;
    }
    return out;
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_relayurl(void *ptr, RustCallStatus *status) { return clone_handle<RelayUrl>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_relayurl(void *ptr, RustCallStatus *status) { free_handle<RelayUrl>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_relayurl_parse(RustBuffer url, RustCallStatus *status) {
    return call(status, [&] { return make_handle(parse_relay_url(take_string(url))); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relayurl_uniffi_trait_display(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(take<RelayUrl>(ptr)->url); });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_relayurl_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    return *take<RelayUrl>(ptr) == *take<RelayUrl>(other);
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_relayurl_uniffi_trait_hash(void *ptr, RustCallStatus *status) {
    return std::hash<std::string>{}(take<RelayUrl>(ptr)->url);
}
