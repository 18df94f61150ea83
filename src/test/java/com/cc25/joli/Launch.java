/*
 * Runs the app once under Robolectric and prints the view tree twice: right after launch, then
 * after two seconds of main-looper time. Each printed line names a view class, indented by depth,
 * plus the URL a web view last loaded or the resource name of an image's drawable.
 */
package com.cc25.joli;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import example.operator.OperatorServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, not a test: Robolectric stands in for the Android host. It launches MainActivity as
 * the launcher does, with the operator's server stand-in running, lets the splash run out, and
 * prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        // Started before the activity, so the page's first requests find the server up.
        OperatorServer.start();
        // A MAIN intent with the LAUNCHER category, as the home screen sends it.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        print("at start", activity);
        // Moves the looper clock past the splash delay, so the second print shows the web view.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        print("after 2 s", activity);
    }

    private static void print(String when, Activity activity) {
        System.out.println("== the screen " + when);
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getName();
        if (view instanceof WebView) {
            line += " loaded " + shadowOf((WebView) view).getLastLoadedUrl();
        } else if (view instanceof ImageView) {
            // Robolectric records which resource built the drawable; getResourceEntryName turns
            // that id into its entry name, such as logo.
            int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            line += " showing drawable/" + view.getResources().getResourceEntryName(res);
        }
        System.out.println(line);
        // Recurses into groups, adding two spaces of indent per level.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
