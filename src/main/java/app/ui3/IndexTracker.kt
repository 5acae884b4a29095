/*
 * Keeps two indices in i2.k1_2 holders, along with a spring animation seeded with the first index.
 */
package app.ui3

class IndexTracker(firstIndex: Int, secondIndex: Int) {
  val firstIndex: i2.k1_2
  val secondIndex: i2.k1_2
  var changed: Boolean
  var value: Any?
  val springAnimation: t1.e0_2

  init {
    this.firstIndex = kotlin.jvm.internal.j_2.r(firstIndex)
    this.secondIndex = kotlin.jvm.internal.j_2.r(secondIndex)
    this.changed = false
    this.value = null
    this.springAnimation = t1.e0_2(firstIndex, 90, 200)
  }

  fun setIndices(first: Int, second: Int) {
    // A negative first index throws IllegalArgumentException before any holder changes; second is
    // never checked.
    require(first >= 0) { "Index should be non-negative ($first)" }

    firstIndex.h(first)
    springAnimation.b(first)
    secondIndex.h(second)
  }
}
