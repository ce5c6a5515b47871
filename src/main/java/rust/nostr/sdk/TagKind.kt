/*
 * Models a closed set of tag kinds as a sealed class. Most variants are stateless singleton
 * objects, and two data-class variants carry a value: SingleLetter wraps a SingleLetterTag and
 * Unknown wraps a free string. Every variant implements Disposable. The singletons have nothing to
 * release and leave destroy empty, while the two value variants hand their held value to
 * Disposable.destroy. Each singleton returns its bare name from toString, returns a fixed constant
 * from hashCode and tests equality by type, so comparing and hashing never depend on object
 * identity.
 */
package rust.nostr.sdk

/**
 * Because the class is sealed, its subclasses are exactly the ones declared here. A when
 * expression over a TagKind is exhaustive only if it handles each object variant plus both data
 * classes, SingleLetter and Unknown. Adding a variant makes every such exhaustive when fail to
 * compile until it handles the new one.
 */
public sealed class TagKind : Disposable {
    /**
     * A singleton variant: there is exactly one Aes256Gcm instance, so it has no fields, and all
     * its behaviour comes from the empty destroy and the three overrides below.
     */
    public object Aes256Gcm : TagKind() {
        /**
         * Left empty because the object holds no resource. Calling destroy any number of times, or
         * never, changes nothing, and the same instance stays usable afterwards.
         */
        override fun destroy() {
            
        }
        
        /**
         * Returns the bare variant name, so a template such as "kind=$k" prints kind=Aes256Gcm
         * rather than a class name with an identity hash. The data-class variants print
         * differently, for example Unknown(unknown=x).
         */
        override fun toString() = "Aes256Gcm"
        
        /**
         * A fixed constant instead of the default identity hash, so the value is the same in every
         * run. It stays consistent with equals below, because only this one instance is ever equal
         * to it.
         */
        override fun hashCode() = 1392359185
        
        /**
         * Equality is a type test. An object cannot be subclassed, so only the Aes256Gcm singleton
         * passes; null or any other variant gives false.
         */
        override fun equals(other: Any?) = other is Aes256Gcm
    }
    
    /**
     * Alt and Unknown("Alt") are different values. Alt.equals checks only the type, and Unknown's
     * generated equals accepts only another Unknown, so a set holding both keeps two entries.
     */
    public object Alt : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Alt"
        
        /**
         * Even if two variants shared a hash value, hash-based collections would still keep them
         * apart, since equals, not hashCode, decides whether two keys match.
         */
        override fun hashCode() = -1636851091
        
