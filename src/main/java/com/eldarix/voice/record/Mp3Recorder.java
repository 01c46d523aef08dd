/*
 * Captures microphone PCM on a worker thread and streams it through a LAME encoder into an MP3
 * file. startRecord opens the recorder and the file on the calling thread and throws
 * RemoteException if either fails, then starts the loop. stopRecord clears the volatile flag and
 * joins the thread, which flushes the encoder, closes the file and releases the recorder. Each
 * chunk also yields a volume for the listener.
 */
package com.eldarix.voice.record;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.RemoteException;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone (44.1 kHz mono 16 bit) on its own thread and encodes it to MP3 with
 * jump3r's LAME port. The volume goes to OnRecordVolListener, from that thread, in dBFS (-50..0).
 */
public class Mp3Recorder {
    private static final int SAMPLE_RATE = 44100;
    private OnRecordVolListener onRecordVolListener;
    private volatile boolean isRecording;
    private Thread thread;

    /**
     * Neither argument is used.
     */
    public Mp3Recorder(Context context, Handler handler) {
    }

    public void setOnRecordVolListener(OnRecordVolListener onRecordVolListener) {
        this.onRecordVolListener = onRecordVolListener;
    }

    /**
     * Only the "mp3" format is written; the flag is not used. Throws when the microphone or the
     * file cannot be opened.
     */
    public void startRecord(String path, String format, boolean flag) throws RemoteException {
        // The buffer is the platform minimum but at least 4096 bytes, so one read can return up to
        // 2048 samples.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 4096);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        FileOutputStream out;
        try {
            // Checking the state before opening the file makes an unavailable microphone fail
            // here, and the catch releases the recorder in either failure.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IOException("AudioRecord not initialized");
            }
            out = new FileOutputStream(path);
            audioRecord.startRecording();
        } catch (Exception e) {
            audioRecord.release();
            throw new RemoteException(e.toString());
        }
        isRecording = true;
        thread = new Thread(() -> {
            Lame lame = new Lame();
            LameGlobalFlags gfp = initLame(lame);
            // bufferSize counts bytes and each sample takes two, so the short buffer holds half as
            // many entries.
            short[] buffer = new short[bufferSize / 2];
            int[] pcm = new int[buffer.length];
            // This leaves room for 1.25 bytes per sample plus 7200; with 2048 samples that is 2560
            // + 7200 = 9760 bytes.
            byte[] mp3 = new byte[7200 + buffer.length * 5 / 4];
            try {
                while (isRecording) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    // A negative read is an AudioRecord error code. The loop ends, but the encoder
                    // is still flushed and the file closed.
                    if (read < 0) {
                        break;
                    }
                    double sum = 0;
                    for (int i = 0; i < read; i++) {
                        // The int encoder entry point takes full-scale 32-bit samples, so each
                        // 16-bit sample is shifted into the top half.
                        pcm[i] = buffer[i] << 16;
                        sum += buffer[i] * buffer[i];
                    }
                    out.write(mp3, 0, lame.lame_encode_buffer_int(gfp, pcm, pcm, read, mp3, 0, mp3.length));
                    // Copying the listener to a local means a listener replaced from another
                    // thread cannot change between the null check and the call.
                    OnRecordVolListener listener = onRecordVolListener;
                    if (listener != null && read > 0) {
                        // This is the RMS over full scale in decibels: an RMS of 3277 gives
                        // 20·log10(0.1) = -20. Silence gives negative infinity, which the clamp
                        // turns into -50.
                        double db = 20 * Math.log10(Math.sqrt(sum / read) / 32768);
                        listener.onVol((int) Math.max(-50, db));
                    }
                }
                // Flushing writes out the frames LAME still holds; without it the end of the
                // recording would be missing.
                out.write(mp3, 0, lame.lame_encode_flush(gfp, mp3, 0, mp3.length));
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This also runs after an IOException, so the microphone is released then too.
            lame.lame_close(gfp);
            audioRecord.stop();
            audioRecord.release();
        });
        thread.start();
    }

    /**
     * Returns once the MP3 file is complete.
     */
    public void stopRecord() {
        isRecording = false;
        // If startRecord was never called, thread is null and only the flag is cleared.
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wires jump3r's encoder modules together, as its LameEncoder does without javax.sound.
     */
    private static LameGlobalFlags initLame(Lame lame) {
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets p = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        lame.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        p.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        mpg.setModules(intf, common);
        intf.setModules(vbr, common);
        LameGlobalFlags gfp = lame.lame_init();
        gfp.num_channels = 1;
        gfp.in_samplerate = SAMPLE_RATE;
        gfp.mode = MPEGMode.MONO;
        // The output uses a constant 64 kbps, and no VBR info frame is written.
        gfp.brate = 64;
        gfp.bWriteVbrTag = false;
        id3.id3tag_init(gfp);
        gfp.write_id3tag_automatic = false;
        lame.lame_init_params(gfp);
        return gfp;
    }

    public interface OnRecordVolListener {
        void onVol(int vol);
    }
}
