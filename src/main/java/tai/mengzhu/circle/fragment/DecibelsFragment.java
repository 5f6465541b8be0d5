/*
 * Measures sound level from the microphone, shows live, average, minimum and maximum readings, and
 * saves each session as a DBmodel when it stops. The start/stop button first shows an ad. When the
 * ad closes, the RECORD_AUDIO permission is requested, and a grant toggles recording. While
 * recording, a main-looper Handler polls NoiseMeter every 100 ms and updates the statistics.
 * Stopping saves the session; onDestroy stops recording without saving.
 */
package tai.mengzhu.circle.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qahji.ineut.snc.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.FileUtils;
import com.quexin.pickmedialib.util.permission.PermissionUtils;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.util.NoiseMeter;
import tai.mengzhu.circle.activty.VolumeRecordActivity;
import tai.mengzhu.circle.ad.AdFragment;
import tai.mengzhu.circle.entity.DBmodel;

public final class DecibelsFragment extends AdFragment {
    /**
     * sumVoice, count, minVoice and maxVoice are reset when a session starts, so each saved
     * session holds only its own readings.
     */
    private float averageVoice;
    private HashMap viewCache;
    /**
     * Number of accepted readings in the current session, used as the divisor for the average.
     */
    private int count;
    private float currentDb;
    private float maxVoice;
    /**
     * The only message code used for polling; hasMessages checks it so just one poll chain runs.
     */
    private final int messageWhat;
    /**
     * 100 ms between polls, which gives about ten readings a second.
     */
    private final long intervalMillis;
    private float minVoice;
    /**
     * Polling goes on only while this is true, so setting it to false ends the loop after the next
     * message.
     */
    private boolean recording;
    private String startTime;
    private final NoiseMeter recorder;
    private float sumVoice;
    private final Handler handler;

