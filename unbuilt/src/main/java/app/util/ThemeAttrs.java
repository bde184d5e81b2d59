/*
 * Holds a one-element array of a resource attribute id.
 */
package app.util;

public abstract class ThemeAttrs {
   public static final int[] THEME_ATTRS = {2130969807};
}
