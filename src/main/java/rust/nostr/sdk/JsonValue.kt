/*
 * Models a JSON value as a closed set of cases. Integers are split by sign into ULong and Long
 * cases, other numbers are Doubles, and Null is a single object that carries no data.
 */
package rust.nostr.sdk

/**
 * A JSON value, as the custom fields of a MetadataRecord hold them.
 */
sealed class JsonValue {
    data class Bool(val `bool_`: Boolean) : JsonValue()

    data class NumberPosInt(val `number`: ULong) : JsonValue()

    data class NumberNegInt(val `number`: Long) : JsonValue()

    data class NumberFloat(val `number`: Double) : JsonValue()

    data class Str(val `s`: String) : JsonValue()

    data class Array(val `array`: List<JsonValue>) : JsonValue()

    data class Object(val `map`: Map<String, JsonValue>) : JsonValue()

    object Null : JsonValue()

    companion object
}
