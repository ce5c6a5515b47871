/*
 * Checks Kind's conversion between numbers and KindStandard names, and its NIP-01 and NIP-90 range
 * predicates at the edges of each range.
 */
package rust.nostr.sdk

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class KindTest {
    @Test
    fun `kinds convert to and from their standard names`() {
        val note = Kind(1u)
        assertEquals(1.toUShort(), note.asU16())
        assertEquals("1", note.toString())
        assertEquals(KindStandard.TEXT_NOTE, note.asStd())
        assertEquals(note, Kind.fromStd(KindStandard.TEXT_NOTE))
        assertEquals(note.hashCode(), Kind.fromStd(KindStandard.TEXT_NOTE).hashCode())
        assertNotEquals(Kind(7u), note)
        // Every name maps to a number that maps back to the same name, so no two names share a
        // number.
        for (std in KindStandard.entries) {
            assertEquals(std, Kind.fromStd(std).asStd())
        }
        assertEquals(30023.toUShort(), Kind.fromStd(KindStandard.LONG_FORM_TEXT_NOTE).asU16())
        // A number with no standard name gives null rather than an error.
        assertNull(Kind(12345u).asStd())
    }

    /**
     * Returns the four predicates in a fixed order, so each case compares all of them at once and
     * shows that the tested kind falls in one range at most.
     */
    private fun ranges(k: Int) = Kind(k.toUShort()).let {
        listOf(it.isRegular(), it.isReplaceable(), it.isEphemeral(), it.isAddressable())
    }

    @Test
    fun `each kind falls in the NIP-01 range it belongs to`() {
        // regular, replaceable, ephemeral, addressable
        assertEquals(listOf(true, false, false, false), ranges(1))
        assertEquals(listOf(true, false, false, false), ranges(44))
        // 45 lies just past the regular block that ends at 44, and 40000 just past the addressable
        // block ending at 39999, so neither is in any range, while 0 and 3 count as replaceable
        // although they lie below 45.
        assertEquals(listOf(false, false, false, false), ranges(45))
        assertEquals(listOf(false, true, false, false), ranges(0))
        assertEquals(listOf(false, true, false, false), ranges(3))
        assertEquals(listOf(true, false, false, false), ranges(9999))
        assertEquals(listOf(false, true, false, false), ranges(10000))
        assertEquals(listOf(false, true, false, false), ranges(19999))
        assertEquals(listOf(false, false, true, false), ranges(20000))
        assertEquals(listOf(false, false, false, true), ranges(30000))
        assertEquals(listOf(false, false, false, true), ranges(39999))
        assertEquals(listOf(false, false, false, false), ranges(40000))
    }

    @Test
    fun `job requests and results are NIP-90's ranges`() {
        // Requests span 5000 to 5999 and results 6000 to 6999, both ends included.
        assertTrue(Kind(5000u).isJobRequest())
        assertTrue(Kind(5999u).isJobRequest())
        assertFalse(Kind(6000u).isJobRequest())
        assertTrue(Kind(6000u).isJobResult())
        assertTrue(Kind(6999u).isJobResult())
        assertFalse(Kind(7000u).isJobResult())
        assertFalse(Kind(4999u).isJobRequest())
    }
}
