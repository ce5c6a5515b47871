// Stand-in for the native library nostr_sdk_ffi: RelayMessage and ClientMessage, the NIP-01 messages
// between relays and clients (with NIP-42 AUTH, NIP-45 COUNT and NIP-77 NEG-*), their JSON and enums.
#include "nostr.hpp"

json relay_message_to_json(const RelayMessage &m) {
    const std::string &sub = m.subscription_id;
    switch (m.type) {
    case RelayMessage::EventMsg: return json::array({"EVENT", sub, event_to_json(*m.event)});
    case RelayMessage::Ok: return json::array({"OK", hex_encode(m.event_id.bytes), m.status, m.message});
    case RelayMessage::EndOfStoredEvents: return json::array({"EOSE", sub});
    case RelayMessage::Notice: return json::array({"NOTICE", m.message});
    case RelayMessage::Closed: return json::array({"CLOSED", sub, m.message});
    case RelayMessage::Auth: return json::array({"AUTH", m.message});
    case RelayMessage::Count: return json::array({"COUNT", sub, json{{"count", m.count}}});
    case RelayMessage::NegMsg: return json::array({"NEG-MSG", sub, m.message});
    case RelayMessage::NegErr: return json::array({"NEG-ERR", sub, m.message});
    }
    throw std::runtime_error("invalid relay message");
}

// The verb of a message; j.at() and get<>() throw json::exception on a missing or mistyped item.
static std::string verb_of(const json &j) {
    if (!j.is_array() || j.empty()) throw NostrError("message: not a non-empty JSON array");
    return j[0].get<std::string>();
}

RelayMessage relay_message_from_json(const json &j) {
    try {
        std::string verb = verb_of(j);
        auto str = [&](size_t i) { return j.at(i).get<std::string>(); };
        RelayMessage m{};
        if (verb == "EVENT") {
            m = {RelayMessage::EventMsg, str(1), event_from_json(j.at(2))};
        } else if (verb == "OK") {
            m.type = RelayMessage::Ok;
            m.event_id = EventId{to_bytes32(hex_decode(str(1), 32))};
            m.status = j.at(2).get<bool>();
            m.message = str(3);
        } else if (verb == "EOSE") {
            m = {RelayMessage::EndOfStoredEvents, str(1)};
        } else if (verb == "NOTICE") {
            m.type = RelayMessage::Notice, m.message = str(1);
        } else if (verb == "CLOSED") {
            m = {RelayMessage::Closed, str(1)}, m.message = str(2);
        } else if (verb == "AUTH") {
            m.type = RelayMessage::Auth, m.message = str(1);
        } else if (verb == "COUNT") {
            m = {RelayMessage::Count, str(1)}, m.count = j.at(2).at("count").get<uint64_t>();
        } else if (verb == "NEG-MSG" || verb == "NEG-ERR") {
            m = {verb == "NEG-MSG" ? RelayMessage::NegMsg : RelayMessage::NegErr, str(1)}, m.message = str(2);
        } else {
            throw NostrError("relay message: unknown verb " + verb);
        }
        return m;
    } catch (const json::exception &e) {
        throw NostrError(std::string("relay message: ") + e.what());
    }
}

json client_message_to_json(const ClientMessage &m) {
    const std::string &sub = m.subscription_id;
    switch (m.type) {
    case ClientMessage::EventMsg: return json::array({"EVENT", event_to_json(*m.event)});
    case ClientMessage::Auth: return json::array({"AUTH", event_to_json(*m.event)});
    case ClientMessage::Req:
    case ClientMessage::Count: {
        json a = json::array({m.type == ClientMessage::Req ? "REQ" : "COUNT", sub});
        for (const Filter &f : m.filters) a.push_back(filter_to_json(f));
        return a;
    }
    case ClientMessage::Close: return json::array({"CLOSE", sub});
    case ClientMessage::NegOpen: {
        // The id size, when given, stands before the initial message.
        json a = json::array({"NEG-OPEN", sub, filter_to_json(m.filters.at(0))});
        if (m.id_size) a.push_back(*m.id_size);
        a.push_back(m.message);
        return a;
    }
    case ClientMessage::NegMsg: return json::array({"NEG-MSG", sub, m.message});
    case ClientMessage::NegClose: return json::array({"NEG-CLOSE", sub});
    }
    throw std::runtime_error("invalid client message");
}

