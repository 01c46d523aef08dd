// Stand-in for com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback of the Huawei audio-editor SDK (not served).
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

import android.os.Bundle;
import android.util.Pair;

import java.util.List;

public interface HAEAiDubbingCallback {
    void onError(String taskId, HAEAiDubbingError error);

    void onWarn(String taskId, HAEAiDubbingWarn warn);

    void onRangeStart(String taskId, int start, int end);

    /** One chunk of PCM for the request taskId; range is the [start, end) of the text it speaks. */
    void onAudioAvailable(String taskId, HAEAiDubbingAudioInfo audioInfo, int task, Pair<Integer, Integer> range, Bundle bundle);

    /** eventID 7: the request has finished. */
    void onEvent(String taskId, int eventID, Bundle bundle);

    void onSpeakerUpdate(List<HAEAiDubbingSpeaker> speakers, List<String> names, List<String> gifUrls);
}
