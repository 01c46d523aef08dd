// Stand-in for com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingError of the Huawei audio-editor SDK (not served); this stand-in engine reports no errors.
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingError {
}
