// Stand-in for com.demon.fmodsound.FmodSound, the FMOD engine wrapper (not served). It decodes the input (WAV, or
// MP3 through jlayer) to 16-bit PCM, applies the "频率 Frequency" DSP (dspType 12) as a rate change by resampling,
// passes every other effect through, and plays the result on an AudioTrack or writes it as a WAV.
// The String and float arguments are not used by this stand-in.
package com.demon.fmodsound;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

public class FmodSound {

    public interface IPlayProgressListener {
        void onStart(int maxDuration);

        void onProgress(int progress, int maxProgress);

        void onComplete();
    }

    private static final FmodSound INSTANCE = new FmodSound();
    /** 1 playing, 2 paused, 3 ended. */
    private volatile int state = 3;
    /** Raised by each playback and by stopPlayer; a playback thread runs while it holds the latest value. */
    private volatile int generation;
    private volatile int seekMs = -1;

    public static FmodSound getInstance() {
        return INSTANCE;
    }

    /** Decodes on the calling thread, then plays on its own thread; times are in ms. */
    public void doPlayEffectSound(String path, FmodAudioEffectBean bean, String param, float value, IPlayProgressListener listener) {
        Pcm pcm;
        try {
            pcm = render(path, bean);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int my;
        synchronized (this) {
            my = ++generation;
            state = 1;
            seekMs = -1;
        }
        new Thread(() -> play(pcm, my, listener)).start();
    }

    /** Renders synchronously on the calling thread into a WAV at savePath; onComplete once it is written. */
    public void doSaveEffectSound(String path, FmodAudioEffectBean bean, String param, String savePath, float value, IPlayProgressListener listener) {
        try {
            Pcm pcm = render(path, bean);
            int frame = pcm.channels * 2, total = pcm.data.length / frame, max = ms(total, pcm.rate);
            new File(savePath).getParentFile().mkdirs();
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(savePath))) {
                ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
                h.put("RIFF".getBytes()).putInt(36 + total * frame).put("WAVEfmt ".getBytes()).putInt(16)
                        .putShort((short) 1).putShort((short) pcm.channels).putInt(pcm.rate).putInt(pcm.rate * frame)
                        .putShort((short) frame).putShort((short) 16).put("data".getBytes()).putInt(total * frame);
                out.write(h.array());
                if (listener != null) listener.onStart(max);
                for (int pos = 0; pos < total; pos += pcm.rate) {
                    int n = Math.min(pcm.rate, total - pos);
                    out.write(pcm.data, pos * frame, n * frame);
                    if (listener != null) listener.onProgress(ms(pos + n, pcm.rate), max);
                }
            }
            if (listener != null) listener.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == 1;
    }

    public void pausePlayer() {
        if (state == 1) state = 2;
    }

    public void resumePlayer() {
        if (state == 2) state = 1;
    }

    public synchronized void stopPlayer() {
        generation++;
        state = 3;
    }

    public void setPosition(int ms) {
        seekMs = ms;
    }

    public void close() {
        stopPlayer();
    }

    private void play(Pcm pcm, int my, IPlayProgressListener listener) {
        int frame = pcm.channels * 2, total = pcm.data.length / frame, max = ms(total, pcm.rate), chunk = pcm.rate / 10;
        int config = pcm.channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, pcm.rate, config, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(AudioTrack.getMinBufferSize(pcm.rate, config, AudioFormat.ENCODING_PCM_16BIT), chunk * frame),
                AudioTrack.MODE_STREAM);
        track.play();
        if (listener != null) listener.onStart(max);
        int pos = 0;
        while (pos < total && generation == my) {
            if (state == 2) {
                track.pause();
                while (state == 2 && generation == my) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException ignored) {
                    }
                }
                track.play();
                continue;
            }
            if (seekMs >= 0) {
                pos = Math.min(total, (int) ((long) seekMs * pcm.rate / 1000));
                seekMs = -1;
            }
            int n = Math.min(chunk, total - pos);
            track.write(pcm.data, pos * frame, n * frame);
            pos += n;
            if (listener != null) listener.onProgress(ms(pos, pcm.rate), max);
        }
        track.stop();
        track.release();
        synchronized (this) {
            if (generation != my) return;
            state = 3;
        }
        if (listener != null) listener.onComplete();
    }

    private static int ms(int frames, int rate) {
        return (int) ((long) frames * 1000 / rate);
    }

    private static class Pcm {
        byte[] data = new byte[0];
        int rate = 44100, channels = 1;
    }

    private static Pcm render(String path, FmodAudioEffectBean bean) throws Exception {
        byte[] f = new byte[(int) new File(path).length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            in.readFully(f);
        }
        Pcm pcm = f.length > 12 && new String(f, 0, 4, "US-ASCII").equals("RIFF") ? wav(f) : mp3(f);
        float rate = 1f;
        if (bean != null && bean.effects != null) {
            for (FmodAudioEffectBean.Effect e : bean.effects) {
                if (e.dspType == 12 && e.dspParms != null && !e.dspParms.isEmpty()) rate *= e.dspParms.get(0).parmValue;
            }
        }
        if (rate > 0 && rate != 1f) {
            // Nearest-frame resampling: played at the same sample rate, pitch and tempo scale by rate.
            int frame = pcm.channels * 2, in = pcm.data.length / frame, out = (int) (in / rate);
            byte[] d = new byte[out * frame];
            for (int i = 0; i < out; i++) {
                System.arraycopy(pcm.data, Math.min(in - 1, (int) (i * rate)) * frame, d, i * frame, frame);
            }
            pcm.data = d;
        }
        return pcm;
    }

    private static Pcm wav(byte[] f) throws Exception {
        ByteBuffer b = ByteBuffer.wrap(f).order(ByteOrder.LITTLE_ENDIAN);
        Pcm pcm = new Pcm();
        for (int p = 12; p + 8 <= f.length; p += 8 + b.getInt(p + 4) + (b.getInt(p + 4) & 1)) {
            String id = new String(f, p, 4, "US-ASCII");
            if (id.equals("fmt ")) {
                pcm.channels = b.getShort(p + 10);
                pcm.rate = b.getInt(p + 12);
            } else if (id.equals("data")) {
                pcm.data = Arrays.copyOfRange(f, p + 8, (int) Math.min(f.length, p + 8L + b.getInt(p + 4)));
                break;
            }
        }
        return pcm;
    }

    private static Pcm mp3(byte[] f) throws Exception {
        Bitstream bs = new Bitstream(new ByteArrayInputStream(f));
        Decoder decoder = new Decoder();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Pcm pcm = new Pcm();
        for (Header h; (h = bs.readFrame()) != null; bs.closeFrame()) {
            SampleBuffer sb = (SampleBuffer) decoder.decodeFrame(h, bs);
            pcm.rate = sb.getSampleFrequency();
            pcm.channels = sb.getChannelCount();
            short[] s = sb.getBuffer();
            for (int i = 0; i < sb.getBufferLength(); i++) {
                out.write(s[i]);
                out.write(s[i] >> 8);
            }
        }
        bs.close();
        pcm.data = out.toByteArray();
        return pcm;
    }
}
