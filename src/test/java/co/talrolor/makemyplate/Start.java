/*
 * Walks the app the way a launcher would, starting the splash from a launcher intent. It then
 * repeatedly builds the activity that was last started, saves a PNG of its window and prints its
 * name. After each screen it idles in half-second steps, up to five seconds, waiting for the next
 * started activity. The walk ends when no activity is started in that time or after twenty
 * screens.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README): plays the Android host. The stand-ins are up (AppTest), the launcher starts the splash, and
 * each activity the app starts is followed; every screen reached is printed and saved as target/screens/N-Name.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
    @Test
    public void run() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashscreenActivity.class.getName());
        // Screenshots go under target/screens, relative to the working directory; mkdirs leaves an
        // existing folder as it is.
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= 20; n++) {
            Activity activity = (Activity) Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            idle(0);
            File png = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
            screenshot(activity.getWindow().getDecorView(), png);
            System.out.println("screen " + n + ": " + activity.getClass().getSimpleName() + " -> " + png);
            intent = null;
            for (int waited = 0; intent == null && waited < 5000; waited += 500) {
                idle(500);
                intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
    }

    private static void screenshot(View view, File png) throws IOException {
        // Width and height are floored at 1 because Bitmap.createBitmap rejects a zero size, which
        // a view that has not been laid out can report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
