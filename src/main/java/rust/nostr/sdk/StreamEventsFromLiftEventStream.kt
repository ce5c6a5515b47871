package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlin.jvm.internal.Lambda

/**
 * Wraps the completed pointer as an EventStream. A null pointer throws NullPointerException here.
 */
internal object StreamEventsFromLiftEventStream: Lambda<EventStream>(1), (Pointer?) -> EventStream {
    override operator fun invoke(it: Pointer?): EventStream {
          return FfiConverterTypeEventStream.lift(
            it!!,
          )
    }
}
