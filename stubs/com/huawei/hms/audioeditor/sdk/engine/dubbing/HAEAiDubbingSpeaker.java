// Stand-in for com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker of the Huawei audio-editor SDK (not served).
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingSpeaker {
    private final String language;
    private final String name;
    private final String speakerDesc;

    public HAEAiDubbingSpeaker(String language, String name, String speakerDesc) {
        this.language = language;
        this.name = name;
        this.speakerDesc = speakerDesc;
    }

    public String getLanguage() {
        return language;
    }

    /** The speaker's numeric type, as text. */
    public String getName() {
        return name;
    }

    public String getSpeakerDesc() {
        return speakerDesc;
    }
}
