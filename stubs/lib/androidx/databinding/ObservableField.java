/*
 * Stand-in for the androidx data-binding runtime (see BaseObservable).
 */
package androidx.databinding;

import java.util.Objects;

/**
 * A value that tells the bindings that observe it when it changes.
 */
public class ObservableField<T> extends BaseObservable {

    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (!Objects.equals(this.value, value)) {
            this.value = value;
            notifyChange();
        }
    }
}
