/*
 * Encodes a TagKind as a 4-byte variant number from 1 to 62. Only SingleLetter (48) and Unknown
 * (59) carry a payload, written right after the number. read maps numbers to variants,
 * allocationSize adds the payload's size to the 4 bytes, and write emits the same numbers. Each
 * number must mean the same variant in read and write, because the reader sees only the number.
 */
package rust.nostr.sdk

/**
 * Each variant is a four-byte tag, from 1 in declaration order; SingleLetter and Unknown add their field.
 */
public object FfiConverterTypeTagKind : FfiConverterRustBuffer<TagKind> {
    /**
     * Reads the 4-byte number first. For 48 and 59 it then reads the payload from the same buffer,
     * so the buffer ends up just past this value. Any number outside 1 to 62 throws a
     * RuntimeException.
     */
    override fun read(buf: ByteBuffer): TagKind {
        return when(buf.getInt()) {
            // Variants without data are referenced, not constructed, so every read of 1 yields the
            // same Aes256Gcm value.
            1 -> TagKind.Aes256Gcm
            2 -> TagKind.Alt
            3 -> TagKind.Amount
            4 -> TagKind.Anon
            5 -> TagKind.Blurhash
            6 -> TagKind.Bolt11
            7 -> TagKind.Challenge
            8 -> TagKind.Client
            9 -> TagKind.Commit
            10 -> TagKind.ContentWarning
            11 -> TagKind.CurrentParticipants
            12 -> TagKind.Dependency
            13 -> TagKind.Description
            14 -> TagKind.Dim
            15 -> TagKind.Emoji
            16 -> TagKind.Encrypted
            17 -> TagKind.Ends
            18 -> TagKind.Expiration
            19 -> TagKind.Extension
            20 -> TagKind.File
            21 -> TagKind.Head
            22 -> TagKind.Image
            23 -> TagKind.License
            24 -> TagKind.Lnurl
            25 -> TagKind.Magnet
            26 -> TagKind.Maintainers
            27 -> TagKind.Method
            28 -> TagKind.MlsCiphersuite
            29 -> TagKind.MlsExtensions
            30 -> TagKind.MlsProtocolVersion
            31 -> TagKind.Name
            32 -> TagKind.Nonce
            33 -> TagKind.Option
            34 -> TagKind.Payload
            35 -> TagKind.PollType
            36 -> TagKind.Preimage
            37 -> TagKind.Protected
            38 -> TagKind.Proxy
            39 -> TagKind.PublishedAt
            40 -> TagKind.Recording
            41 -> TagKind.RelayUrl
            42 -> TagKind.Relays
            43 -> TagKind.Repository
            44 -> TagKind.Request
            45 -> TagKind.Response
            46 -> TagKind.Runtime
            47 -> TagKind.Server
            // 48 is followed by a SingleLetterTag, a character and an uppercase flag, which
            // FfiConverterTypeSingleLetterTag reads.
            48 -> TagKind.SingleLetter(FfiConverterTypeSingleLetterTag.read(buf))
            49 -> TagKind.Size
            50 -> TagKind.Starts
            51 -> TagKind.Status
            52 -> TagKind.Streaming
            53 -> TagKind.Subject
            54 -> TagKind.Summary
            55 -> TagKind.Thumb
            56 -> TagKind.Title
            57 -> TagKind.TotalParticipants
            58 -> TagKind.Tracker
            // 59 is followed by a string, read with FfiConverterString into Unknown.
            59 -> TagKind.Unknown(FfiConverterString.read(buf))
            60 -> TagKind.Url
            61 -> TagKind.Web
            // 62 is the highest number in use. A variant added after Word would need 63 both here
            // and in write.
            62 -> TagKind.Word
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Alt, for example, needs 4 bytes. SingleLetter needs 4 plus what
     * FfiConverterTypeSingleLetterTag reports for its letter and flag. The else branch covers all
     * 60 variants that carry no data.
     */
    override fun allocationSize(value: TagKind) = 4UL + when(value) {
        is TagKind.SingleLetter -> FfiConverterTypeSingleLetterTag.allocationSize(value.`singleLetter`)
        is TagKind.Unknown -> FfiConverterString.allocationSize(value.`unknown`)
        else -> 0UL
    }

    /**
     * Writes the same numbers read expects. Title, for example, writes 56 and nothing else, 4
     * bytes in total.
     */
    override fun write(value: TagKind, buf: ByteBuffer) {
        when(value) {
            is TagKind.Aes256Gcm -> buf.putInt(1)
            is TagKind.Alt -> buf.putInt(2)
            is TagKind.Amount -> buf.putInt(3)
            is TagKind.Anon -> buf.putInt(4)
            is TagKind.Blurhash -> buf.putInt(5)
            is TagKind.Bolt11 -> buf.putInt(6)
            is TagKind.Challenge -> buf.putInt(7)
            is TagKind.Client -> buf.putInt(8)
            is TagKind.Commit -> buf.putInt(9)
            is TagKind.ContentWarning -> buf.putInt(10)
            is TagKind.CurrentParticipants -> buf.putInt(11)
            is TagKind.Dependency -> buf.putInt(12)
            is TagKind.Description -> buf.putInt(13)
            is TagKind.Dim -> buf.putInt(14)
            is TagKind.Emoji -> buf.putInt(15)
            is TagKind.Encrypted -> buf.putInt(16)
            is TagKind.Ends -> buf.putInt(17)
            is TagKind.Expiration -> buf.putInt(18)
            is TagKind.Extension -> buf.putInt(19)
            is TagKind.File -> buf.putInt(20)
            is TagKind.Head -> buf.putInt(21)
            is TagKind.Image -> buf.putInt(22)
            is TagKind.License -> buf.putInt(23)
            is TagKind.Lnurl -> buf.putInt(24)
            is TagKind.Magnet -> buf.putInt(25)
            is TagKind.Maintainers -> buf.putInt(26)
            is TagKind.Method -> buf.putInt(27)
            is TagKind.MlsCiphersuite -> buf.putInt(28)
            is TagKind.MlsExtensions -> buf.putInt(29)
            is TagKind.MlsProtocolVersion -> buf.putInt(30)
            is TagKind.Name -> buf.putInt(31)
            is TagKind.Nonce -> buf.putInt(32)
            is TagKind.Option -> buf.putInt(33)
            is TagKind.Payload -> buf.putInt(34)
            is TagKind.PollType -> buf.putInt(35)
            is TagKind.Preimage -> buf.putInt(36)
            is TagKind.Protected -> buf.putInt(37)
            is TagKind.Proxy -> buf.putInt(38)
            is TagKind.PublishedAt -> buf.putInt(39)
            is TagKind.Recording -> buf.putInt(40)
            is TagKind.RelayUrl -> buf.putInt(41)
            is TagKind.Relays -> buf.putInt(42)
            is TagKind.Repository -> buf.putInt(43)
            is TagKind.Request -> buf.putInt(44)
            is TagKind.Response -> buf.putInt(45)
            is TagKind.Runtime -> buf.putInt(46)
            is TagKind.Server -> buf.putInt(47)
            is TagKind.SingleLetter -> {
                // The number goes first, so the reader knows a SingleLetterTag comes next.
                buf.putInt(48)
                // Writes the character then the uppercase flag, the payload bytes allocationSize
                // counted.
                FfiConverterTypeSingleLetterTag.write(value.`singleLetter`, buf)
            }
            is TagKind.Size -> buf.putInt(49)
            is TagKind.Starts -> buf.putInt(50)
            is TagKind.Status -> buf.putInt(51)
            is TagKind.Streaming -> buf.putInt(52)
            is TagKind.Subject -> buf.putInt(53)
            is TagKind.Summary -> buf.putInt(54)
            is TagKind.Thumb -> buf.putInt(55)
            is TagKind.Title -> buf.putInt(56)
            is TagKind.TotalParticipants -> buf.putInt(57)
            is TagKind.Tracker -> buf.putInt(58)
            is TagKind.Unknown -> {
                // Same pattern as SingleLetter: number 59, then the string.
                buf.putInt(59)
                FfiConverterString.write(value.`unknown`, buf)
            }
            is TagKind.Url -> buf.putInt(60)
            is TagKind.Web -> buf.putInt(61)
            is TagKind.Word -> buf.putInt(62)
        }
    }
}