    public DecibelsFragment() {
        this.recorder = new NoiseMeter();
        this.currentDb = 10000.0f;
        this.messageWhat = 4097;
        this.intervalMillis = 100L;
        this.startTime = "";
        // Polls the recorder while monitoring and updates the current, average, min and max readings.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                Intrinsics.checkNotNullParameter(message, "msg");
                super.handleMessage(message);
                // If a poll is already queued, this message schedules nothing more, which stops a
                // second chain from doubling the rate.
                if (!hasMessages(DecibelsFragment.this.messageWhat) && DecibelsFragment.this.recording) {
                    DecibelsFragment.this.currentDb = DecibelsFragment.this.recorder.getAmplitude();
                    // Readings outside the open range (0, 1,000,000) are left out of every
                    // statistic, but the next poll is still scheduled.
                    if (DecibelsFragment.this.currentDb > 0.0f && DecibelsFragment.this.currentDb < 1000000.0f) {
                        TextView textView = (TextView) DecibelsFragment.this.findCachedViewById(R.id.total);
                        Intrinsics.checkNotNullExpressionValue(textView, "total");
                        // The shown level, sum and average use NoiseMeter.level as it stands
                        // before this reading is passed to adjustLevel further down.
                        textView.setText(String.valueOf((int) NoiseMeter.level));
                        DecibelsFragment.this.sumVoice = DecibelsFragment.this.sumVoice + (int) NoiseMeter.level;
                        DecibelsFragment.this.count++;
                        // Running mean of the truncated levels: a sum of 150 over 3 readings gives
                        // 50.
                        DecibelsFragment.this.averageVoice = DecibelsFragment.this.sumVoice / DecibelsFragment.this.count;
                        TextView textView2 = (TextView) DecibelsFragment.this.findCachedViewById(R.id.tv_decibels3);
                        Intrinsics.checkNotNullExpressionValue(textView2, "tv_decibels3");
                        textView2.setText(String.valueOf((int) DecibelsFragment.this.averageVoice));
                        // Turns the raw amplitude into decibels: an amplitude of 1000 gives 20 × 3
                        // = 60.
                        NoiseMeter.adjustLevel(20 * (float) Math.log10(DecibelsFragment.this.currentDb));
                        // A value of 0 means no reading yet in this session, so the first accepted
                        // level always becomes the starting minimum and maximum.
                        if (DecibelsFragment.this.minVoice == 0.0f || DecibelsFragment.this.minVoice > NoiseMeter.level) {
                            DecibelsFragment.this.minVoice = NoiseMeter.level;
                            TextView textView3 = (TextView) DecibelsFragment.this.findCachedViewById(R.id.tv_decibels1);
                            Intrinsics.checkNotNullExpressionValue(textView3, "tv_decibels1");
                            textView3.setText(String.valueOf((int) DecibelsFragment.this.minVoice));
                        }
                        if (DecibelsFragment.this.maxVoice == 0.0f || DecibelsFragment.this.maxVoice < NoiseMeter.level) {
                            DecibelsFragment.this.maxVoice = NoiseMeter.level;
                            TextView textView4 = (TextView) DecibelsFragment.this.findCachedViewById(R.id.tv_decibels2);
                            Intrinsics.checkNotNullExpressionValue(textView4, "tv_decibels2");
                            textView4.setText(String.valueOf((int) DecibelsFragment.this.maxVoice));
                        }
                    }
                    sendEmptyMessageDelayed(DecibelsFragment.this.messageWhat, DecibelsFragment.this.intervalMillis);
                }
            }
        };
    }

    /**
     * Asks for microphone access with an explanation text. A grant calls toggleRecording, and a
     * denial falls back to the library's default handling.
     */
    private final void requestRecordPermission() {
        FragmentActivity fragmentActivity = this.mActivity;
        Intrinsics.checkNotNullExpressionValue(fragmentActivity, "mActivity");
        PermissionUtils.requestPermissions(fragmentActivity, "用于调用麦克风收集音频数据进行分贝测试", new PermissionUtils.PermissionCallback() {
            @Override
            public void onDenied() {
                PermissionUtils.PermissionCallback.DefaultImpls.onDenied(this);
            }

            @Override
            public void onGranted() {
                // Every grant toggles, so a grant that arrives while recording stops the session
                // and saves it.
                toggleRecording();
            }
        }, "android.permission.RECORD_AUDIO");
    }

    @SuppressLint({"SimpleDateFormat"})
    private final void toggleRecording() {
        // The stop branch saves a record with the stored start time, the current time as end time,
        // truncated levels, and a description picked by NoiseMeter from the average.
        if (this.recording) {
            this.recording = false;
            this.recorder.stopRecording();
            QMUIAlphaTextView qMUIAlphaTextView = (QMUIAlphaTextView) findCachedViewById(R.id.ib_decibels);
            Intrinsics.checkNotNullExpressionValue(qMUIAlphaTextView, "ib_decibels");
            qMUIAlphaTextView.setText("开始监测");
            DBmodel dBmodel = new DBmodel();
            // Only the time of day is kept, so records from different days show the same way.
            String endTime = new SimpleDateFormat("HH:mm:ss").format(Long.valueOf(System.currentTimeMillis()));
            dBmodel.setStartTime(this.startTime);
            dBmodel.setEndTime(endTime);
            dBmodel.setMaxVoice(String.valueOf((int) this.maxVoice));
            dBmodel.setMinVoice(String.valueOf((int) this.minVoice));
            dBmodel.setAverageVoice(String.valueOf((int) this.averageVoice));
            dBmodel.setDescribe(NoiseMeter.describeEnvironment((int) this.averageVoice));
            dBmodel.save();
            return;
        }
        // Statistics are cleared before a new session; 0 acts as the no-reading-yet marker for
        // minVoice and maxVoice.
        this.sumVoice = 0.0f;
        this.count = 0;
        this.minVoice = 0.0f;
        this.maxVoice = 0.0f;
        this.averageVoice = 0.0f;
        App app = App.getContext();
        Intrinsics.checkNotNullExpressionValue(app, "App.getContext()");
        // Every session records to the same temp.amr path under the app's data directory.
        File file = FileUtils.createFile(app.getDataPath() + "/temp.amr");
        if (file != null) {
            startRecording(file);
        } else {
            showToast("创建文件失败");
        }
        // startTime is set even when the file or the recorder failed to start.
        String time = new SimpleDateFormat("HH:mm:ss").format(Long.valueOf(System.currentTimeMillis()));
        Intrinsics.checkNotNullExpressionValue(time, "SimpleDateFormat(\"HH:mm:\u2026stem.currentTimeMillis())");
        this.startTime = time;
    }

    /**
     * Polling starts and recording is set to true only when startRecording reports success. A
     * false result or an exception shows an error tip and leaves recording false, so no polling
     * happens.
     */
    private final void startRecording(File file) {
        try {
            this.recorder.setOutputFile(file);
            if (this.recorder.startRecording()) {
                this.handler.sendEmptyMessageDelayed(this.messageWhat, this.intervalMillis);
                this.recording = true;
                QMUIAlphaTextView qMUIAlphaTextView = (QMUIAlphaTextView) findCachedViewById(R.id.ib_decibels);
                Intrinsics.checkNotNullExpressionValue(qMUIAlphaTextView, "ib_decibels");
                qMUIAlphaTextView.setText("结束监测");
                return;
            }
            showErrorTip((QMUITopBarLayout) findCachedViewById(R.id.topBar), "启动录音失败");
        } catch (Exception e) {
            showErrorTip((QMUITopBarLayout) findCachedViewById(R.id.topBar), "录音机已被占用或录音权限被禁止");
            e.printStackTrace();
        }
    }

    /**
     * Closing the ad leads to the permission request, whose grant then starts or stops recording.
     */
    @Override
    protected void adClosed() {
        requestRecordPermission();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initView() {
        super.initView();
        loadBannerAd((FrameLayout) findCachedViewById(R.id.bannerView));
        ((QMUITopBarLayout) findCachedViewById(R.id.topBar)).setTitle("分贝测试");
        QMUIAlphaTextView qMUIAlphaTextView = (QMUIAlphaTextView) findCachedViewById(R.id.ib_decibels);
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaTextView, "ib_decibels");
        qMUIAlphaTextView.setText("开始监测");
        ((QMUIAlphaTextView) findCachedViewById(R.id.ib_decibels)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showAd();
            }
        });
        ((QMUIAlphaTextView) findCachedViewById(R.id.tv_record)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Fragment fragment = DecibelsFragment.this;
                Pair[] ms = new Pair[0];
                FragmentActivity requireActivity = fragment.requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
                AnkoInternals.internalStartActivity(requireActivity, VolumeRecordActivity.class, ms);
            }
        });
    }

    @Override
    protected void postInit() {
        super.postInit();
        ((FrameLayout) findCachedViewById(R.id.bannerView)).post(new Runnable() {
            @Override
            public final void run() {
                requestRecordPermission();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A session still running when the fragment is destroyed is stopped but not saved.
        if (this.recording) {
            this.recording = false;
            this.recorder.stopRecording();
            QMUIAlphaTextView qMUIAlphaTextView = (QMUIAlphaTextView) findCachedViewById(R.id.ib_decibels);
            // The view is already gone once onDestroyView has run.
            if (qMUIAlphaTextView != null) {
                qMUIAlphaTextView.setText("开始监测");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed view tree, so the cache is emptied for the next
        // one.
        clearFindViewByIdCache();
    }

    public void clearFindViewByIdCache() {
        HashMap map = this.viewCache;
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Returns null when the fragment has no view, for example after onDestroyView, which is why
     * onDestroy checks for null.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
