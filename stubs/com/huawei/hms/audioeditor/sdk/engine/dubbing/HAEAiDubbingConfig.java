// Stand-in for com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingConfig of the Huawei audio-editor SDK (not served).
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingConfig {
    private int volume = 100;
    private int speed = 100;
    private int type;
    private String language = "chinese";

    public HAEAiDubbingConfig setVolume(int volume) {
        this.volume = volume;
        return this;
    }

    public HAEAiDubbingConfig setSpeed(int speed) {
        this.speed = speed;
        return this;
    }

    public HAEAiDubbingConfig setType(int type) {
        this.type = type;
        return this;
    }

    public HAEAiDubbingConfig setLanguage(String language) {
        this.language = language;
        return this;
    }

    public int getVolume() {
        return volume;
    }

    public int getSpeed() {
        return speed;
    }

    public int getType() {
        return type;
    }
}
