package rust.nostr.sdk

/**
 * A JSON value, as the custom fields of a MetadataRecord hold them.
 */
sealed class JsonValue {
    data class Bool(val `bool_`: kotlin.Boolean) : JsonValue()

    data class NumberPosInt(val `number`: kotlin.ULong) : JsonValue()

    data class NumberNegInt(val `number`: kotlin.Long) : JsonValue()

    data class NumberFloat(val `number`: kotlin.Double) : JsonValue()

    data class Str(val `s`: kotlin.String) : JsonValue()

    data class Array(val `array`: List<JsonValue>) : JsonValue()

    data class Object(val `map`: Map<kotlin.String, JsonValue>) : JsonValue()

    object Null : JsonValue()

    companion object
}
