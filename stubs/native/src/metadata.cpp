// Stand-in for the native library nostr_sdk_ffi: Metadata, the profile of NIP-01 kind 0 (a JSON
// object), its MetadataRecord and the JsonValue of its custom fields.
#include "nostr.hpp"

void write_json_value(Writer &w, const json &v) {
    if (v.is_boolean()) {
        w.i32(1), w.boolean(v.get<bool>());
    } else if (v.is_number_unsigned()) {
        w.i32(2), w.u64(v.get<uint64_t>());
    } else if (v.is_number_integer()) {
        w.i32(3), w.u64((uint64_t)v.get<int64_t>());
    } else if (v.is_number_float()) {
        w.i32(4), w.f64(v.get<double>());
    } else if (v.is_string()) {
        w.i32(5), w.str(v.get<std::string>());
    } else if (v.is_array()) {
        w.i32(6), w.i32((int32_t)v.size());
        for (const auto &x : v) write_json_value(w, x);
    } else if (v.is_object()) {
        w.i32(7), w.i32((int32_t)v.size());
        for (const auto &[k, x] : v.items()) w.str(k), write_json_value(w, x);
    } else {
        w.i32(8);
    }
}

json read_json_value(Reader &r) {
    switch (r.i32()) {
    case 1: return r.boolean();
    case 2: return r.u64();
    case 3: return (int64_t)r.u64();
    case 4: return r.f64();
    case 5: return r.str();
    case 6: {
        json a = json::array();
        for (int32_t i = 0, n = r.i32(); i < n; i++) a.push_back(read_json_value(r));
        return a;
    }
    case 7: {
        json o = json::object();
        for (int32_t i = 0, n = r.i32(); i < n; i++) {
            std::string k = r.str();
            o[k] = read_json_value(r);
        }
        return o;
    }
    case 8: return nullptr;
    }
    throw std::runtime_error("invalid JsonValue variant");
}

// The fields of MetadataRecord, in order, before its custom map.
static const char *const FIELDS[] = {"name", "display_name", "about", "website", "picture", "banner", "nip05", "lud06", "lud16"};

static bool is_field(const std::string &k) {
    for (const char *f : FIELDS)
        if (k == f) return true;
    return false;
}

static RustBuffer field(void *ptr, const char *name, RustCallStatus *status) {
    return call(status, [&] {
        auto md = take<Metadata>(ptr);
        Writer w;
        std::optional<std::string> v;
        if (md->obj.contains(name) && md->obj[name].is_string()) v = md->obj[name].get<std::string>();
        w.opt(v, [&](const std::string &s) { w.str(s); });
        return w.finish();
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_metadata(void *ptr, RustCallStatus *status) { return clone_handle<Metadata>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_metadata(void *ptr, RustCallStatus *status) { free_handle<Metadata>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_metadata_from_json(RustBuffer j, RustCallStatus *status) {
    return call(status, [&] {
        json obj = parse_json(take_string(j));
        if (!obj.is_object()) throw NostrError("metadata: not a JSON object");
        return make_handle(Metadata{obj});
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_metadata_from_record(RustBuffer record, RustCallStatus *status) {
    return call(status, [&] {
        return take_buffer(record, [](Reader &r) {
            json obj = json::object();
            for (const char *f : FIELDS) {
                auto v = r.opt([&] { return r.str(); });
                if (v) obj[f] = *v;
            }
            if (r.u8()) {
                for (int32_t i = 0, n = r.i32(); i < n; i++) {
                    std::string k = r.str();
                    obj[k] = read_json_value(r);
                }
            }
            return make_handle(Metadata{obj});
        });
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_metadata_as_json(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(take<Metadata>(ptr)->obj.dump()); });
}

// Fields that are not strings, and keys outside the record, go to its custom map.
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_metadata_as_record(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        auto md = take<Metadata>(ptr);
        Writer w;
        json custom = json::object();
        for (const char *f : FIELDS) {
            std::optional<std::string> v;
            if (md->obj.contains(f) && md->obj[f].is_string()) v = md->obj[f].get<std::string>();
            w.opt(v, [&](const std::string &s) { w.str(s); });
        }
        for (const auto &[k, v] : md->obj.items())
            if (!is_field(k) || !v.is_string()) custom[k] = v;
        if (custom.empty()) {
            w.u8(0);
        } else {
            w.u8(1), w.i32((int32_t)custom.size());
            for (const auto &[k, v] : custom.items()) w.str(k), write_json_value(w, v);
        }
        return w.finish();
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_metadata_get_name(void *ptr, RustCallStatus *status) { return field(ptr, "name", status); }
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_metadata_get_display_name(void *ptr, RustCallStatus *status) {
    return field(ptr, "display_name", status);
}
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_metadata_get_about(void *ptr, RustCallStatus *status) { return field(ptr, "about", status); }
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_metadata_get_picture(void *ptr, RustCallStatus *status) { return field(ptr, "picture", status); }
