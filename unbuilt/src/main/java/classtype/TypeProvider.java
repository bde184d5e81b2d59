/*
 * Common contract for objects that supply a w_2 type on demand.
 */
package classtype;

import Q3.w_2;

public interface TypeProvider {
    w_2 getType();
}
