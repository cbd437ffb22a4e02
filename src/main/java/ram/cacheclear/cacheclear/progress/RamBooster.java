/*
 * For each running process, asks ActivityManager to end the background processes of every package
 * in it except this app's own; a package listed by several processes is asked once per process,
 * and a null process list makes the call return at once.
 */
package ram.cacheclear.cacheclear.progress;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Ends the background processes of the other running apps, through ActivityManager.
 */
public class RamBooster {

    public void boost(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            for (String packageName : process.pkgList) {
                if (!packageName.equals(context.getPackageName())) {
                    activityManager.killBackgroundProcesses(packageName);
                }
            }
        }
    }
}
