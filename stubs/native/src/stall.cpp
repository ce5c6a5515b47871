// Stand-in for the native library nostr_sdk_ffi: the NIP-15 marketplace: StallData and ShippingMethod
// with their JSON and record forms, and EventBuilder.productData (kind 30018).
#include "nostr.hpp"

struct ShippingMethod {
    std::string id;
    std::optional<std::string> name;
    double cost = 0;
    std::vector<std::string> regions;
};

struct StallData {
    std::string id, name;
    std::optional<std::string> description;
    std::string currency;
    std::vector<ShippingMethod> shipping;
};

static std::vector<std::string> read_strings(Reader &r) { return r.seq([&] { return r.str(); }); }
static std::optional<std::string> read_opt_string(Reader &r) { return r.opt([&] { return r.str(); }); }

// Records as the Kotlin converters write them: StallDataRecord and ShippingMethodRecord.
static ShippingMethod read_shipping_record(Reader &r) {
    ShippingMethod s;
    s.id = r.str();
    s.name = read_opt_string(r);
    s.cost = r.f64();
    s.regions = read_strings(r);
    return s;
}

static void write_shipping_record(Writer &w, const ShippingMethod &s) {
    w.str(s.id);
    w.opt_str(s.name);
    w.f64(s.cost);
    w.seq(s.regions, [&](const std::string &v) { w.str(v); });
}

// NIP-15 JSON.
static json shipping_json(const ShippingMethod &s) {
    json j{{"id", s.id}, {"cost", s.cost}, {"regions", s.regions}};
    if (s.name) j["name"] = *s.name;
    return j;
}

static json stall_json(const StallData &s) {
    json j{{"id", s.id}, {"name", s.name}, {"currency", s.currency}, {"shipping", json::array()}};
    if (s.description) j["description"] = *s.description;
    for (const auto &m : s.shipping) j["shipping"].push_back(shipping_json(m));
    return j;
}

static StallData stall_from_json(const json &j) {
    try {
        StallData s{j.at("id").get<std::string>(), j.at("name").get<std::string>()};
        if (j.contains("description") && !j["description"].is_null()) s.description = j["description"].get<std::string>();
        s.currency = j.at("currency").get<std::string>();
        for (const auto &m : j.at("shipping")) {
            ShippingMethod sm{m.at("id").get<std::string>()};
            if (m.contains("name") && !m["name"].is_null()) sm.name = m["name"].get<std::string>();
            sm.cost = m.at("cost").get<double>();
            if (m.contains("regions")) sm.regions = m["regions"].get<std::vector<std::string>>();
            s.shipping.push_back(sm);
        }
        return s;
    } catch (const json::exception &e) {
        throw NostrError(std::string("Invalid stall: ") + e.what());
    }
}

// ShippingMethod objects.
EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_shippingmethod(void *ptr, RustCallStatus *status) { return clone_handle<ShippingMethod>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_shippingmethod(void *ptr, RustCallStatus *status) { free_handle<ShippingMethod>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_shippingmethod_new(RustBuffer id, double cost, RustCallStatus *status) {
    return call(status, [&] {
        ShippingMethod s;
        s.id = take_string(id);
        s.cost = cost;
        return make_handle(std::move(s));
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_shippingmethod_name(void *ptr, RustBuffer name, RustCallStatus *status) {
    return call(status, [&] {
        ShippingMethod s = *take<ShippingMethod>(ptr);
        s.name = take_string(name);
        return make_handle(std::move(s));
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_method_shippingmethod_regions(void *ptr, RustBuffer regions, RustCallStatus *status) {
    return call(status, [&] {
        ShippingMethod s = *take<ShippingMethod>(ptr);
        s.regions = take_buffer(regions, read_strings);
        return make_handle(std::move(s));
    });
}

// StallData objects.
EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_stalldata(void *ptr, RustCallStatus *status) { return clone_handle<StallData>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_stalldata(void *ptr, RustCallStatus *status) { free_handle<StallData>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_stalldata_new(RustBuffer id, RustBuffer name, RustBuffer description, RustBuffer currency,
                                                             RustBuffer shipping, RustCallStatus *status) {
    return call(status, [&] {
        StallData s;
        s.id = take_string(id);
        s.name = take_string(name);
        s.description = take_buffer(description, read_opt_string);
        s.currency = take_string(currency);
        s.shipping = take_buffer(shipping, [](Reader &r) { return r.seq([&] { return *take<ShippingMethod>(r.ptr()); }); });
        return make_handle(std::move(s));
    });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_stalldata_from_json(RustBuffer j, RustCallStatus *status) {
    return call(status, [&] { return make_handle(stall_from_json(parse_json(take_string(j)))); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_stalldata_from_record(RustBuffer record, RustCallStatus *status) {
    return call(status, [&] {
        return make_handle(take_buffer(record, [](Reader &r) {
            StallData s;
            s.id = r.str();
            s.name = r.str();
            s.description = read_opt_string(r);
            s.currency = r.str();
            s.shipping = r.seq([&] { return read_shipping_record(r); });
            return s;
        }));
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_stalldata_as_json(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(stall_json(*take<StallData>(ptr)).dump()); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_stalldata_as_record(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        auto s = take<StallData>(ptr);
        Writer w;
        w.str(s->id);
        w.str(s->name);
        w.opt_str(s->description);
        w.str(s->currency);
        w.seq(s->shipping, [&](const ShippingMethod &m) { write_shipping_record(w, m); });
        return w.finish();
    });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_stalldata_id(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(take<StallData>(ptr)->id); });
}
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_stalldata_name(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(take<StallData>(ptr)->name); });
}
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_stalldata_currency(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(take<StallData>(ptr)->currency); });
}
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_stalldata_description(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        Writer w;
        w.opt_str(take<StallData>(ptr)->description);
        return w.finish();
    });
}
EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_stalldata_shipping(void *ptr, RustCallStatus *status) {
    return call(status, [&] {
        auto s = take<StallData>(ptr);
        Writer w;
        w.seq(s->shipping, [&](const ShippingMethod &m) { w.ptr(make_handle(m)); });
        return w.finish();
    });
}

// The product (ProductData record) as NIP-15 JSON content, with its "d" identifier and categories as "t" tags.
EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_eventbuilder_product_data(RustBuffer data, RustCallStatus *status) {
    return call(status, [&] {
        return take_buffer(data, [](Reader &r) {
            json j;
            j["id"] = r.str();
            j["stall_id"] = r.str();
            j["name"] = r.str();
            if (auto d = read_opt_string(r)) j["description"] = *d;
            if (auto images = r.opt([&] { return read_strings(r); })) j["images"] = *images;
            j["currency"] = r.str();
            j["price"] = r.f64();
            j["quantity"] = r.u64();
            if (auto specs = r.opt([&] { return r.seq([&] { return read_strings(r); }); })) j["specs"] = *specs;
            j["shipping"] = json::array();
            for (int32_t i = 0, n = r.i32(); i < n; i++) {
                std::string id = r.str();
                j["shipping"].push_back({{"id", id}, {"cost", r.f64()}});
            }
            std::vector<TagValues> tags{{"d", j["id"].get<std::string>()}};
            if (auto categories = r.opt([&] { return read_strings(r); }))
                for (const auto &c : *categories) tags.push_back({"t", c});
            return make_handle(EventBuilder{30018, j.dump(), tags});
        });
    });
}
