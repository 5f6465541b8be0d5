/*
 * Records microphone audio to a file with MediaRecorder so that getAmplitude can read peak levels
 * from it. A caller sets an output file, calls startRecording, polls getAmplitude, and calls
 * stopRecording, which releases the recorder and deletes the file. The static adjustLevel smooths
 * readings into the static level, which is shared by all instances. describeEnvironment maps a
 * decibel value to a text label in 10-wide bands.
 */
package tai.mengzhu.circle.util;

import android.media.MediaRecorder;

import com.quexin.pickmedialib.FileUtils;

import java.io.File;
import java.io.IOException;

public class NoiseMeter {
    public File outputFile;
    private MediaRecorder recorder;

    public boolean recording = false;

    /**
     * Each band includes its lower bound: 9 falls in the first band, 10 in the second, and 100 or
     * more in the last.
     */
    public static String describeEnvironment(int db) {
        if (db < 10) {
            return "安静的环境";
        }
        if (db >= 10 && db < 20) {
            return "钟表的滴答环境";
        }
        if (db >= 20 && db < 30) {
            return "在图书馆环境";
        }
        if (db >= 30 && db < 40) {
            return "公园舒适环境";
        }
        if (db >= 40 && db < 50) {
            return "静谧的小道环境";
        }
        if (db >= 50 && db < 60) {
            return "正常的交流讨论环境";
        }
        if (db >= 60 && db < 70) {
            return "繁忙的街道里的环境";
        }
        if (db >= 70 && db < 80) {
            return "手机铃声响起的环境";
        }
        if (db >= 80 && db < 90) {
            return "摇滚音乐的聚会厅环境";
        }
        if (db >= 90 && db < 100) {
            return "刺耳的雷声环境";
        }
        if (db >= 100) {
            return "人无法忍受的环境";
        }
        return "";
    }

    /**
     * Static, so one smoothed value is shared by all instances; reset sets it back to 40 but
     * leaves baseLevel alone, and the next adjustLevel call continues from the old baseLevel.
     */
    public static float level = 40f;
    private static float baseLevel = 40f;

    // Moves the smoothed level a fifth of the way toward the new reading, by at least 0.1 per call.
    public static void adjustLevel(float value) {
        float res = 0f;
        // Example with baseLevel 40: a reading of 60 gives res 20 and a new level of 44. A reading
        // of exactly 40 takes the else branch, giving res -0.5 and a level of 39.9.
        if (value > baseLevel) {
            res = Math.max(value - baseLevel, 0.5f);
        } else {
            res = Math.min(value - baseLevel, -0.5f);
        }
        baseLevel += (0.2f * res);
        level = baseLevel;
    }

    public void stopRecording() {
        reset();
        if (outputFile != null) {
            FileUtils.deleteFile(outputFile.getAbsolutePath());
            outputFile = null;
        }
    }

    /**
     * With a live recorder this is MediaRecorder's peak amplitude since the previous call; it
     * returns 0 when that call throws and 5 when no recorder exists.
     */
    public float getAmplitude() {
        if (recorder != null) {
            try {
                return recorder.getMaxAmplitude();
            } catch (
                    IllegalArgumentException e) {
                e.printStackTrace();
            }
            return 0;
        } else {
            return 5;
        }
    }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * Fails at once without an output file. The setup calls follow the order MediaRecorder
     * requires: source, format, encoder, file, prepare, then start.
     */
    public boolean startRecording() {
        if (outputFile == null) {
            return false;
        }
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recording = true;
            return true;
        } catch (IOException e) {
            // On an I/O failure the recorder is released directly, so level is not reset.
            recorder.reset();
            recorder.release();
            recorder = null;
            recording = false;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // Unlike the I/O path, this goes through reset, which also sets level back to 40.
            reset();
            e.printStackTrace();
            recording = false;
        }
        return false;
    }

    public void reset() {
        if (recorder != null) {
            // stop is called only while recording; failures are logged so that release still runs.
            if (recording) {
                try {
                    recorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            recorder.release();
            recorder = null;
            recording = false;
        }
        level = 40f;
    }
}
