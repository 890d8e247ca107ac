/*
 * Launches the home activity under Robolectric against the stub server and pumps the main looper
 * until the replies land. It then measures, lays out and draws the window's decor view into a PNG,
 * and walks the visible view tree to print every non-empty text.
 */
package com.pelvalia.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvalia.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

/**
 * The app's start command (see README.md; surefire's default run leaves it out): starts
 * IndexActivity against the stub API server, writes the first screen to target/app-start.png and
 * prints the texts shown on it.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends ApiTestBase {

    @Test
    public void start() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // let the pages' requests to the stub server come back
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Exact specs pin the decor view to the display's pixels before drawing. For example, this
        // is 720 by 1280 at 360x640 dp with xhdpi's 2x density.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/app-start.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("First screen: target/app-start.png (stub API server at " + stubBaseUrl + ")");
        printTexts(decor);
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so whole hidden subtrees,
        // such as other tabs' pages, are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
