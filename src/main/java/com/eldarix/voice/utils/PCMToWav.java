/*
 * Writes the canonical 44-byte little-endian header (RIFF chunk, 16-byte PCM fmt chunk, data
 * chunk), then copies the PCM file after it in 8 KB blocks.
 */
package com.eldarix.voice.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 给裸PCM数据加上44字节的WAV头
 */
public class PCMToWav {

    /**
     * @param sampleRate 采样率
     * @param bitNum     位深
     * @param channels   声道数
     * @return wavPath，读写失败返回null
     */
    public static String convertWaveFile(String pcmPath, String wavPath, int sampleRate, int bitNum, int channels) {
        try (InputStream in = new FileInputStream(pcmPath); OutputStream out = new FileOutputStream(wavPath)) {
            int dataLen = (int) new File(pcmPath).length();
            // Bytes per sample frame, e.g. 2 channels at 16 bits give 4. The byte rate is
            // sampleRate times this, so 44100 Hz gives 176400.
            int blockAlign = channels * bitNum / 8;
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            // 36 + dataLen is the RIFF size: the 44 header bytes minus the 8 taken by the RIFF id
            // and size field.
            header.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) channels).putInt(sampleRate).putInt(sampleRate * blockAlign)
                    .putShort((short) blockAlign).putShort((short) bitNum).put("data".getBytes()).putInt(dataLen);
            out.write(header.array());
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return wavPath;
    }
}