        override fun equals(other: Any?) = other is Alt
    }
    
    public object Amount : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Amount"
        
        override fun hashCode() = 1628717332
        
        override fun equals(other: Any?) = other is Amount
    }
    
    public object Anon : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Anon"
        
        override fun hashCode() = 797225608
        
        override fun equals(other: Any?) = other is Anon
    }
    
    public object Blurhash : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Blurhash"
        
        override fun hashCode() = -1441589327
        
        override fun equals(other: Any?) = other is Blurhash
    }
    
    /**
     * As with every object declaration, the single Bolt11 instance is created on first access,
     * under the JVM's class-initialization lock, so all threads see the same instance.
     */
    public object Bolt11 : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Bolt11"
        
        override fun hashCode() = 1659101233
        
        override fun equals(other: Any?) = other is Bolt11
    }
    
    public object Challenge : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Challenge"
        
        override fun hashCode() = 1628439079
        
        override fun equals(other: Any?) = other is Challenge
    }
    
    public object Client : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Client"
        
        override fun hashCode() = 1684857991
        
        override fun equals(other: Any?) = other is Client
    }
    
    public object Commit : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Commit"
        
        override fun hashCode() = 1687755251
        
        override fun equals(other: Any?) = other is Commit
    }
    
    public object ContentWarning : TagKind() {
        override fun destroy() {
            
        }
        
        /**
         * Returns the identifier exactly as declared, in the same case, so the result is
         * "ContentWarning" and not a lowercased or hyphenated form of it.
         */
        override fun toString() = "ContentWarning"
        
        override fun hashCode() = -1361166945
        
        override fun equals(other: Any?) = other is ContentWarning
    }
    
    public object CurrentParticipants : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "CurrentParticipants"
        
        override fun hashCode() = 895335549
        
        override fun equals(other: Any?) = other is CurrentParticipants
    }
    
    public object Dependency : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Dependency"
        
        override fun hashCode() = -1616247289
        
        override fun equals(other: Any?) = other is Dependency
    }
    
    public object Description : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Description"
        
        override fun hashCode() = 526428352
        
        override fun equals(other: Any?) = other is Description
    }
    
    public object Dim : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Dim"
        
        override fun hashCode() = -1636848308
        
        override fun equals(other: Any?) = other is Dim
    }
    
    public object Emoji : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Emoji"
        
        override fun hashCode() = -1052145654
        
        override fun equals(other: Any?) = other is Emoji
    }
    
    public object Encrypted : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Encrypted"
        
        override fun hashCode() = 1839579016
        
        override fun equals(other: Any?) = other is Encrypted
    }
    
    public object Ends : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Ends"
        
        override fun hashCode() = 797344436
        
        override fun equals(other: Any?) = other is Ends
    }
    
    public object Expiration : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Expiration"
        
        override fun hashCode() = 1867545963
        
        override fun equals(other: Any?) = other is Expiration
    }
    
    public object Extension : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Extension"
        
        override fun hashCode() = -386751997
        
        override fun equals(other: Any?) = other is Extension
    }
    
    /**
     * Inside the body of TagKind the simple name File refers to this nested object; outside the
     * class it is reached as TagKind.File.
     */
    public object File : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "File"
        
        override fun hashCode() = 797369656
        
        override fun equals(other: Any?) = other is File
    }
    
    public object Head : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Head"
        
        override fun hashCode() = 797425052
        
        override fun equals(other: Any?) = other is Head
    }
    
    public object Image : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Image"
        
        override fun hashCode() = -1048465121
        
        override fun equals(other: Any?) = other is Image
    }
    
    public object License : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "License"
        
        override fun hashCode() = -2839803
        
        override fun equals(other: Any?) = other is License
    }
    
    public object Lnurl : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Lnurl"
        
        override fun hashCode() = -1045645199
        
        override fun equals(other: Any?) = other is Lnurl
    }
    
    public object Magnet : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Magnet"
        
        override fun hashCode() = 1960939558
        
        override fun equals(other: Any?) = other is Magnet
    }
    
    /**
     * Like every singleton here, Maintainers carries no data; any values associated with this kind
     * must be held somewhere other than the variant itself.
     */
    public object Maintainers : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Maintainers"
        
        override fun hashCode() = -1845098305
        
        override fun equals(other: Any?) = other is Maintainers
    }
    
    public object Method : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Method"
        
        override fun hashCode() = 1965015453
        
        override fun equals(other: Any?) = other is Method
    }
    
    public object MlsCiphersuite : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "MlsCiphersuite"
        
        override fun hashCode() = 2038201653
        
        override fun equals(other: Any?) = other is MlsCiphersuite
    }
    
    public object MlsExtensions : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "MlsExtensions"
        
        override fun hashCode() = 1650794924
        
        override fun equals(other: Any?) = other is MlsExtensions
    }
    
    public object MlsProtocolVersion : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "MlsProtocolVersion"
        
        override fun hashCode() = -1316678520
        
        override fun equals(other: Any?) = other is MlsProtocolVersion
    }
    
    public object Name : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Name"
        
        override fun hashCode() = 797600327
        
        override fun equals(other: Any?) = other is Name
    }
    
    public object Nonce : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Nonce"
        
        override fun hashCode() = -1043775565
        
        override fun equals(other: Any?) = other is Nonce
    }
    
    public object Option : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Option"
        
        override fun hashCode() = 2032433457
        
        override fun equals(other: Any?) = other is Option
    }
    
    public object Payload : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Payload"
        
        override fun hashCode() = -956299182
        
        override fun equals(other: Any?) = other is Payload
    }
    
    /**
     * Usable as a HashMap key: the constant hash always selects the same bucket, and the type test
     * matches on every lookup, both before and after destroy.
     */
    public object PollType : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "PollType"
        
        override fun hashCode() = -413313707
        
        override fun equals(other: Any?) = other is PollType
    }
    
    public object Preimage : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Preimage"
        
        override fun hashCode() = 2046744148
        
        override fun equals(other: Any?) = other is Preimage
    }
    
    public object Protected : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Protected"
        
        override fun hashCode() = -382733966
        
        override fun equals(other: Any?) = other is Protected
    }
    
    public object Proxy : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Proxy"
        
        override fun hashCode() = -1041837518
        
        override fun equals(other: Any?) = other is Proxy
    }
    
    public object PublishedAt : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "PublishedAt"
        
        override fun hashCode() = 1636830085
        
        override fun equals(other: Any?) = other is PublishedAt
    }
    
    public object Recording : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Recording"
        
        override fun hashCode() = 1219363765
        
        override fun equals(other: Any?) = other is Recording
    }
    
    /**
     * RelayUrl and Url are separate objects whose type tests never match each other, so one cannot
     * stand in for the other in a when branch or as a map key.
     */
    public object RelayUrl : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "RelayUrl"
        
        override fun hashCode() = -1516853542
        
        override fun equals(other: Any?) = other is RelayUrl
    }
    
    public object Relays : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Relays"
        
        override fun hashCode() = 2107916478
        
        override fun equals(other: Any?) = other is Relays
    }
    
    public object Repository : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Repository"
        
        override fun hashCode() = 360844806
        
        override fun equals(other: Any?) = other is Repository
    }
    
    public object Request : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Request"
        
        override fun hashCode() = 926095699
        
        override fun equals(other: Any?) = other is Request
    }
    
    public object Response : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Response"
        
        override fun hashCode() = -1302870531
        
        override fun equals(other: Any?) = other is Response
    }
    
    /**
     * Inside the body of TagKind the simple name Runtime resolves to this nested object rather
     * than java.lang.Runtime; outside the class it is written TagKind.Runtime.
     */
    public object Runtime : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Runtime"
        
        override fun hashCode() = 1381365404
        
        override fun equals(other: Any?) = other is Runtime
    }
    
    public object Server : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Server"
        
        override fun hashCode() = 2136743935
        
        override fun equals(other: Any?) = other is Server
    }
    
    /**
     * The variant keyed by a SingleLetterTag. As a data class, two instances are equal exactly
     * when their singleLetter values are equal under SingleLetterTag's own equals. Its hashCode
     * and toString, of the form SingleLetter(singleLetter=...), are derived from that property.
     */
    public data class SingleLetter(
        public val singleLetter: SingleLetterTag
    ) : TagKind() {
        /**
         * Unlike the singleton variants this one owns a value, so destroy forwards singleLetter to
         * Disposable.destroy instead of doing nothing. Destroying this TagKind therefore also
         * reaches the tag it wraps.
         */
        override fun destroy() {
            Disposable.destroy(
                singleLetter
            )
        }
    }
    
    public object Size : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Size"
        
        override fun hashCode() = 797757373
        
        override fun equals(other: Any?) = other is Size
    }
    
    /**
     * Starts and Ends are independent objects. Nothing in this class relates them, orders them or
     * requires both to appear together.
     */
    public object Starts : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Starts"
        
        override fun hashCode() = -2144880371
        
        override fun equals(other: Any?) = other is Starts
    }
    
    public object Status : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Status"
        
        override fun hashCode() = -2144878418
        
        override fun equals(other: Any?) = other is Status
    }
    
    /**
     * Streaming and Recording are unrelated variants; each answers equals only for itself.
     */
    public object Streaming : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Streaming"
        
        override fun hashCode() = -89809370
        
        override fun equals(other: Any?) = other is Streaming
    }
    
    /**
     * The constant hash and name are fixed at compile time, so Subject.toString() always yields
     * "Subject" without reading any state.
     */
    public object Subject : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Subject"
        
        override fun hashCode() = -2037482512
        
        override fun equals(other: Any?) = other is Subject
    }
    
    public object Summary : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Summary"
        
        override fun hashCode() = -2027237782
        
        override fun equals(other: Any?) = other is Summary
    }
    
    public object Thumb : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Thumb"
        
        override fun hashCode() = -1038435942
        
        override fun equals(other: Any?) = other is Thumb
    }
    
    public object Title : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Title"
        
        override fun hashCode() = -1038407140
        
        override fun equals(other: Any?) = other is Title
    }
    
    public object TotalParticipants : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "TotalParticipants"
        
        override fun hashCode() = -1253776696
        
        override fun equals(other: Any?) = other is TotalParticipants
    }
    
    public object Tracker : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Tracker"
        
        override fun hashCode() = -1236992516
        
        override fun equals(other: Any?) = other is Tracker
    }
    
    /**
     * Carries an arbitrary kind string that nothing here checks. Unknown("Title") can be built,
     * and it is not equal to Title. The generated equals compares the strings with String.equals,
     * so Unknown("t") equals Unknown("t") but not Unknown("T"), and an empty string is kept as
     * given.
     */
    public data class Unknown(
        public val unknown: String
    ) : TagKind() {
        /**
         * Calling destroy is allowed on every variant without first checking which one it is: the
         * objects ignore it, and the two value variants forward their property to
         * Disposable.destroy.
         */
        override fun destroy() {
            Disposable.destroy(
                unknown
            )
        }
    }
    
    /**
     * Url is a singleton with no payload, so a specific address cannot be stored in this variant;
     * only the kind itself is represented.
     */
    public object Url : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Url"
        
        override fun hashCode() = -1636831693
        
        override fun equals(other: Any?) = other is Url
    }
    
    /**
     * Comparing Web with any data-class instance, including Unknown("Web"), gives false because
     * the type test fails.
     */
    public object Web : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Web"
        
        override fun hashCode() = -1636830184
        
        override fun equals(other: Any?) = other is Web
    }
    
    /**
     * Declaration order plays no part in equality or hashing: Word's equals depends only on the
     * type test, and its hashCode is its own constant.
     */
    public object Word : TagKind() {
        override fun destroy() {
            
        }
        
        override fun toString() = "Word"
        
        override fun hashCode() = 797882054
        
        override fun equals(other: Any?) = other is Word
    }
}
