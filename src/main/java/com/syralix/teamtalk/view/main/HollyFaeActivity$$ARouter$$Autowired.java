/*
 * Fills a HollyFaeActivity when ARouter injects it: looks up the SerializationService and copies
 * the intent's "url" string extra into the activity's url field, which becomes null if the extra
 * is absent.
 */
package com.syralix.teamtalk.view.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HollyFaeActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HollyFaeActivity substitute = (HollyFaeActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
