// Stand-in for com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingEngine, the Huawei audio-editor SDK's
// cloud dubbing engine (not served). Speakers come from a fixed list; speak() makes 16 kHz 16-bit stereo PCM
// (the caller's PCMToWav header says 2 channels) from the text: a tone per character, pitched by the character
// and the speaker type, its amplitude from the volume and its length from the speed.
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class HAEAiDubbingEngine {
    private static final String[] CHINESE = {"可爱男童", "知心女声", "温柔男声", "浑厚男声", "悬疑女声", "治愈童声",
            "新闻女声", "萝莉女声", "标准女声", "甜美女童", "清澈女声", "温暖女声", "悬疑男声", "阳光男声"};
    private static final String[] ENGLISH = {"美式男声", "美式女声"};

    private HAEAiDubbingConfig config;
    private HAEAiDubbingCallback callback;
    private int taskId;
    private volatile boolean stopped;

    public HAEAiDubbingEngine(HAEAiDubbingConfig config) {
        this.config = config;
    }

    public void setAiDubbingCallback(HAEAiDubbingCallback callback) {
        this.callback = callback;
    }

    public void updateConfig(HAEAiDubbingConfig config) {
        this.config = config;
    }

    /** Answers onSpeakerUpdate at once with the speakers of "chinese" (types 1-14) or "english" (101-102). */
    public void getSpeaker(String language) {
        boolean en = "english".equals(language);
        String[] descs = en ? ENGLISH : "chinese".equals(language) ? CHINESE : new String[0];
        List<HAEAiDubbingSpeaker> speakers = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < descs.length; i++) {
            names.add(String.valueOf((en ? 101 : 1) + i));
            speakers.add(new HAEAiDubbingSpeaker(language, names.get(i), descs[i]));
        }
        callback.onSpeakerUpdate(speakers, names, new ArrayList<>());
    }

    /**
     * Speaks on its own thread "dubbing": one onAudioAvailable per character (200 ms at speed 100), 10 ms
     * apart as if streamed, then onEvent 7, until stop(). Returns the request id the callbacks carry.
     */
    public String speak(String text, int mode) {
        String id = "dubbing" + System.currentTimeMillis() + "_" + (++taskId);
        int task = taskId;
        HAEAiDubbingConfig c = config;
        new Thread(() -> {
            int frames = 16000 * 20 / Math.max(1, c.getSpeed());
            int amp = Math.min(32767, c.getVolume() * 100);
            for (int i = 0; i < text.length(); i++) {
                if (stopped) {
                    return;
                }
                char ch = text.charAt(i);
                double hz = Character.isWhitespace(ch) ? 0 : 150 + c.getType() % 10 * 20 + ch % 32 * 15;
                byte[] pcm = new byte[frames * 4];
                for (int k = 0; k < frames; k++) {
                    short s = (short) (amp * Math.sin(2 * Math.PI * hz * k / 16000));
                    pcm[4 * k] = pcm[4 * k + 2] = (byte) s;
                    pcm[4 * k + 1] = pcm[4 * k + 3] = (byte) (s >> 8);
                }
                callback.onAudioAvailable(id, new HAEAiDubbingAudioInfo(pcm), task, new Pair<>(i, i + 1), null);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (!stopped) {
                callback.onEvent(id, 7, null);
            }
        }, "dubbing").start();
        return id;
    }

    /** Stops the engine for good: a synthesis under way sends nothing more. */
    public void stop() {
        stopped = true;
    }
}
