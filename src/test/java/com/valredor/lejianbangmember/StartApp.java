/*
 * Starting from the launcher activity, builds each activity through its lifecycle, lets pending
 * work run and prints the activity's name and visible text. It then follows the activity it
 * started next, until one starts nothing.
 */
package com.valredor.lejianbangmember;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valredor.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its user does, with Robolectric as its host: the server stand-in, the
 * manifest's launcher activity under the app's Application, and each screen that the launch
 * leads to, printed as the texts of its visible views. Run it with the README's start command;
 * the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.server(RuntimeEnvironment.getApplication());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the launcher entry declared for this package; if none is declared this is null
        // and the next line throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // setClassName changes launch and returns it, so next is the same Intent with its
        // component filled in.
        Intent next = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        while (next != null) {
            // The class comes from the intent's component name; setup takes it through create,
            // start and resume and makes it visible.
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // The condition always holds; the call only serves as a settling step before the
            // screen is printed.
            StandIn.idleUntil(() -> true);
            // "(finished)" marks a screen that finished itself during launch, typically one that
            // only forwards to another.
            System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView());
            // Reading the next started intent also removes it; null ends the walk.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // isShown is false when the view or any parent is hidden, so hidden subtrees are skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews too, so their labels print; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
