/*
 * Checks the parsing and writing of NIP-11 relay information documents: a full sample in json, its
 * retention kinds, an empty document and a set of malformed ones. Documents are parsed with
 * RelayInformationDocument.fromJson. asJson is checked by parsing its output again and comparing
 * the two documents for equality.
 */
package rust.nostr.sdk

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class RelayInformationDocumentTest {
    /**
     * The sample covers nested limitation, retention and fees objects. It has no max_filters and
     * no posting_policy, so the checks can see how absent fields read.
     */
    private val json = """{"name":"Local","description":"a test relay","contact":"mailto:ops@example.org","supported_nips":[1,11,42],
        "software":"stand-in","version":"1.0","icon":"https://example.org/icon.png","payments_url":"https://example.org/pay",
        "limitation":{"max_message_length":16384,"max_subscriptions":20,"auth_required":true,"created_at_lower_limit":1700000000},
        "retention":[{"kinds":[0,1,[5,7]],"time":3600},{"kinds":[[40000,49999]],"count":10},{"time":100}],
        "relay_countries":["CA","US"],"language_tags":["en","fr"],"tags":["sfw-only"],
        "fees":{"admission":[{"amount":1000000,"unit":"msats"}],"publication":[{"kinds":[4],"amount":100,"unit":"msats"}]}}"""

    @Test
    fun `a NIP-11 document is parsed and written back`() {
        val doc = RelayInformationDocument.fromJson(json)
        assertEquals(listOf("Local", "a test relay", "mailto:ops@example.org", "https://example.org/icon.png", "https://example.org/pay", "stand-in", "1.0"),
            listOf(doc.name(), doc.description(), doc.contact(), doc.icon(), doc.paymentsUrl(), doc.software(), doc.version()))
        assertNull(doc.postingPolicy())
        assertEquals(listOf<UShort>(1u, 11u, 42u), doc.supportedNips())
        assertEquals(listOf(listOf("CA", "US"), listOf("en", "fr"), listOf("sfw-only")), listOf(doc.relayCountries(), doc.languageTags(), doc.tags()))
        val limits = doc.limitation()!!
        // The absent max_filters stays null rather than taking a default.
        assertEquals(listOf(16384, 20, null), listOf(limits.maxMessageLength, limits.maxSubscriptions, limits.maxFilters))
        assertEquals(true, limits.authRequired)
        assertEquals(1_700_000_000UL, limits.createdAtLowerLimit!!.asSecs())
        // The missing middle fee list becomes empty, and publication kinds come back as strings,
        // so [4] becomes listOf("4").
        assertEquals(FeeSchedules(listOf(FeeSchedule(1000000, "msats", null, null)), emptyList(), listOf(FeeSchedule(100, "msats", null, listOf("4")))), doc.fees())
        // Round trip: the asJson output parses back to an equal document.
        assertEquals(doc, RelayInformationDocument.fromJson(doc.asJson()))
    }

    @Test
    fun `retention kinds are single kinds or ranges, and absent kinds stay absent`() {
        val r = RelayInformationDocument.fromJson(json).retention()
        // A two-element array is a range, so [5,7] gives Range(5, 7), and plain numbers are single
        // kinds. Each entry keeps only the time or count it had.
        assertEquals(Retention(listOf(RetentionKind.Single(0u), RetentionKind.Single(1u), RetentionKind.Range(5u, 7u)), 3600u, null), r[0])
        assertEquals(Retention(listOf(RetentionKind.Range(40000u, 49999u)), null, 10u), r[1])
        // An entry with no kinds key gives null kinds, not an empty list.
        assertEquals(Retention(null, 100u, null), r[2])
    }

    @Test
    fun `an empty document has no fields, and a malformed one raises`() {
        val empty = RelayInformationDocument.fromJson("{}")
        // Absent fields read as null, except tags, which reads as an empty list.
        assertEquals(listOf(null, null, null), listOf(empty.name(), empty.limitation(), empty.supportedNips()))
        assertEquals(emptyList<String>(), empty.tags())
        assertNotEquals(empty, RelayInformationDocument.fromJson(json))
        // Each input raises: an array, text that is not JSON, wrong field types, a three-element
        // kind range, and a fee entry without an amount.
        for (bad in listOf("[]", "not json", """{"name":5}""", """{"limitation":{"max_filters":"ten"}}""", """{"retention":[{"kinds":[[1,2,3]]}]}""", """{"fees":{"admission":[{"unit":"sat"}]}}""")) {
            assertThrows<NostrSdkException>(bad) { RelayInformationDocument.fromJson(bad) }
        }
    }
}
