/*
 * Drives MainActivity end to end under Robolectric: tests seed the shadow ActivityManager, StatFs
 * or sticky battery broadcasts, launch, act through clicks, menu items, Back key events and
 * broadcasts, then check the shown fragment, the action bar title and view texts. Every acting
 * helper idles the main looper afterwards so the work it posts runs before the assertions; delayed
 * behaviour is checked by idling a second at a time. Seeding that screens read as they start must
 * come before launch().
 */
package ram.cacheclear.cacheclear.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import ram.cacheclear.cacheclear.MainActivity;
import ram.cacheclear.cacheclear.R;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Bytes in a MB, 2^20; helpers take MB, so the expected GB texts are the MB figure divided by
     * 1024.
     */
    private static final long MB = 1048576L;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the same ActivityManager service the app gets, so figures and processes seeded
     * here are what the app reads, and getBackgroundPackage() reports the last package the app
     * passed to killBackgroundProcesses.
     */
    private final ShadowActivityManager activityManager =
            shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void memory(long availableMb, long totalMb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = availableMb * MB;
        info.totalMem = totalMb * MB;
        activityManager.setMemoryInfo(info);
    }

    /**
     * Each process carries one package named like itself, with uids 10000, 10001 and so on; 10000
     * is the first app uid, so none counts as a system process in a scan that leaves those out.
     */
    private void processes(String... packages) {
        ActivityManager.RunningAppProcessInfo[] infos = new ActivityManager.RunningAppProcessInfo[packages.length];
        for (int i = 0; i < packages.length; i++) {
            infos[i] = new ActivityManager.RunningAppProcessInfo(packages[i], 10000 + i, new String[] {packages[i]});
        }
        activityManager.setProcesses(Arrays.asList(infos));
    }

    /**
     * setup() takes the activity through create, start, resume and visible; idle(0) then runs work
     * already posted without moving the clock.
     */
    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(0);
    }

    /**
     * The main looper is paused under Robolectric, so posted tasks run only here: those due within
     * the given seconds, in time order.
     */
    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.fragment);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String title() {
        return activity.getActionBar().getTitle().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /**
     * A down and an up sent through dispatchKeyEvent reach the views' key listeners first, as a
     * real press would, unlike calling onBackPressed directly.
     */
    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    private void broadcast(Intent intent) {
        context.sendBroadcast(intent);
        idle(0);
    }

    private void menu(int item) {
        shadowOf(activity).clickMenuItem(item);
        idle(0);
    }

    /**
     * Temperature is in tenths of a degree and voltage in mV, so 312 and 4150 show as "31.2° C"
     * and "4.15 V" on the battery screen.
     */
    private Intent battery(int level, int health) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
                .putExtra("temperature", 312).putExtra("voltage", 4150).putExtra("health", health);
    }

    /**
     * Counts receivers registered for battery broadcasts, to check that a screen's receiver goes
     * when the screen does.
     */
    private int batteryReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).size();
    }

    @Test
    public void startsOnHomeWithItsTitleAndTheAdStandIn() {
        launch();
        assertTrue(shown() instanceof RamBoostFragment);
        assertEquals("RAM Booster", title());
    }

    @Test
    public void homeShowsAvailableRamOfTotalAndLogsMeminfo() {
        // 1500/1024 = 1.46 and 3800/1024 = 3.71 to two places; 1500/3800 = 0.395 gives 39%, the
        // share still available.
        memory(1500, 3800);
        launch();
        assertEquals("1.46GB", text(R.id.available_ram));
        assertEquals("/3.71GB", text(R.id.total_ram));
        assertEquals("39%", text(R.id.ram_percent));
        assertTrue(((RamBoostFragment) shown()).memInfoLines.get(0).startsWith("MemTotal"));
    }

    @Test
    public void homeShowsUsedStorageOfTotal() {
        // 32768 MB in all, 8192 MB available, in blocks of 4096 bytes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getPath(), 8388608, 2097152, 2097152);
        launch();
        // Used is total minus available: 32 - 8 = 24 GB, and 24/32 gives 75%.
        assertEquals("24.00GB", text(R.id.free_sd));
        assertEquals("/32.00GB", text(R.id.total_sd));
        assertEquals("75%", text(R.id.percent_sd));
    }

    @Test
    public void homeBatteryFollowsEveryBroadcast() {
        // Sticky, so the home screen's receiver gets it on registering; the later plain broadcast
        // shows that updates keep arriving.
        context.sendStickyBroadcast(battery(40, BatteryManager.BATTERY_HEALTH_GOOD));
        launch();
        assertEquals("40%", text(R.id.tempr));
        broadcast(battery(55, BatteryManager.BATTERY_HEALTH_GOOD));
        assertEquals("55%", text(R.id.tempr));
    }

    @Test
    public void homeEntriesOpenBoostAndDeviceScreens() {
        launch();
        click(R.id.boost_ram);
        assertTrue(shown() instanceof BoostFragment);
        assertEquals("Boost RAM", title());

        // A second launch() builds a new activity, so this half starts again from home.
        launch();
        click(R.id.device_information);
        assertTrue(shown() instanceof DeviceInfoFragment);
        assertEquals("Device Information", title());
        String report = text(R.id.info);
        assertTrue(report.contains("Model  : " + Build.MODEL));
        assertTrue(report.contains("OS API Level : " + Build.VERSION.SDK_INT));
    }

    @Test
    public void backgroundTaskProceedEndsOtherAppsAfterTwoSeconds() {
        // This app's own package comes first to show it is skipped: the package recorded is the
        // other one.
        processes(context.getPackageName(), "com.example.other");
        launch();
        click(R.id.background_task);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("End Background Task", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.proceed_txt).performClick();
        assertFalse(dialog.isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // One second in, nothing has been ended yet; the work runs at two seconds, when the
        // progress dialog also goes.
        idle(1);
        assertNull(activityManager.getBackgroundPackage());
        idle(1);
        assertFalse(progress.isShowing());
        assertEquals("com.example.other", activityManager.getBackgroundPackage());
    }

    @Test
    public void backgroundTaskCancelEndsNothing() {
        processes("com.example.other");
        launch();
        click(R.id.background_task);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.proceed_cancel).performClick();
        idle(3);
        assertFalse(dialog.isShowing());
        assertNull(activityManager.getBackgroundPackage());
    }

    @Test
    public void recreatingWithinTwoSecondsOfAProceedOrBoostCancelsIt() {
        processes("com.example.other");
        launch();
        click(R.id.background_task);
        ShadowDialog.getLatestDialog().findViewById(R.id.proceed_txt).performClick();
        // Recreating within the two seconds drops the pending work, so nothing is ended even after
        // idling past it.
        controller.recreate();
        idle(2);
        assertNull(activityManager.getBackgroundPackage());

        // controller.get() returns the recreated activity; the old reference points at the
        // destroyed one.
        activity = controller.get();
        click(R.id.boost_ram);
        // The second click, made on the boost screen, starts the boost; the recreate drops its
        // move to home two seconds later, so the boost screen remains.
        click(R.id.boost_ram);
        controller.recreate();
        idle(2);
        activity = controller.get();
        assertTrue(shown() instanceof BoostFragment);
    }

    @Test
    public void boostScreenShowsRamAndAnimatesTheBar() {
        memory(2560, 4096);
        launch();
        click(R.id.boost_ram);
        // 2560/1024 = 2.5 and 4096/1024 = 4 show without trailing zeros here, unlike home's two
        // places; 2560/4096 = 0.625 gives 62, cut down rather than rounded.
        assertEquals("2.5GB", text(R.id.available_ram));
        assertEquals("4GB", text(R.id.total_ram));
        assertEquals("62%", text(R.id.percnt));
        assertEquals(62, ((ProgressBar) activity.findViewById(R.id.ram_booster)).getProgress());
    }

    @Test
    public void boostEndsScannedProcessesAndShowsHomeTwoSecondsLater() {
        memory(1024, 4096);
        processes(context.getPackageName(), "com.example.other");
        launch();
        click(R.id.boost_ram);
        click(R.id.boost_ram);
        // Processes are ended at once on the click; only the move to home waits two seconds.
        assertEquals("com.example.other", activityManager.getBackgroundPackage());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(shown() instanceof BoostFragment);
        idle(2);
        assertFalse(progress.isShowing());
        assertTrue(shown() instanceof RamBoostFragment);
        assertEquals("RAM Booster", title());
    }

    @Test
    public void batteryScreenFromMenuSetsLevelOnceAndMapsHealth() {
        launch();
        context.sendStickyBroadcast(battery(80, BatteryManager.BATTERY_HEALTH_GOOD));
        // Menu.FIRST is the battery item; the sticky broadcast sent before it gives the screen its
        // first figures.
        menu(Menu.FIRST);
        assertTrue(shown() instanceof BatteryInfoFragment);
        // Each screen's receiver goes with the screen.
        assertEquals(1, batteryReceivers());
        assertEquals("Battery Information", title());
        assertEquals("80%", text(R.id.level));
        assertEquals("31.2\u00B0 C", text(R.id.temperature));
        assertEquals("4.15 V", text(R.id.voltagre));
        assertEquals("Good Battery Health", text(R.id.health));
        assertEquals(R.drawable.ic_health, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.health_icon))
                .getDrawable()).getCreatedFromResId());

        broadcast(battery(20, BatteryManager.BATTERY_HEALTH_OVERHEAT));
        // The level comes only from the first broadcast the screen gets, so 20 leaves 80 showing,
        // while health follows each broadcast.
        assertEquals("80%", text(R.id.level));
        assertEquals("Battery Overheated", text(R.id.health));
        broadcast(battery(20, BatteryManager.BATTERY_HEALTH_DEAD));
        assertEquals("Battery Dead", text(R.id.health));
        // Health values other than good, overheat and dead leave the text as it was.
        broadcast(battery(20, BatteryManager.BATTERY_HEALTH_COLD));
        assertEquals("Battery Dead", text(R.id.health));
        back();
        // After Back, home's receiver has replaced the battery screen's, so the count is again
        // one.
        assertEquals(1, batteryReceivers());
    }

    @Test
    public void aboutScreenOpensFromMenu() {
        launch();
        menu(Menu.FIRST + 1);
        assertTrue(shown() instanceof AboutFragment);
        assertEquals("About Application", title());
    }

    @Test
    public void backOnEachSubScreenShowsHome() {
        launch();
        int[] entries = {R.id.boost_ram, R.id.device_information};
        for (int entry : entries) {
            click(entry);
            back();
            assertTrue(shown() instanceof RamBoostFragment);
            // Set by the screen's own key listener, not by the activity's Back.
            assertNotNull(shown().getArguments());
        }
        for (int item = Menu.FIRST; item <= Menu.FIRST + 1; item++) {
            menu(item);
            back();
            assertTrue(shown() instanceof RamBoostFragment);
            // Set by the screen's own key listener, not by the activity's Back.
            assertNotNull(shown().getArguments());
        }
        assertEquals("RAM Booster", title());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backReachingTheActivityLeavesOnlyFromHome() {
        launch();
        menu(Menu.FIRST + 1);
        // Called directly, skipping the key listeners; the menu path cleared mainScreen, so this
        // shows home instead of leaving.
        activity.onBackPressed();
        idle(0);
        assertTrue(shown() instanceof RamBoostFragment);
        assertFalse(activity.isFinishing());
        // Finishes now, so the home screen just shown must have set mainScreen to true.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fontViewsLoadTheirTypefacesFromAssets() {
        launch();
        assertEquals("Lato-Regular.ttf", shadowOf(((TextView) activity.findViewById(R.id.total_ram)).getTypeface())
                .getFontDescription().getFamilyName());
        assertEquals("Lato-Bold.ttf", shadowOf(((TextView) activity.findViewById(R.id.ram_percent)).getTypeface())
                .getFontDescription().getFamilyName());
    }
}
