/*
 * Stand-in for the androidx data-binding runtime (see BaseObservable).
 */
package androidx.databinding;

/**
 * A boolean that tells the bindings that observe it when it changes.
 */
public class ObservableBoolean extends BaseObservable {

    private boolean value;

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (this.value != value) {
            this.value = value;
            notifyChange();
        }
    }
}
