/*
 * Modes shown in the UI, and showMode relies on this declaration order.
 */
package app.evrito;

public enum GuardMode {
    DEFAULT,
    FOCUS_ONE_APP,
    FAST_SWITCHING
}
