/*
 * Stand-in for the androidx data-binding runtime (see BaseObservable).
 */
package androidx.databinding;

/**
 * Holds instance binding adapters; the app's adapters are all static, so it is empty.
 */
public interface DataBindingComponent {
}
