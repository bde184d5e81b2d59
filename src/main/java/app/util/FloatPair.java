/*
 * Holds a base text size and a font scale, both starting at 0.
 */
package app.util;

public final class FloatPair {
   public float baseTextSize;
   public float fontScale;

   public FloatPair() {
   }

   public FloatPair(int ignored) {
   }
}
