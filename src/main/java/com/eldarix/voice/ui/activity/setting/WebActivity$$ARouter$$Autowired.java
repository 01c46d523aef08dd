/*
 * Fills a WebActivity's fields from its launching intent: inject fetches the serialization
 * service, then copies the "type" and "isShowComfirm" extras.
 */
package com.eldarix.voice.ui.activity.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebActivity substitute = (WebActivity)target;
    // Each field's current value is passed as the default, so a missing extra leaves it unchanged,
    // for example 0 for type and false for isShowComfirm.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.isShowComfirm = substitute.getIntent().getBooleanExtra("isShowComfirm", substitute.isShowComfirm);
  }
}
