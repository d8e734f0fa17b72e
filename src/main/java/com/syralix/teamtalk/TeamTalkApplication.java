package com.syralix.teamtalk;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.syralix.hollylib.BaseApplication;

/**
 * The app's Application: it sets the support library's instance and starts ARouter.
 */
public class TeamTalkApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // ARouter finds the generated roots by scanning the installed APK's dex files, which
            // finds nothing where the app is not installed as an APK; its own services and the
            // app's routes are registered here, before init looks up the interceptor service.
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            LogisticsCenter.addRouteGroupDynamic("app", new ARouter$$Group$$app());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
    }
}
