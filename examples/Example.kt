// A user's program: computes a few values with the library and prints them.
import rust.nostr.sdk.EventBuilder
import rust.nostr.sdk.Keys
import rust.nostr.sdk.Kind
import rust.nostr.sdk.KindStandard
import rust.nostr.sdk.Timestamp
import kotlin.time.Duration.Companion.days

fun main() {
    val created = Timestamp.fromSecs(1_700_000_000UL)
    println("timestamp: ${created.asSecs()} = ${created.toHumanDatetime()}")
    println("a week later: ${created.addDuration(7.days).toHumanDatetime()}")

    val kind = Kind.fromStd(KindStandard.LONG_FORM_TEXT_NOTE)
    println("kind: $kind (${kind.asStd()}), addressable: ${kind.isAddressable()}, replaceable: ${kind.isReplaceable()}")

    val keys = Keys.generate()
    val note = EventBuilder(Kind.fromStd(KindStandard.TEXT_NOTE), "Hello from Kotlin!").signWithKeys(keys)
    println("signed note (valid: ${note.verify()}): ${note.asJson()}")
}
