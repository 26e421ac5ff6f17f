// Stands in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which the registries don't serve.
package androidx.databinding;

/** Holds the binding adapters of an app; this app has no instance adapters, so it has no members. */
public interface DataBindingComponent {
}
