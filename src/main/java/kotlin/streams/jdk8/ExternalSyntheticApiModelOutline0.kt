/*
 * Holds a class whose companion offers one empty static method.
 */
package kotlin.streams.jdk8

class `StreamsKt$$ExternalSyntheticApiModelOutline0` {
  companion object {
    /**
     * Also exposes m as a static method of the enclosing class.
     */
    @JvmStatic
    fun m() {}
  }
}
