/*
 * Serializes the eight NostrConnectRequest variants into a buffer and back. Each value begins with
 * a 4-byte tag from 1 to 8, followed by the variant's fields, each handled by that field type's
 * converter. GetPublicKey and Ping carry no fields, so they are the tag alone. read, write and
 * allocationSize must use the same tag numbers and field order; changing one without the others
 * corrupts every field that follows.
 */
package rust.nostr.sdk

public object FfiConverterTypeNostrConnectRequest: FfiConverterRustBuffer<NostrConnectRequest> {
    override fun read(buf: ByteBuffer): NostrConnectRequest {
        // The tag picks the variant. An unknown tag throws instead of guessing, since the
        // remaining bytes could not be parsed reliably.
        return when(buf.getInt()) {
            // The public key is read before the optional secret, mirroring the order write uses.
            1 -> NostrConnectRequest.Connect(
                FfiConverterTypePublicKey.read(buf),
                FfiConverterOptionalString.read(buf),
                )
            // No fields follow tags 2 and 8, so the buffer position advances only past the tag.
            2 -> NostrConnectRequest.GetPublicKey
            3 -> NostrConnectRequest.SignEvent(
                FfiConverterTypeUnsignedEvent.read(buf),
                )
            4 -> NostrConnectRequest.Nip04Encrypt(
                FfiConverterTypePublicKey.read(buf),
                FfiConverterString.read(buf),
                )
            5 -> NostrConnectRequest.Nip04Decrypt(
                FfiConverterTypePublicKey.read(buf),
                FfiConverterString.read(buf),
                )
            6 -> NostrConnectRequest.Nip44Encrypt(
                FfiConverterTypePublicKey.read(buf),
                FfiConverterString.read(buf),
                )
            7 -> NostrConnectRequest.Nip44Decrypt(
                FfiConverterTypePublicKey.read(buf),
                FfiConverterString.read(buf),
                )
            8 -> NostrConnectRequest.Ping
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each size adds the 4-byte tag to each field's own size. For example, Nip04Encrypt is 4 plus
     * the public key size plus the encoded text size, and Ping is just 4.
     */
    override fun allocationSize(value: NostrConnectRequest): ULong {
        return when(value) {
            is NostrConnectRequest.Connect -> {
                (
                    4UL
                    + FfiConverterTypePublicKey.allocationSize(value.remoteSignerPublicKey)
                    + FfiConverterOptionalString.allocationSize(value.secret)
                )
            }
            is NostrConnectRequest.GetPublicKey -> {
                // Tag only, because GetPublicKey writes nothing after it.
                4UL
            }
            is NostrConnectRequest.SignEvent -> {
                (
                    4UL
                    + FfiConverterTypeUnsignedEvent.allocationSize(value.unsignedEvent)
                )
            }
            is NostrConnectRequest.Nip04Encrypt -> {
                (
                    4UL
                    + FfiConverterTypePublicKey.allocationSize(value.publicKey)
                    + FfiConverterString.allocationSize(value.text)
                )
            }
            is NostrConnectRequest.Nip04Decrypt -> {
                (
                    4UL
                    + FfiConverterTypePublicKey.allocationSize(value.publicKey)
                    + FfiConverterString.allocationSize(value.ciphertext)
                )
            }
            is NostrConnectRequest.Nip44Encrypt -> {
                (
                    4UL
                    + FfiConverterTypePublicKey.allocationSize(value.publicKey)
                    + FfiConverterString.allocationSize(value.text)
                )
            }
            is NostrConnectRequest.Nip44Decrypt -> {
                (
                    4UL
                    + FfiConverterTypePublicKey.allocationSize(value.publicKey)
                    + FfiConverterString.allocationSize(value.ciphertext)
                )
            }
            is NostrConnectRequest.Ping -> {
                4UL
            }
        }
    }

    override fun write(value: NostrConnectRequest, buf: ByteBuffer) {
        // The when is used as an expression, ended by let, so Kotlin requires a branch for every
        // variant; adding a variant without a case here fails to build.
        when(value) {
            is NostrConnectRequest.Connect -> {
                buf.putInt(1)
                // Written in the same order read expects: the public key, then the optional
                // secret.
                FfiConverterTypePublicKey.write(value.remoteSignerPublicKey, buf)
                FfiConverterOptionalString.write(value.secret, buf)
                Unit
            }
            is NostrConnectRequest.GetPublicKey -> {
                buf.putInt(2)
                Unit
            }
            is NostrConnectRequest.SignEvent -> {
                buf.putInt(3)
                FfiConverterTypeUnsignedEvent.write(value.unsignedEvent, buf)
                Unit
            }
            is NostrConnectRequest.Nip04Encrypt -> {
                // Tags 4 to 7 share one layout, a public key then a string, so only the tag tells
                // these four variants apart.
                buf.putInt(4)
                FfiConverterTypePublicKey.write(value.publicKey, buf)
                FfiConverterString.write(value.text, buf)
                Unit
            }
            is NostrConnectRequest.Nip04Decrypt -> {
                buf.putInt(5)
                FfiConverterTypePublicKey.write(value.publicKey, buf)
                FfiConverterString.write(value.ciphertext, buf)
                Unit
            }
            is NostrConnectRequest.Nip44Encrypt -> {
                buf.putInt(6)
                FfiConverterTypePublicKey.write(value.publicKey, buf)
                FfiConverterString.write(value.text, buf)
                Unit
            }
            is NostrConnectRequest.Nip44Decrypt -> {
                buf.putInt(7)
                FfiConverterTypePublicKey.write(value.publicKey, buf)
                FfiConverterString.write(value.ciphertext, buf)
                Unit
            }
            is NostrConnectRequest.Ping -> {
                // Tag 8 must stay in step with the Ping case in read.
                buf.putInt(8)
                Unit
            }
        }.let { }
    }
}
