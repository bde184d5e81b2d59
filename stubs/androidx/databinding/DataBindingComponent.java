package androidx.databinding;

/** Stand-in for the data-binding runtime: the component type that bindings are built with. */
public interface DataBindingComponent {
}
