package com.huawei.netopen.homenetwork;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.inject.Injector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start command (not a test: its name keeps it out of the normal test run).
 *
 * <pre>mvn -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false</pre>
 *
 * It does the host's part only: starts the stand-in servers of stubs/, lets Robolectric create the
 * Application that the manifest names, launches the activity that the manifest names as launcher
 * on a phone-sized window (w411dp-h891dp-xxhdpi),
 * prints the texts the screen shows, with those of a dialog on top of it, and writes a PNG of the
 * screen with the dialog drawn over it (-Dstart.png=FILE, default target/start.png). Everything else is the app's own code. A class the manifest names that is
 * not in the build yet is reported, not replaced by anything of the app's.
 */
@RunWith(StartApp.Runner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
    private static final String MANIFEST = "src/main/AndroidManifest.xml";

    private static final String GATEWAY_STAND_IN = "standin.server.HomeGatewayStandIn";

    private static final String CLOUD_STAND_IN = "standin.server.CloudPlatformStandIn";

    /**
     * The gateway's local API port (the app's local delivery queue connects there).
     */
    private static final int GATEWAY_PORT = 27998;

    /**
     * Robolectric creates the Application the manifest names; while that class is not in the
     * build the plain android.app.Application stands in, and the start says so.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass, injector());
        }

        private static Injector injector() {
            Injector.Builder builder = defaultInjector();
            String applicationName = manifestApplication();
            if (applicationName != null && !inBuild(applicationName)) {
                Config config = new Config.Builder().setApplication(Application.class).build();
                builder.bind(GlobalConfigProvider.class, () -> config);
            }
            return builder.build();
        }
    }

    @Test
    public void start() throws Exception {
        startStandInServers();

        String applicationName = manifestApplication();
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + application.getClass().getName()
            + (inBuild(applicationName) ? "" : " (the manifest's " + applicationName + " is not in the build yet)"));

        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            System.out.println("[start] the manifest names no launcher activity");
            return;
        }
        String launcherName = launch.getComponent().getClassName();
        if (!inBuild(launcherName)) {
            System.out.println("[start] launcher " + launcherName + " is not in the build yet");
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launcherName);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Activity shown = topActivity(controller.get());
        System.out.println("[start] screen: " + shown.getClass().getName());

        DisplayMetrics display = shown.getResources().getDisplayMetrics();
        int width = display.widthPixels;
        int height = display.heightPixels;
        View root = shown.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("[start] text: " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                drawDialog(dialog, canvas, width, height);
            }
        }
        File png = new File(System.getProperty("start.png", "target/start.png"));
        if (png.getParentFile() != null) {
            png.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] png: " + png.getAbsolutePath());
    }

    /**
     * The screen on top: the launcher itself, or the activity it started (a splash hands over).
     */
    private static Activity topActivity(Activity launcher) {
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity top = launcher;
        while (next != null && next.getComponent() != null && inBuild(next.getComponent().getClassName())) {
            System.out.println("[start] started: " + next.getComponent().getClassName());
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                top = Robolectric.buildActivity(cls, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (ClassNotFoundException e) {
                break;
            }
            next = shadowOf(top).getNextStartedActivity();
        }
        if (next != null && next.getComponent() != null) {
            System.out.println("[start] started " + next.getComponent().getClassName() + ", not in the build yet");
        }
        return top;
    }

    /**
     * A dialog's window on top of the screen, where its window attributes place it (dimmed
     * behind when it asks for that); its texts are printed as the screen's are.
     */
    private static void drawDialog(Dialog dialog, Canvas canvas, int width, int height) {
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        View decor = dialog.getWindow().getDecorView();
        decor.measure(windowSpec(attributes.width, width), windowSpec(attributes.height, height));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("[start] dialog: " + String.join(" / ", texts));
        if ((attributes.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
            canvas.drawColor(Color.argb(Math.round(attributes.dimAmount * 255), 0, 0, 0));
        }
        Rect frame = new Rect();
        Gravity.apply(attributes.gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : attributes.gravity,
            decor.getMeasuredWidth(), decor.getMeasuredHeight(), new Rect(0, 0, width, height), frame);
        canvas.save();
        canvas.translate(frame.left, frame.top);
        decor.draw(canvas);
        canvas.restore();
    }

    private static int windowSpec(int size, int screen) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
        }
        return View.MeasureSpec.makeMeasureSpec(Math.min(size, screen), View.MeasureSpec.EXACTLY);
    }

    /**
     * The texts of the views that show: visible and, in their window, not pushed off the screen.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * The stand-ins of stubs/standin/server: the home gateway's local API, then the cloud platform
     * (which relays gateway commands to it), on 127.0.0.1 at the ports the app's settings name.
     */
    private static void startStandInServers() throws Exception {
        if (!inBuild(GATEWAY_STAND_IN) || !inBuild(CLOUD_STAND_IN)) {
            System.out.println("[start] the stand-in servers are not in the build yet");
            return;
        }
        Class<?> gatewayClass = Class.forName(GATEWAY_STAND_IN);
        Object gateway = gatewayClass.getConstructor().newInstance();
        gatewayClass.getMethod("start", int.class).invoke(gateway, GATEWAY_PORT);
        Class<?> cloudClass = Class.forName(CLOUD_STAND_IN);
        Object cloud = cloudClass.getConstructor(gatewayClass).newInstance(gateway);
        int cloudPort = Integer.parseInt(RuntimeEnvironment.getApplication().getString(
            RuntimeEnvironment.getApplication().getResources().getIdentifier("APP_PORT", "string",
                RuntimeEnvironment.getApplication().getPackageName())));
        cloudClass.getMethod("start", int.class).invoke(cloud, cloudPort);
        System.out.println("[start] stand-in servers: cloud platform https://127.0.0.1:" + cloudPort
            + "/, home gateway 127.0.0.1:" + GATEWAY_PORT);
    }

    static String manifestApplication() {
        try {
            String xml = new String(Files.readAllBytes(Paths.get(MANIFEST)), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("<application[^>]*?android:name=\"([^\"]+)\"", Pattern.DOTALL).matcher(xml);
            return m.find() ? m.group(1) : null;
        } catch (java.io.IOException e) {
            return null;
        }
    }

    static boolean inBuild(String className) {
        if (className == null) {
            return false;
        }
        try {
            Class.forName(className, false, StartApp.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
