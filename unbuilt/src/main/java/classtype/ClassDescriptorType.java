/*
 * Wraps a class descriptor as a TypeProvider whose type is the descriptor's default type, read
 * again on each call. Equality and hashing depend only on the wrapped descriptor, so two wrappers
 * of equal descriptors act as the same key in hash maps. toString shows the default type inside
 * Class{...}.
 */
package classtype;

import N2.i_2;

import Q3.A_2;
import Q3.w_2;

import b3.e_2;

public final class ClassDescriptorType implements TypeProvider {
    public final e_2 classDescriptor;

    public ClassDescriptorType(e_2 classDescriptor) {
        i_2.e(classDescriptor, "classDescriptor");
        this.classDescriptor = classDescriptor;
    }

    @Override
    public final w_2 getType() {
        A_2 defaultType = classDescriptor.r();
        i_2.d(defaultType, "classDescriptor.defaultType");
        return defaultType;
    }

    @Override
    public final boolean equals(Object obj) {
        ClassDescriptorType classDescriptorType = obj instanceof ClassDescriptorType ? (ClassDescriptorType) obj : null;
        return i_2.a(classDescriptor, classDescriptorType != null ? classDescriptorType.classDescriptor : null);
    }

    @Override
    public final int hashCode() {
        return classDescriptor.hashCode();
    }

    @Override
    public final String toString() {
        A_2 defaultType = classDescriptor.r();
        i_2.d(defaultType, "classDescriptor.defaultType");
        return "Class{" + defaultType + "}";
    }
}
