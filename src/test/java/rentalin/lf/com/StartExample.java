/*
 * Starts the app the way a device would and reports what happened. The push service stores a
 * token, the launcher runs against a backend on this machine, and the test prints the fetched
 * version, saves a picture of the screen and lists the team rows. It asserts nothing, so it passes
 * even when no backend answers.
 */
package rentalin.lf.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import rentalin.lf.com.push.PushMessagingService;
import rentalin.lf.com.ui.activity.MainActivity;
import rentalin.lf.com.utils.Utils;

/**
 * The README's start: Robolectric does Android's part (the process start, the push service, the
 * screen) and the app runs against the backend stand-in of stubs/ on 127.0.0.1:8090.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Stored through the service, the way Android delivers a token, so later subscriptions
        // find it.
        Robolectric.setupService(PushMessagingService.class).onNewToken("example-push-token");
        // Set before the activity is built, because its version request reads the property.
        System.setProperty("backend.url", "http://127.0.0.1:8090/");

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits about 3 seconds at most, 300 polls of 10 ms each; if no answer comes, the loop
        // simply ends and null is printed.
        for (int i = 0; i < 300 && Utils.obtenerPreferenciaString(activity, "LAST_VERSION", null) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("LAST_VERSION from the backend: " + Utils.obtenerPreferenciaString(activity, "LAST_VERSION", null));

        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode gives the decor view real pixels to draw into this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream png = new FileOutputStream("target/teams-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen saved in target/teams-screen.png; its team rows:");
        RecyclerView lista = TeamsScreensTest.lista(activity);
        // Only the rows the list has laid out are its children, not all of its teams.
        for (int i = 0; i < lista.getChildCount(); i++) {
            TextView team = lista.getChildAt(i).findViewById(R.id.team);
            System.out.println("  " + team.getText() + (TeamsScreensTest.negrita(lista.getChildAt(i)) ? " (own team, bold)" : ""));
        }
    }
}
