/*
 * Drives the app in Robolectric as a user would on a device. start launches the launcher activity,
 * then passes each step from the start.steps property to run and prints the visible texts with
 * show. Launched screens sit on a stack of controllers whose head is the current screen. In each
 * pass of Host.waitFor, settle plays the system's part: it launches the app's own started
 * activities, pops finished ones and draws a frame. Views are found by resource id or by shown
 * text in a showing dialog, else in the top activity, and frames go into one reused bitmap that
 * shot writes as PNG.
 */
package com.zensarel.videodownloaderforinstagram;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import unnamed.SettingsStore;

/**
 * The app's start in its host: Robolectric creates AppController, then this launches the
 * manifest's launcher activity with the post server stand-in running, prints what the screen
 * shows and saves target/screenshot-main.png. With -Dstart.steps="step; step; ..." a user drives
 * it further; each step prints the screen again. Steps: copy TEXT (puts TEXT on the clipboard
 * and brings the app back to the front), type ID TEXT, tap ID (a view id in the activity or a
 * shown dialog, e.g. btn_check, or button1 for a dialog's OK; or a shown text, e.g. Sepia), menu
 * ID, tab N, back, wait MS,
 * shot NAME.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp")
public class AppStart {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * push and peek both work at the head, so top() is the most recently launched screen not yet
     * popped.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Host host;
    /**
     * Compared by reference so that the same latest toast is not printed again after every later
     * step.
     */
    private CharSequence lastToast;
    /**
     * Reused across frames and reallocated only when the window size changes; shot writes whatever
     * it last holds.
     */
    private Bitmap frame;

    @Test
    public void start() throws Exception {
        host = new Host();
        System.out.println("Post server stand-in: " + Host.posts().mediaUrl("<code>", "<file>") + " -> " + System.getProperty("instagram.stub.address"));
        // The user answers the storage permission prompt with Allow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The package manager's launch intent picks whichever activity the manifest marks as the
        // launcher.
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // One second lets the first screen run its posted work and started activities before the
        // first print.
        settle(1000);
        show("start");
        shot("main");
        String steps = System.getProperty("start.steps", "").trim();
        // An empty property gives no steps. Splitting an empty string would give one empty step,
        // which run rejects as unknown.
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            run(step.trim());
            show(step.trim());
        }
        System.out.println("Download folder " + SettingsStore.getDownloadDirPath(app) + ": " + String.join(", ", list(SettingsStore.getDownloadDir(app))));
    }

    private void run(String step) throws Exception {
        // A limit of 3 keeps the TEXT of a type step whole, spaces included, as the third word;
        // copy instead takes step.substring(5), skipping the word copy and one space.
        String[] words = step.split(" ", 3);
        switch (words[0]) {
            case "copy":
                ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("link", step.substring(5)));
                // Pausing and then resuming runs the top screen's callbacks as a return to the app
                // would.
                top().pause().resume();
                break;
            case "type":
                ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "tap":
                // A touch lands on the view or on the first clickable view around it.
                View view = find(words[1]);
                // The climb stops at the first clickable view or at the root of the tree, and the
                // root gets performClick even when it is not clickable.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                break;
            case "menu":
                // The menu item id name is looked up in the app's package only, unlike find, which
                // also tries android ids.
                shadowOf(top().get()).clickMenuItem(app.getResources().getIdentifier(words[1], "id", app.getPackageName()));
                break;
            // Tab indexes start at 0, and the TabLayout is found under the id name tab.
            case "tab":
                ((com.google.android.material.tabs.TabLayout) find("tab")).getTabAt(Integer.parseInt(words[1])).select();
                break;
            case "back":
                // A showing dialog takes the back key first, so the activity gets it only when no
                // dialog is shown.
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                } else {
                    top().get().onBackPressed();
                }
                break;
            case "wait":
                // wait and shot return before the three-second settle that the other steps get.
                settle(Long.parseLong(words[1]));
                return;
            case "shot":
                shot(words[1]);
                return;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
        // Three seconds let the action's background work, started activities and started services
        // run before the screen is printed.
        settle(3000);
    }

    /**
     * Lets time pass, launches the app's own activities that were started and returns from
     * finished ones, as the system would; other apps' intents are printed.
     */
    private void settle(long millis) {
        // The end is on the wall clock because Host.waitFor advances the looper in step with real
        // time; the extra 5000 ms on the timeout lets a normal settle end here rather than fail.
        long end = System.currentTimeMillis() + millis;
        host.waitFor(() -> {
            frame();
            // getNextStartedActivity consumes the intent, so each started activity is handled
            // once.
            Intent next = shadowOf(top().get()).getNextStartedActivity();
            if (next != null) {
                // Only intents that name a component in the app's package are launched; an
                // implicit intent has no component and is printed instead.
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    // The covered screen is paused and stopped before the new one is pushed.
                    top().pause().stop();
                    launch(next);
                } else {
                    System.out.println("Opens another app: " + next + " " + next.getExtras());
                }
            }
            // The last screen is never popped, so top() still has an activity to draw and print
            // after the app finishes.
            if (top().get().isFinishing() && stack.size() > 1) {
                stack.pop().pause().stop().destroy();
                // The screen underneath returns through restart and resume.
                top().restart().resume();
            }
            return System.currentTimeMillis() > end;
        }, millis + 5000);
    }

    /**
     * Draws the screen as the device would each frame, which also moves scrolling views along.
     */
    private void frame() {
        View view = window();
        // A window not yet laid out has zero size, which createBitmap rejects, so nothing is drawn
        // before layout.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            if (frame == null || frame.getWidth() != view.getWidth() || frame.getHeight() != view.getHeight()) {
                frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            }
            view.draw(new Canvas(frame));
        }
    }

    private void launch(Intent intent) {
        // Videos are registered before every launch, so files downloaded since the previous launch
        // are covered too.
        try {
            // The media framework can read the videos that the new screen may open.
            Host.registerVideos(SettingsStore.getDownloadDir(app));
            // The class is loaded by the component's name, so only explicit intents can be
            // launched; setup runs create, start and resume.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.peek();
    }

    private Dialog dialog() {
        // ShadowDialog keeps dismissed dialogs in its list, hence the isShowing check; the first
        // showing one wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private View window() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().get().getWindow().getDecorView();
    }

    /**
     * The view with that id, or else the view showing that text, on the screen.
     */
    private View find(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        // An id of 0 means no such name, and the android package is tried next so that names such
        // as button1 resolve.
        id = id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
        // A name that is no id at all is matched against shown text, ignoring case.
        View view = id != 0 ? window().findViewById(id) : withText(window(), name);
        // A view that exists but is hidden or clipped fully off screen counts as absent, because a
        // user could not touch it.
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            throw new IllegalArgumentException("no view " + name + " on the screen");
        }
        return view;
    }

    private View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)
                && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        // The loop condition doubles as the ViewGroup check, so a plain view skips the loop and
        // returns null; children are searched depth first in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void show(String step) {
        StringBuilder screen = new StringBuilder();
        // The activity's texts print even under a dialog, followed by the dialog's texts after a
        // marker.
        texts(top().get().getWindow().getDecorView(), screen);
        Dialog dialog = dialog();
        if (dialog != null) {
            screen.append("\n  [dialog]");
            texts(dialog.getWindow().getDecorView(), screen);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            screen.append("\n  [toast] ").append(toast);
            lastToast = toast;
        }
        System.out.println("== " + step + ": " + top().get().getClass().getSimpleName() + screen);
    }

    private void texts(View view, StringBuilder out) {
        // A hidden or clipped view prunes its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint instead, so empty inputs still appear with their
            // prompt.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                // Views without an id print with no name prefix; for example, edt_url with only a
                // hint prints as edt_url: followed by the hint.
                String id = view.getId() > 0 ? app.getResources().getResourceEntryName(view.getId()) : "";
                out.append("\n  ").append(id.isEmpty() ? "" : id + ": ").append(shown.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void shot(String name) throws Exception {
        frame();
        // A relative path, so the file lands under target in the test run's working directory.
        File file = new File("target/screenshot-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static String[] list(File folder) {
        // File.list returns null for a folder that is absent or unreadable, which String.join
        // would reject.
        String[] names = folder.list();
        return names == null ? new String[0] : names;
    }
}
