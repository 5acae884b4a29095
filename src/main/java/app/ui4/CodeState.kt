package app.ui4

/**
 * How a code field looks: Typing while the code is entered, Right for the moment before a good
 * code signs in, Wrong while a refused code is shown before it is cleared.
 */
enum class CodeState {
    Typing,
    Right,
    Wrong,
}
