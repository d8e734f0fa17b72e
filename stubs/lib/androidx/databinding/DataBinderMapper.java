/*
 * Stand-in for the androidx data-binding runtime (see BaseObservable).
 */
package androidx.databinding;

import android.view.View;

/**
 * Makes the binding of a layout; the app supplies DataBinderMapperImpl, as the data-binding
 * compiler writes it into an app.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
