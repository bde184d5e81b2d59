/*
 * A BaseType variant that adds only a string form prefixed with {Transient}.
 */
package classtype;

import Q3.w_2;

public final class TransientType extends BaseType {

    @Override
    public final String toString() {
        return "{Transient} : " + getType();
    }

    public TransientType(w_2 kotlinType) {
        super(kotlinType);
    }
}