ClientMessage client_message_from_json(const json &j) {
    try {
        std::string verb = verb_of(j);
        auto str = [&](size_t i) { return j.at(i).get<std::string>(); };
        ClientMessage m{};
        if (verb == "EVENT" || verb == "AUTH") {
            m.type = verb == "EVENT" ? ClientMessage::EventMsg : ClientMessage::Auth;
            m.event = event_from_json(j.at(1));
        } else if (verb == "REQ" || verb == "COUNT") {
            m = {verb == "REQ" ? ClientMessage::Req : ClientMessage::Count, str(1)};
            m.filters.push_back(filter_from_json(j.at(2)));
            for (size_t i = 3; i < j.size(); i++) m.filters.push_back(filter_from_json(j[i]));
        } else if (verb == "CLOSE" || verb == "NEG-CLOSE") {
            m = {verb == "CLOSE" ? ClientMessage::Close : ClientMessage::NegClose, str(1)};
        } else if (verb == "NEG-OPEN") {
            m = {ClientMessage::NegOpen, str(1)};
            m.filters.push_back(filter_from_json(j.at(2)));
            if (j.size() > 4) m.id_size = j[3].get<uint8_t>();
            m.message = str(j.size() > 4 ? 4 : 3);
        } else if (verb == "NEG-MSG") {
            m = {ClientMessage::NegMsg, str(1)}, m.message = str(2);
        } else {
            throw NostrError("client message: unknown verb " + verb);
        }
        return m;
    } catch (const json::exception &e) {
        throw NostrError(std::string("client message: ") + e.what());
    }
}

// RelayMessageEnum: the variant, then its fields; events and ids as handles.
static RustBuffer relay_enum(const RelayMessage &m) {
    Writer w;
    w.i32(m.type);
    switch (m.type) {
    case RelayMessage::EventMsg: w.str(m.subscription_id), w.ptr(make_handle(*m.event)); break;
    case RelayMessage::Ok: w.ptr(make_handle(m.event_id)), w.boolean(m.status), w.str(m.message); break;
    case RelayMessage::Notice:
    case RelayMessage::Auth: w.str(m.message); break;
    case RelayMessage::EndOfStoredEvents: w.str(m.subscription_id); break;
    case RelayMessage::Count: w.str(m.subscription_id), w.u64(m.count); break;
    case RelayMessage::Closed:
    case RelayMessage::NegMsg:
    case RelayMessage::NegErr: w.str(m.subscription_id), w.str(m.message); break;
    }
    return w.finish();
}

static RelayMessage read_relay_enum(Reader &r) {
    RelayMessage m{};
    m.type = (RelayMessage::Type)r.i32();
    switch (m.type) {
    case RelayMessage::EventMsg: m.subscription_id = r.str(), m.event = *take<Event>(r.ptr()); break;
    case RelayMessage::Ok: m.event_id = *take<EventId>(r.ptr()), m.status = r.boolean(), m.message = r.str(); break;
    case RelayMessage::Notice:
    case RelayMessage::Auth: m.message = r.str(); break;
    case RelayMessage::EndOfStoredEvents: m.subscription_id = r.str(); break;
    case RelayMessage::Count: m.subscription_id = r.str(), m.count = r.u64(); break;
    case RelayMessage::Closed:
    case RelayMessage::NegMsg:
    case RelayMessage::NegErr: m.subscription_id = r.str(), m.message = r.str(); break;
    default: throw std::runtime_error("invalid RelayMessageEnum variant");
    }
    return m;
}

// ClientMessageEnum: the variant, then its fields; events and filters as handles.
static RustBuffer client_enum(const ClientMessage &m) {
    Writer w;
    w.i32(m.type);
    switch (m.type) {
    case ClientMessage::EventMsg:
    case ClientMessage::Auth: w.ptr(make_handle(*m.event)); break;
    case ClientMessage::Req:
        w.str(m.subscription_id);
        w.seq(m.filters, [&](const Filter &f) { w.ptr(make_handle(f)); });
        break;
    case ClientMessage::Count: w.str(m.subscription_id), w.ptr(make_handle(m.filters.at(0))); break;
    case ClientMessage::Close:
    case ClientMessage::NegClose: w.str(m.subscription_id); break;
    case ClientMessage::NegOpen:
        w.str(m.subscription_id), w.ptr(make_handle(m.filters.at(0)));
        w.opt(m.id_size, [&](uint8_t n) { w.u8(n); });
        w.str(m.message);
        break;
    case ClientMessage::NegMsg: w.str(m.subscription_id), w.str(m.message); break;
    }
    return w.finish();
}

