// Stand-in for com.huawei.hms.audioeditor.common.utils.ResUtils of the Huawei audio-editor SDK (not served):
// the resources whose configuration gives the current locale.
package com.huawei.hms.audioeditor.common.utils;

import android.content.res.Resources;

public class ResUtils {
    public static Resources getResources() {
        return Resources.getSystem();
    }
}
