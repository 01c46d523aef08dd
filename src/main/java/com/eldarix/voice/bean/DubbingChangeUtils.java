/*
 * Converts an audio editor SDK dubbing speaker into the app's DubbingSpeaker, copying language,
 * name and description, and adding a display name and blurb for three known description strings.
 */
package com.eldarix.voice.bean;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;

public class DubbingChangeUtils {
    public static DubbingSpeaker getDubbingSpeaker(HAEAiDubbingSpeaker huaweiHAEAiDubbingSpeaker) {
        DubbingSpeaker dubbingSpeaker = new DubbingSpeaker();
        dubbingSpeaker.setmHuaweiSpeakerDesc(huaweiHAEAiDubbingSpeaker.getSpeakerDesc());
        dubbingSpeaker.setmLanguage(huaweiHAEAiDubbingSpeaker.getLanguage());
        dubbingSpeaker.setmName(huaweiHAEAiDubbingSpeaker.getName());

        // Any other description leaves displayName and displayDes null, and imgID stays 0 since it
        // is never set here.
        if (huaweiHAEAiDubbingSpeaker.getSpeakerDesc().equals("阳光男声")) {
            dubbingSpeaker.setDisplayName("易云溪");
            dubbingSpeaker.setDisplayDes("阳光男孩，大多数博主的选择");
        } else if (huaweiHAEAiDubbingSpeaker.getSpeakerDesc().equals("可爱男童")) {
            dubbingSpeaker.setDisplayName("子陌");
            dubbingSpeaker.setDisplayDes("活泼可爱的子陌小朋友，适合童声读物的配音");
        } else if (huaweiHAEAiDubbingSpeaker.getSpeakerDesc().equals("知心女声")) {
            dubbingSpeaker.setDisplayName("刘媛媛");
            dubbingSpeaker.setDisplayDes("知心姐姐刘媛媛，有什么心事都可以跟她说");
        }
        return dubbingSpeaker;
    }
}
