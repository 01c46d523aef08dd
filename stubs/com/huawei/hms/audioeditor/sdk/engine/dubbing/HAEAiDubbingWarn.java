// Stand-in for com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingWarn of the Huawei audio-editor SDK (not served); this stand-in engine reports no warnings.
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingWarn {
}
