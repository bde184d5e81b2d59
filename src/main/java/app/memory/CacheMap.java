/*
 * A final raw HashMap subtype that adds no members or behaviour.
 */
package app.memory;

import java.util.HashMap;

public final class CacheMap extends HashMap {
}
