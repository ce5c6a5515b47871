/*
 * Converts the two-variant GitPatchContent to and from a byte buffer. Each value starts with a
 * 4-byte Int tag, 1 for CoverLetter or 2 for Patch, followed by that variant's fields in
 * declaration order. read switches on the tag, and write and allocationSize switch on the Kotlin
 * subtype, so the tag numbers and field orders must agree across all three methods.
 */
package rust.nostr.sdk

public object FfiConverterTypeGitPatchContent : FfiConverterRustBuffer<GitPatchContent> {
    override fun read(buf: ByteBuffer): GitPatchContent {
        // The tag is read first and decides how many fields follow. For example, tag 2 leads to
        // three strings, an optional string and a committer record.
        return when(buf.getInt()) {
            1 -> GitPatchContent.CoverLetter(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterULong.read(buf),
                )
            // The committer field is decoded by its own converter, so the bytes consumed here
            // include the committer's four fields.
            2 -> GitPatchContent.Patch(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterTypeGitPatchCommitter.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The size is 4 bytes for the tag plus each field's size. For a CoverLetter this is 4 plus
     * three string sizes plus one ULong size.
     */
    override fun allocationSize(value: GitPatchContent): ULong {
        return when(value) {
            is GitPatchContent.CoverLetter -> (
                    // Size of the Int variant tag plus the sizes of all fields
                    4u
                    + FfiConverterString.allocationSize(value.`title`)
                    + FfiConverterString.allocationSize(value.`description`)
                    + FfiConverterString.allocationSize(value.`lastCommit`)
                    + FfiConverterULong.allocationSize(value.`commitsLen`)
            )
            is GitPatchContent.Patch -> (
                    // Size of the Int variant tag plus the sizes of all fields
                    4u
                    + FfiConverterString.allocationSize(value.`content`)
                    + FfiConverterString.allocationSize(value.`commit`)
                    + FfiConverterString.allocationSize(value.`parentCommit`)
                    + FfiConverterOptionalString.allocationSize(value.`commitPgpSig`)
                    + FfiConverterTypeGitPatchCommitter.allocationSize(value.`committer`)
            )
        }
    }

    override fun write(value: GitPatchContent, buf: ByteBuffer) {
        when(value) {
            is GitPatchContent.CoverLetter -> {
                // Tag 1 must match the CoverLetter branch in read.
                buf.putInt(1)
                FfiConverterString.write(value.`title`, buf)
                FfiConverterString.write(value.`description`, buf)
                FfiConverterString.write(value.`lastCommit`, buf)
                FfiConverterULong.write(value.`commitsLen`, buf)
                Unit
            }
            is GitPatchContent.Patch -> {
                // Tag 2 must match the Patch branch in read, and the fields after it follow the
                // same order that read uses.
                buf.putInt(2)
                FfiConverterString.write(value.`content`, buf)
                FfiConverterString.write(value.`commit`, buf)
                FfiConverterString.write(value.`parentCommit`, buf)
                FfiConverterOptionalString.write(value.`commitPgpSig`, buf)
                FfiConverterTypeGitPatchCommitter.write(value.`committer`, buf)
                Unit
            }
        }.let { /* makes the when an expression so it must be exhaustive */ }
    }
}
