import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorravo.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (see README): starts the app as its users do, here under Robolectric, the Android host. The stand-in
 * server runs and the config provider stand-in points the app at it; the launcher opens, and each screen the app goes to
 * is opened in turn. A screenshot of each is saved under target/screens/ and its texts are printed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // Started before the launcher opens, so its first requests have a server to reach.
        System.out.println("stand-in server: " + stubs.server.StandInServer.start());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // At most three screens. The loop also ends when no further screen starts.
        for (int screen = 1; intent != null && screen <= 3; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start and resume, as a real launch would.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Two seconds of app clock for the screen's first replies to arrive before the shot.
            run(2000);
            File shot = new File("target/screens/" + screen + "-" + type.getSimpleName() + ".png");
            shot.getParentFile().mkdirs();
            View root = activity.getWindow().getDecorView();
            // Sized to the decor view, e.g. 720 × 1280 px for 360 × 640 dp at xhdpi.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screen " + screen + ": " + type.getName() + " (" + shot + ")\n" + texts(activity));
            // Waits up to ten more seconds, one second at a time, for the app to move on.
            intent = nextScreen();
            for (int i = 0; intent == null && i < 10; i++) {
                run(1000);
                intent = nextScreen();
            }
        }
    }

    /** The next screen of this app that was started (a permission request is not one), or null. */
    private static Intent nextScreen() {
        Intent intent = nextStarted();
        while (intent != null && intent.getComponent() == null) intent = nextStarted();
        return intent;
    }

    /** Lets the app run for this much of its clock, giving the server's replies real time to arrive. */
    private static void run(long millis) throws InterruptedException {
        // 100 ms of looper clock per 60 ms of real sleep, e.g. run(2000) is 20 steps and about 1.2
        // s of wall time.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(60);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
