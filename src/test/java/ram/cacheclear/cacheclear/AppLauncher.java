/*
 * Seeds the shadow ActivityManager and StatFs from the host's /proc/meminfo and root file system
 * before building MainActivity, since its screens read these figures as they start, then lets
 * queued work run and dumps the visible texts and a PNG of the decor view.
 */
package ram.cacheclear.cacheclear;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The start: does the host's part. Launches MainActivity, prints the action bar title and the
 * shown texts, and writes the screen to target/screen.png. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The host's part: this machine's memory and disk stand for the device's.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // A line such as "MemTotal:  16318424 kB" splits into "MemTotal:", "16318424" and "kB";
        // the kB figure times 1024 gives bytes, so 16318424 becomes 16710066176.
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            String[] field = line.split("\\s+");
            if (field[0].equals("MemTotal:")) {
                memory.totalMem = Long.parseLong(field[1]) * 1024;
            } else if (field[0].equals("MemAvailable:")) {
                memory.availMem = Long.parseLong(field[1]) * 1024;
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        File disk = new File("/");
        // Arguments are block count, free blocks and available blocks; the disk's byte totals
        // divided by BLOCK_SIZE give blocks, and free is passed as 0.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) (disk.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                0, (int) (disk.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper's clock by three seconds, running tasks posted with delays up
        // to then, so delayed screen updates land before texts are read and the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("Title: " + activity.getActionBar().getTitle());
        View screen = activity.getWindow().getDecorView();
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // isShown() is false when the view or any ancestor is hidden, so texts in hidden parts are
        // skipped; groups are walked depth first in child order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
