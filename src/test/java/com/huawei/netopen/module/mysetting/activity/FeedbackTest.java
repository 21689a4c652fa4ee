package com.huawei.netopen.module.mysetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.activity.PhotoActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.file.FileUtil;
import com.huawei.netopen.homenetwork.setting.activity.MyFragmentV2Test;
import com.huawei.netopen.module.mysetting.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import unnamed.ScreenshotCache;
import unnamed.SdkConfig;

/**
 * Feedback from the Me tab's help page: a problem sent with a picture is kept by the cloud, and
 * the answer the platform's staff give is read on the feedback's detail page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedbackTest {
    private SignedInSession session;

    private final List<Looper> sendersLoopers = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        session = new SignedInSession("fiona", "Fiona-pass1");
    }

    @After
    public void stop() throws InterruptedException {
        // The sending screen prepares a looper on its worker thread and loops it for the rest of
        // the thread's life; the test lets it end, as the process's end would, and the pool's thread
        // goes on without it, as a new thread would.
        CountDownLatch freed = new CountDownLatch(sendersLoopers.size());
        for (Looper looper : sendersLoopers) {
            new Handler(looper).post(() -> {
                ReflectionHelpers.<ThreadLocal<?>>getStaticField(Looper.class, "sThreadLocal").remove();
                freed.countDown();
            });
            looper.quitSafely();
        }
        freed.await(5, TimeUnit.SECONDS);
        session.close();
    }

    @Test
    public void feedbackWithAPictureIsKeptAndItsAnswerIsRead() throws Exception {
        ActivityController<FeedbackListActivity> helpPage = Robolectric.buildActivity(FeedbackListActivity.class).setup();
        FeedbackListActivity help = helpPage.get();
        SignedInSession.await(() -> session.cloud.getRequestedPaths().contains("GET rest/app/feedback/v1/feedback-list")
            && help.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, help.findViewById(R.id.empty_layout).getVisibility());
        help.findViewById(R.id.empty_btn).performClick();
        FeedbackActivity form = SignedInSession.next(help, FeedbackActivity.class);
        helpPage.pause().stop();

        ((EditText) form.findViewById(R.id.et_content_v2)).setText("The Wi-Fi drops every evening");
        form.findViewById(R.id.tv_net_problem_v2).performClick();
        ((EditText) form.findViewById(R.id.et_phone_or_email_v2)).setText("fiona@example.com");
        // A picture chosen in the app's picture list comes back as a page of the screenshot cache.
        File photo = new File(form.getFilesDir(), "wifi-settings.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        ScreenshotCache.getInstance().getPages().add(photo.getPath());
        form.onActivityResult(100, Activity.RESULT_OK, null);

        Collection<Looper> before = new ArrayList<>(ShadowLooper.getAllLoopers());
        form.findViewById(R.id.btn_submit_v2).performClick();
        SignedInSession.await(() -> form.isFinishing());
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (!before.contains(looper)) {
                sendersLoopers.add(looper);
            }
        }
        assertTrue("the form closes once sent", form.isFinishing());
        List<JSONObject> kept = session.cloud.getFeedbacks("fiona");
        assertEquals(1, kept.size());
        JSONObject feedback = kept.get(0);
        assertEquals("The Wi-Fi drops every evening", feedback.getString("content"));
        assertEquals("1", feedback.getString("type"));
        assertEquals("fiona@example.com", feedback.getString("email"));
        assertTrue(feedback.toString(), String.valueOf(feedback.getString("pictureFile")).startsWith("feedbackpic_"));

        session.cloud.answerFeedback("fiona", feedback.getString("feedbackID"), "support", "Please update the gateway");
        // back on the help page: the answered feedback waits for the user's comment
        helpPage.restart().resume();
        SignedInSession.await(() -> "1".equals(((TextView) help.findViewById(R.id.tv_in_processing_num)).getText().toString())
            && answeredRow(help) != null);
        assertEquals("1", ((TextView) help.findViewById(R.id.tv_in_processing_num)).getText().toString());
        View row = answeredRow(help);
        row.findViewById(R.id.handle).performClick();
        QuestionDetailActivity detail = SignedInSession.next(help, QuestionDetailActivity.class);
        TextView answer = detail.findViewById(com.huawei.netopen.common.R.id.reply_content);
        SignedInSession.await(() -> session.cloud.getRequestedPaths().contains("GET rest/app/feedback/v1/feedback-detail"));
        assertEquals("Please update the gateway", answer.getText().toString());
        // with the picture sent, fetched from the cloud and shown a moment later
        GridView pictures = detail.findViewById(com.huawei.netopen.common.R.id.image_gridview);
        SignedInSession.await(() -> session.cloud.getRequestedPaths()
            .contains("GET rest/app/consumer/v1/action/download-feedback-attachment"));
        for (int i = 0; i < 50 && pictures.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(1, pictures.getAdapter().getCount());
    }

    /** In Chinese the result's toast is short, made only on the main thread: the form closes there too. */
    @Test
    public void feedbackSentInChineseClosesTheForm() throws Exception {
        SdkConfig sdk = ModuleFactory.getSDKService().getMobileSDKInitialCache();
        Locale locale = sdk.getLocale();
        String languageType = AppSharedPreferences.getString("LanguageType");
        try {
            MyFragmentV2Test.chooseLanguage(RuntimeEnvironment.getApplication()
                .getString(com.huawei.netopen.common.R.string.chinese_simplified));
            feedbackWithAPictureIsKeptAndItsAnswerIsRead();
        } finally {
            sdk.setLocale(locale);
            AppSharedPreferences.setString("LanguageType", languageType);
        }
    }

    @Test
    public void blankProblemIsNotSent() throws Exception {
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_content_v2)).setText("   ");
        form.findViewById(R.id.btn_submit_v2).performClick();
        SignedInSession.idle(300);
        assertFalse(form.isFinishing());
        assertFalse(session.cloud.getRequestedPaths().contains("POST rest/app/consumer/v1/user/feedback-info"));
    }

    /** The camera answers OK but left no photo: no picture is added to the form. */
    @Test
    public void cameraWithoutAPhotoAddsNoPicture() throws Exception {
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        int pictures = ScreenshotCache.getInstance().getPages().size();
        form.onActivityResult(3, Activity.RESULT_OK, null);
        assertEquals(pictures, ScreenshotCache.getInstance().getPages().size());
    }

    /** A picture of an answer deleted in the viewer, and the deletion confirmed, leaves the disk. */
    @Test
    public void answerPictureDeletedInTheViewerIsRemoved() throws Exception {
        File folder = new File(FileUtil.getAppSavePath() + "image");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        for (String name : new String[] {"answer_1.png", "answer_2.png"}) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(folder, name));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("PIC_TYPE", 2);
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        viewer.findViewById(com.huawei.netopen.common.R.id.photo_bt_del).performClick();
        viewer.findViewById(com.huawei.netopen.common.R.id.photo_bt_enter).performClick();
        assertEquals(1, folder.list().length);
    }

    /** The one row of the help page's tab that lists a feedback, or null while none does. */
    private static View answeredRow(FeedbackListActivity help) {
        for (Fragment page : help.getSupportFragmentManager().getFragments()) {
            ListView rows = page.getView() == null ? null : page.getView().findViewById(R.id.question_list);
            if (rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() == 1) {
                return rows.getAdapter().getView(0, null, rows);
            }
        }
        return null;
    }
}
