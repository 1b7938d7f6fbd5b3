/*
 * Part of the AndroidAudioConverter stand-in (no class of the library): decodes an audio file to
 * 16-bit PCM with the platform's MediaExtractor and MediaCodec and writes it in the target format.
 */
package cafe.adriel.androidaudioconverter;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import cafe.adriel.androidaudioconverter.model.AudioFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class Transcoder {
    private static final long TIMEOUT_US = 10000;

    private Transcoder() {
    }

    static void transcode(File source, File target, AudioFormat format) throws IOException {
        Pcm pcm = decode(source);
        if (format == AudioFormat.WAV) {
            writeWav(pcm, target);
            return;
        }
        String mime = mimeOf(format);
        if (mime == null || !hasEncoder(mime)) {
            throw new IOException("no " + format.getFormat() + " encoder on this device");
        }
        encode(pcm, target, format, mime);
    }

    /** Decoded audio: interleaved 16-bit little-endian samples. */
    private static final class Pcm {
        byte[] data;
        int sampleRate;
        int channels;
    }

    private static String mimeOf(AudioFormat format) {
        switch (format) {
            case AAC:
            case M4A:
                return MediaFormat.MIMETYPE_AUDIO_AAC;
            case MP3:
                return MediaFormat.MIMETYPE_AUDIO_MPEG;
            case FLAC:
                return MediaFormat.MIMETYPE_AUDIO_FLAC;
            default:
                return null;
        }
    }

    private static boolean hasEncoder(String mime) {
        for (MediaCodecInfo codec : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (codec.isEncoder()) {
                for (String type : codec.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mime)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The whole decoded stream is collected in memory before anything is written, so memory use
     * grows with the length of the recording; the library hands the work to a separate FFmpeg
     * process instead.
     */
    private static Pcm decode(File source) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        try {
            extractor.setDataSource(source.getAbsolutePath());
            MediaFormat input = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    input = trackFormat;
                    break;
                }
            }
            if (input == null) {
                throw new IOException("no audio in " + source.getName());
            }
            Pcm pcm = new Pcm();
            pcm.sampleRate = input.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            pcm.channels = input.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            decoder = MediaCodec.createDecoderByType(input.getString(MediaFormat.KEY_MIME));
            decoder.configure(input, null, null, 0);
            decoder.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int inIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer buffer = decoder.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat output = decoder.getOutputFormat();
                    pcm.sampleRate = output.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    pcm.channels = output.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                } else if (outIndex >= 0) {
                    ByteBuffer buffer = decoder.getOutputBuffer(outIndex);
                    byte[] chunk = new byte[info.size];
                    buffer.position(info.offset);
                    buffer.get(chunk);
                    out.write(chunk);
                    decoder.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            pcm.data = out.toByteArray();
            return pcm;
        } catch (IllegalStateException | IllegalArgumentException e) {
            throw new IOException("cannot decode " + source.getName(), e);
        } finally {
            if (decoder != null) {
                try {
                    decoder.stop();
                } catch (IllegalStateException e) {
                    // not started
                }
                decoder.release();
            }
            extractor.release();
        }
    }

    private static void writeWav(Pcm pcm, File target) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        int byteRate = pcm.sampleRate * pcm.channels * 2;
        header.put("RIFF".getBytes("US-ASCII")).putInt(36 + pcm.data.length).put("WAVE".getBytes("US-ASCII"));
        header.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) pcm.channels)
                .putInt(pcm.sampleRate).putInt(byteRate).putShort((short) (pcm.channels * 2)).putShort((short) 16);
        header.put("data".getBytes("US-ASCII")).putInt(pcm.data.length);
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(header.array());
            out.write(pcm.data);
        }
    }

    private static void encode(Pcm pcm, File target, AudioFormat format, String mime) throws IOException {
        MediaFormat output = MediaFormat.createAudioFormat(mime, pcm.sampleRate, pcm.channels);
        // Every target gets a fixed 64 kb/s, whereas the library's FFmpeg command names no bit
        // rate and so leaves it to the encoder's default.
        output.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        if (MediaFormat.MIMETYPE_AUDIO_AAC.equals(mime)) {
            output.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        }
        MediaCodec encoder = MediaCodec.createEncoderByType(mime);
        MediaMuxer muxer = null;
        OutputStream stream = null;
        int track = -1;
        try {
            encoder.configure(output, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            if (format == AudioFormat.M4A) {
                muxer = new MediaMuxer(target.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } else {
                stream = new FileOutputStream(target);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int offset = 0;
            boolean inputDone = false;
            int bytesPerFrame = pcm.channels * 2;
            while (true) {
                if (!inputDone) {
                    int inIndex = encoder.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer buffer = encoder.getInputBuffer(inIndex);
                        int size = Math.min(buffer.remaining(), pcm.data.length - offset);
                        size -= size % bytesPerFrame;
                        long timeUs = (long) offset / bytesPerFrame * 1000000L / pcm.sampleRate;
                        if (size <= 0) {
                            encoder.queueInputBuffer(inIndex, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            buffer.put(pcm.data, offset, size);
                            encoder.queueInputBuffer(inIndex, 0, size, timeUs, 0);
                            offset += size;
                        }
                    }
                }
                int outIndex = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (muxer != null) {
                        track = muxer.addTrack(encoder.getOutputFormat());
                        muxer.start();
                    }
                } else if (outIndex >= 0) {
                    ByteBuffer buffer = encoder.getOutputBuffer(outIndex);
                    boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    if (info.size > 0) {
                        buffer.position(info.offset);
                        buffer.limit(info.offset + info.size);
                        if (muxer != null) {
                            if (!config && track >= 0) {
                                muxer.writeSampleData(track, buffer, info);
                            }
                        } else if (format == AudioFormat.AAC) {
                            if (!config) {
                                stream.write(adtsHeader(info.size, pcm.sampleRate, pcm.channels));
                                writeBuffer(stream, buffer, info.size);
                            }
                        } else if (!config || format == AudioFormat.FLAC) {
                            writeBuffer(stream, buffer, info.size);
                        }
                    }
                    encoder.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } catch (IllegalStateException | IllegalArgumentException e) {
            throw new IOException("cannot encode " + format.getFormat(), e);
        } finally {
            try {
                encoder.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            encoder.release();
            if (muxer != null) {
                try {
                    muxer.stop();
                } catch (IllegalStateException e) {
                    // nothing was written
                }
                muxer.release();
            }
            if (stream != null) {
                stream.close();
            }
        }
    }

    private static void writeBuffer(OutputStream out, ByteBuffer buffer, int size) throws IOException {
        byte[] bytes = new byte[size];
        buffer.get(bytes);
        out.write(bytes);
    }

    /** The 7-byte ADTS header of one AAC-LC frame of the given payload size. */
    private static byte[] adtsHeader(int payloadSize, int sampleRate, int channels) {
        int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        int rateIndex = 4;
        for (int i = 0; i < rates.length; i++) {
            if (rates[i] == sampleRate) {
                rateIndex = i;
                break;
            }
        }
        int length = payloadSize + 7;
        int profile = 2;
        return new byte[]{
                (byte) 0xFF,
                (byte) 0xF1,
                (byte) (((profile - 1) << 6) + (rateIndex << 2) + (channels >> 2)),
                (byte) (((channels & 3) << 6) + (length >> 11)),
                (byte) ((length & 0x7FF) >> 3),
                (byte) (((length & 7) << 5) + 0x1F),
                (byte) 0xFC
        };
    }
}
