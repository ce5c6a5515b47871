/*
 * Twenty-six constants, A through Z in order, so ordinal runs from 0 for A to 25 for Z.
 */
package rust.nostr.sdk

/**
 * The letters of a single-letter tag name.
 */
enum class Alphabet {
    A,
    B,
    C,
    D,
    E,
    F,
    G,
    H,
    I,
    J,
    K,
    L,
    M,
    N,
    O,
    P,
    Q,
    R,
    S,
    T,
    U,
    V,
    W,
    X,
    Y,
    Z;

    companion object
}
