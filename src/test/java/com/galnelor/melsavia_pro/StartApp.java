/*
 * Starts the launcher activity in Robolectric, takes the Intent it fired and builds that activity
 * with the same Intent, so the first screen gets whatever extras the launcher chose. After the
 * main looper is idled, the visible texts of the window are printed by a depth-first walk. The
 * whole decor view is then drawn into an ARGB bitmap and written out as PNG. NATIVE graphics mode
 * is what makes draw() produce real pixels.
 */
package com.galnelor.melsavia_pro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnelor.melsavia_pro.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test; run with mvn test -Dtest=StartApp): starts the app from its
 * launcher, through the Application, follows the launcher to the first screen, prints the texts
 * that screen shows and saves a picture of it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() runs create, start, resume and visible, so by now the launcher's onCreate has
        // already picked and started the next screen.
        Activity launcher = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Takes the recorded Intent off the shadow's queue; if the launcher started nothing this
        // is null and the next line throws NullPointerException.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The class is resolved by name so whichever screen the launcher picked gets built;
        // asSubclass throws ClassCastException if it is not an Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Runs posted main-looper tasks so layout and delayed UI updates finish before texts are
        // read and the picture is taken.
        shadowOf(getMainLooper()).idle();
        View decor = screen.getWindow().getDecorView();
        System.out.println("First screen: " + screen.getClass().getSimpleName());
        printTexts(decor);
        // Width and height come from the last layout pass; a zero in either makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the process's working directory, and the target
        // folder must already exist or FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Prints each non-empty TextView text indented by two spaces, and prunes whole subtrees that
     * are not VISIBLE or have no on-screen area, since their children cannot be seen either.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