static ClientMessage read_client_enum(Reader &r) {
    ClientMessage m{};
    m.type = (ClientMessage::Type)r.i32();
    switch (m.type) {
    case ClientMessage::EventMsg:
    case ClientMessage::Auth: m.event = *take<Event>(r.ptr()); break;
    case ClientMessage::Req:
        m.subscription_id = r.str();
        m.filters = r.seq([&] { return *take<Filter>(r.ptr()); });
        break;
    case ClientMessage::Count: m.subscription_id = r.str(), m.filters.push_back(*take<Filter>(r.ptr())); break;
    case ClientMessage::Close:
    case ClientMessage::NegClose: m.subscription_id = r.str(); break;
    case ClientMessage::NegOpen:
        m.subscription_id = r.str(), m.filters.push_back(*take<Filter>(r.ptr()));
        m.id_size = r.opt([&] { return r.u8(); });
        m.message = r.str();
        break;
    case ClientMessage::NegMsg: m.subscription_id = r.str(), m.message = r.str(); break;
    default: throw std::runtime_error("invalid ClientMessageEnum variant");
    }
    return m;
}

static void *relay_message(RelayMessage m) { return make_handle(std::move(m)); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_relaymessage(void *ptr, RustCallStatus *status) { return clone_handle<RelayMessage>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_relaymessage(void *ptr, RustCallStatus *status) { free_handle<RelayMessage>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_auth(RustBuffer challenge, RustCallStatus *status) {
    RelayMessage m{RelayMessage::Auth};
    m.message = take_string(challenge);
    return relay_message(m);
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_closed(RustBuffer sub, RustBuffer message, RustCallStatus *status) {
    RelayMessage m{RelayMessage::Closed, take_string(sub)};
    m.message = take_string(message);
    return relay_message(m);
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_count(RustBuffer sub, double count, RustCallStatus *status) {
    RelayMessage m{RelayMessage::Count, take_string(sub)};
    m.count = count > 0 ? (uint64_t)count : 0;
    return relay_message(m);
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_eose(RustBuffer sub, RustCallStatus *status) {
    return relay_message({RelayMessage::EndOfStoredEvents, take_string(sub)});
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_event(RustBuffer sub, void *event, RustCallStatus *status) {
    return relay_message({RelayMessage::EventMsg, take_string(sub), *take<Event>(event)});
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_from_enum(RustBuffer e, RustCallStatus *status) {
    return call(status, [&] { return relay_message(take_buffer(e, read_relay_enum)); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_from_json(RustBuffer j, RustCallStatus *status) {
    return call(status, [&] { return relay_message(relay_message_from_json(parse_json(take_string(j)))); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_notice(RustBuffer message, RustCallStatus *status) {
    RelayMessage m{RelayMessage::Notice};
    m.message = take_string(message);
    return relay_message(m);
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_ok(void *id, int8_t ok, RustBuffer message, RustCallStatus *status) {
    RelayMessage m{RelayMessage::Ok};
    m.event_id = *take<EventId>(id), m.status = ok != 0, m.message = take_string(message);
    return relay_message(m);
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relaymessage_as_enum(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return relay_enum(*take<RelayMessage>(ptr)); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_relaymessage_as_json(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(relay_message_to_json(*take<RelayMessage>(ptr)).dump()); });
}

EXPORT int8_t uniffi_nostr_sdk_ffi_fn_method_relaymessage_uniffi_trait_eq_eq(void *ptr, void *other, RustCallStatus *status) {
    auto m = take<RelayMessage>(ptr);
    return relay_message_to_json(*m) == relay_message_to_json(*take<RelayMessage>(other));
}

EXPORT uint64_t uniffi_nostr_sdk_ffi_fn_method_relaymessage_uniffi_trait_hash(void *ptr, RustCallStatus *status) {
    return std::hash<std::string>{}(relay_message_to_json(*take<RelayMessage>(ptr)).dump());
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_clone_clientmessage(void *ptr, RustCallStatus *status) { return clone_handle<ClientMessage>(ptr); }
EXPORT void uniffi_nostr_sdk_ffi_fn_free_clientmessage(void *ptr, RustCallStatus *status) { free_handle<ClientMessage>(ptr); }

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_clientmessage_from_enum(RustBuffer e, RustCallStatus *status) {
    return call(status, [&] { return make_handle(take_buffer(e, read_client_enum)); });
}

EXPORT void *uniffi_nostr_sdk_ffi_fn_constructor_clientmessage_from_json(RustBuffer j, RustCallStatus *status) {
    return call(status, [&] { return make_handle(client_message_from_json(parse_json(take_string(j)))); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_clientmessage_as_enum(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return client_enum(*take<ClientMessage>(ptr)); });
}

EXPORT RustBuffer uniffi_nostr_sdk_ffi_fn_method_clientmessage_as_json(void *ptr, RustCallStatus *status) {
    return call(status, [&] { return make_string(client_message_to_json(*take<ClientMessage>(ptr)).dump()); });
}
