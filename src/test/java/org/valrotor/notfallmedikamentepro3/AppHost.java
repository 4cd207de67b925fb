package org.valrotor.notfallmedikamentepro3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.valrotor.baselib.SplashScreenActivity;

/**
 * The host's part that Android plays on a device: it starts the activities the app asks for and
 * shows what is on the screen.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the launcher activity, lets the splash time pass and follows on to the screen that stays. */
    public static ActivityController<? extends Activity> launch() {
        // setup() takes the activity through create, start and resume.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Five seconds of main-looper time let the splash time pass. Each finishing screen hands
        // on to the activity it started, until one stays.
        idle(Duration.ofSeconds(5));
        while (screen.get().isFinishing()) {
            screen = follow();
        }
        return screen;
    }

    /** Starts the activity the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> follow() {
        // getNextStartedActivity takes the intent off the queue, so each call follows a different
        // start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new IllegalStateException("No activity was started");
        }
        try {
            // The class is loaded from the intent's component name, so the intent must name an
            // explicit component.
            Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
            idle(Duration.ofSeconds(1));
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what the main thread has to do within the given time. */
    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Leaves a screen with back, as the user does, and hands its result to the screen that started it. */
    public static void back(ActivityController<? extends Activity> screen, ActivityController<? extends Activity> caller) {
        screen.get().onBackPressed();
        idle(Duration.ofSeconds(1));
        returnResult(screen, caller);
    }

    /** Hands the result of a screen that has finished to the screen that started it for a result. */
    public static void returnResult(ActivityController<? extends Activity> screen, ActivityController<? extends Activity> caller) {
        Activity activity = screen.get();
        // Delivers onActivityResult to the caller with the finished screen's result code and
        // result intent.
        shadowOf(caller.get()).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        idle(Duration.ofSeconds(1));
    }

    /** The texts shown on the screen, web pages as plain text. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof WebView) {
            // a web view stays invisible until its page is loaded, which no engine does here
            if (shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
                texts.add(page((WebView) view).toString().trim());
            }
        } else if (view.getVisibility() != View.VISIBLE) {
            return texts;
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of every row of a list, each row bound as the list would bind it. */
    public static List<String> rows(RecyclerView list) {
        // Every row is created and bound afresh, so rows outside the visible area are read too.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // The texts of one row are joined with " | ".
            rows.add(String.join(" | ", texts(holder.itemView)));
        }
        return rows;
    }

    /**
     * Draws the activity's window, as the screen does for every frame (animations such as the
     * drawer's advance while drawn).
     */
    public static Bitmap draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // Pages are drawn after the window, so their text lies on top of it.
        drawPages(decor, canvas);
        return bitmap;
    }

    /** The text of the page a web view was given, without its head. */
    private static CharSequence page(WebView view) {
        // The head is cut out so its content does not show as text. (?s) lets the match span
        // newlines, and the greedy match runs to the last </head>.
        return Html.fromHtml(shadowOf(view).getLastLoadDataWithBaseURL().data.replaceAll("(?s)<head>.*</head>", ""));
    }

    /**
     * Stands in for the web engine, which does not run here: finishes loading each web view's page
     * and draws its text where the web view is.
     */
    private static void drawPages(View view, Canvas canvas) {
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            shadowOf((WebView) view).performSuccessfulPageLoadClientCallbacks();
            // the web view has no size of its own here, so the page fills its parent
            View frame = (View) view.getParent();
            int[] location = new int[2];
            frame.getLocationInWindow(location);
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            // The text size is 15 scaled pixels. The padding of 16 is in plain window pixels and
            // is not scaled.
            paint.setTextSize(15 * view.getResources().getDisplayMetrics().scaledDensity);
            CharSequence page = page((WebView) view);
            int padding = 16;
            StaticLayout layout = StaticLayout.Builder.obtain(page, 0, page.length(), paint, frame.getWidth() - 2 * padding).build();
            // save and restore confine the clip and translation to this one page.
            canvas.save();
            canvas.clipRect(location[0], location[1], location[0] + frame.getWidth(), location[1] + frame.getHeight());
            canvas.translate(location[0] + padding, location[1] + padding);
            layout.draw(canvas);
            canvas.restore();
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                drawPages(((ViewGroup) view).getChildAt(i), canvas);
            }
        }
    }

    /** Draws the activity's window into target/name.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        // The file goes into target relative to the working directory, and an existing file of
        // that name is overwritten.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
