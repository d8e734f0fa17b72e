package androidx.databinding;

import android.view.View;

import com.syralix.teamtalk.R;
import com.syralix.teamtalk.databinding.ActivityContactBindingImpl;
import com.syralix.teamtalk.databinding.ActivitySplashBindingImpl;
import com.syralix.teamtalk.databinding.FragmentMeBindingImpl;

/**
 * The app's binding layouts and their binding classes, in the place where the data-binding
 * compiler writes this mapper into an app. Both contact layouts use one binding class, as
 * ContactUsActivity is typed with it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_splash) {
            return new ActivitySplashBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.activity_contact || layoutId == R.layout.activity_contact_en) {
            return new ActivityContactBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_me) {
            return new FragmentMeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("no binding for layout " + view.getResources().getResourceName(layoutId));
    }
}
