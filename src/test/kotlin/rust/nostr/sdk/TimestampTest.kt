/*
 * Tests Timestamp as seconds since the Unix epoch: building from seconds, shifting by Kotlin
 * durations, equality, hashing, the human datetime form and the current time. Shifts saturate at 0
 * and ULong.MAX_VALUE instead of wrapping. The last test relies on Timestamp being closeable, so
 * any call after use ends throws.
 */
package rust.nostr.sdk

import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TimestampTest {
    @Test
    fun `timestamps are made, shifted, compared and shown`() {
        val t = Timestamp.fromSecs(1_700_000_000UL)
        assertEquals(1_700_000_000UL, t.asSecs())
        assertEquals("2023-11-14T22:13:20Z", t.toHumanDatetime())
        assertEquals(1_700_003_600UL, t.addDuration(1.hours).asSecs())
        assertEquals(1_699_999_990UL, t.subDuration(10.seconds).asSecs())
        assertEquals(Timestamp.fromSecs(1_700_000_000UL), t)
        assertEquals(t.hashCode(), Timestamp.fromSecs(1_700_000_000UL).hashCode())
        assertNotEquals(Timestamp.fromSecs(1UL), t)
        // now() is bounded by two wall-clock readings in whole seconds taken before and after it.
        val before = System.currentTimeMillis() / 1000
        val now = Timestamp.now().asSecs().toLong()
        assertTrue(now >= before && now <= System.currentTimeMillis() / 1000)
    }

    @Test
    fun `shifting saturates at min and max`() {
        assertEquals(0UL, Timestamp.min().asSecs())
        assertEquals(ULong.MAX_VALUE, Timestamp.max().asSecs())
        // 5 minus 10 seconds would go below zero, so the result clamps to min().
        assertEquals(Timestamp.min(), Timestamp.fromSecs(5UL).subDuration(10.seconds))
        // Adding to max() stays at max() rather than overflowing.
        assertEquals(Timestamp.max(), Timestamp.max().addDuration(1.seconds))
    }

    @Test
    fun `a destroyed timestamp refuses calls`() {
        val t = Timestamp.fromSecs(42UL)
        // use closes the object when the block ends, so t is destroyed afterward.
        t.use { assertEquals(42UL, it.asSecs()) }
        // The call on the destroyed object is caught and must be an IllegalStateException.
        val e = runCatching { t.asSecs() }.exceptionOrNull()
        assertTrue(e is IllegalStateException)
    }
}
