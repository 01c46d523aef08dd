/*
 * Fills ChangeVoiceActivity's path field from the launching intent's "path" string extra, after
 * first fetching the router's SerializationService into a field. The target passed to inject must
 * be a ChangeVoiceActivity, or the cast throws.
 */
package com.eldarix.voice.ui.activity.edit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChangeVoiceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChangeVoiceActivity substitute = (ChangeVoiceActivity)target;
    substitute.path = substitute.getIntent().getStringExtra("path");
  }
}
