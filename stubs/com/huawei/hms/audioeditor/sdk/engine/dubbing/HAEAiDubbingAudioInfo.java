// Stand-in for com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingAudioInfo of the Huawei audio-editor SDK (not served).
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingAudioInfo {
    private final byte[] audioData;

    public HAEAiDubbingAudioInfo(byte[] audioData) {
        this.audioData = audioData;
    }

    public byte[] getAudioData() {
        return audioData;
    }
}
