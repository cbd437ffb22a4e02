/*
 * Main screen: on view creation it logs /proc/meminfo, shows RAM from ActivityManager.MemoryInfo
 * and external storage from StatFs as gauges and text, loads a banner and an interstitial ad, and
 * starts listening for battery broadcasts. Clicks replace the R.id.fragment container with
 * BoostFragment or DeviceInfoFragment, or open a confirm dialog whose proceed button shows a
 * progress dialog and, after a 2000 ms handler delay, runs RamBooster. View fields are only set in
 * onViewCreated, so methods using them rely on it having run; onDestroy undoes the ad, pending
 * handler posts and receiver.
 */
package ram.cacheclear.cacheclear.booster;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eralp.circleprogressview.CircleProgressView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;

import ram.cacheclear.cacheclear.MainActivity;
import ram.cacheclear.cacheclear.R;
import ram.cacheclear.cacheclear.progress.ProgressDialogWrapper;
import ram.cacheclear.cacheclear.progress.RamBooster;

public class RamBoostFragment extends Fragment implements View.OnClickListener {

    /**
     * All four are bound in onViewCreated and use this fragment as their click listener.
     */
    LinearLayout boostRamButton, backgroundTaskButton, memoryInfoButton, deviceInfoButton;
    CircleProgressView batteryProgress;
    CircleProgressView storageProgress;
    CircleProgressView ramProgress;
    TextView totalRamText;
    TextView availableRamText;
    TextView ramPercentText;
    TextView usedSdText;
    TextView totalSdText;
    TextView percentSdText;
    /**
     * Grows with every readStreamToString call and is never cleared, so indexes 0 and 1 stay the
     * first lines ever read.
     */
    ArrayList<String> memInfoLines = new ArrayList<>();

    ProgressDialogWrapper progressDialog;
    AdView adView;
    InterstitialAd interstitialAd;
    /**
     * Whole-number storage percentage, truncated from the value computed in updateStorageInfo.
     */
    int storagePercent;
    private String logTag = "Booster.Test";
    /**
     * Bound to the looper of the thread that constructs the fragment, so the delayed boost runs on
     * that thread.
     */
    private final Handler handler = new Handler();


    private void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * The ad is shown from the listener's callback rather than here, and showInterstitialAd checks
     * interstitialAd.isLoaded() before showing.
     */
    private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getString(R.string.home_full));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // The listener shows the ad as soon as loading completes, and this runs on every view
        // creation.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialAd();
            }
        });
    }

    public void readMemInfo() throws IOException {
        // Runs cat as a separate process; its standard output carries the meminfo text.
        Process process = Runtime.getRuntime().exec("cat /proc/meminfo");
        InputStream outs = process.getInputStream();

        // Besides returning the text, readStreamToString appends each line to memInfoLines, which
        // the next two logs index; they assume at least two lines were read, and in /proc/meminfo
        // these are its first two entries.
        String cpuInfo = readStreamToString(outs);
        Log.d(logTag, "cpu info : " + cpuInfo);
        Log.d(logTag, "total ram: " + memInfoLines.get(0).toString());
        Log.d(logTag, "available ram : " + memInfoLines.get(1).toString());
    }

    /**
     * progressDialog must already be set, as the proceed handler in showInfoDialog does. The 2000
     * ms delay keeps it visible before the boost runs. onDestroy() cancels the boost if the fragment
     * is destroyed first, as it then has no context.
     */
    public void finishBoosting() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                // getContext() is evaluated when the runnable fires, 2000 ms later, not when it
                // was posted.
                new RamBooster().boost(getContext());

            }
        }, 2000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.main_fragment, container,
                false);
    }

    /**
     * Reads line by line until end of stream, rebuilding the text with a newline after each line,
     * so input "a\nb" with no final newline comes back as "a\nb\n". On an IOException the text
     * read so far is returned and the error only logged; the reader, and with it the stream, is
     * closed in every case.
     */
    public String readStreamToString(InputStream in) {

        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String read;
        try {
            while ((read = br.readLine()) != null) {
                sb.append(read);
                sb.append("\n");
                memInfoLines.add(read);
            }
        } catch (IOException ex) {
            Log.e(logTag, "------ getStringFromInputStream " + ex.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.e(logTag, "------ getStringFromInputStream " + e.getMessage());
                }
            }
        }
        return sb.toString();
    }

    public void updateStorageInfo() {
        // Measures the primary external storage volume through StatFs.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Casting before multiplying keeps the product in long; block size and block count are
        // ints in this API and their product can exceed int range.
        long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();

        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long bytesTotal = totalBlocks * blockSize;
        // Byte counts become whole MiB by integer division, then GiB by dividing by 1024.0.
        // Example: 4096-byte blocks, 15,000,000 total and 5,000,000 free give 58593 MB total and
        // 58593 - 19531 = 39062 MB used, so 57.22 GB, 38.15 GB and 66.67%, shown as 66%.
        long megaTotalSize = bytesTotal / 1048576;
        long megUsedSize = megaTotalSize - bytesAvailable / 1048576;
        double size = megaTotalSize / 1024.0;
        double used = megUsedSize / 1024.0;
        double per = (used / size) * 100;
        storagePercent = (int) per;
        storageProgress.setProgressWithAnimation((float) per, 2000);

        // String.format uses the default locale, so the decimal separator may be a comma.
        usedSdText.setText(String.format("%.2f", used) + "GB");
        totalSdText.setText("/" + String.format("%.2f", size) + "GB");
        percentSdText.setText((int) per + "%");


        Log.d(logTag, "Available MB " + String.format("%.2f", used) + " Total Size : " + size);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle("RAM Booster");
        ((MainActivity) getActivity()).setMainScreen(true);

        boostRamButton = (LinearLayout) view.findViewById(R.id.boost_ram);
        usedSdText = (TextView) view.findViewById(R.id.free_sd);
        totalSdText = (TextView) view.findViewById(R.id.total_sd);
        percentSdText = (TextView) view.findViewById(R.id.percent_sd);
        totalRamText = (TextView) view.findViewById(R.id.total_ram);
        availableRamText = (TextView) view.findViewById(R.id.available_ram);
        ramPercentText = (TextView) view.findViewById(R.id.ram_percent);
        backgroundTaskButton = (LinearLayout) view.findViewById(R.id.background_task);
        memoryInfoButton = (LinearLayout) view.findViewById(R.id.memory_information);
        deviceInfoButton = (LinearLayout) view.findViewById(R.id.device_information);
        deviceInfoButton.setOnClickListener(this);
        batteryLevelText = (TextView) view.findViewById(R.id.tempr);
        memoryInfoButton.setOnClickListener(this);
        backgroundTaskButton.setOnClickListener(this);
        // A failure to start cat is only printed; the rest of the screen still builds.
        try {
            readMemInfo();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager =
                (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);

        activityManager.getMemoryInfo(memInfo);
        // RAM bytes become whole MiB, then GiB. Example: totalMem 4,000,000,000 and availMem
        // 1,500,000,000 give 3814 and 1430 MB, shown through "##.##" as 3.72 and 1.4 GB, and 37%.
        long total = memInfo.totalMem / 1048576;
        long available = memInfo.availMem / 1048576;
        double totalGb = total / 1024.0;
        double availableGb = available / 1024.0;
        availableRamText.setText(new DecimalFormat("##.##").format(availableGb) + "GB");
        totalRamText.setText("/" + new DecimalFormat("##.##").format(totalGb) + "GB");
        // This is the available share, not the used share, and it drives both the label and
        // ramProgress.
        double percent = (availableGb / totalGb) * 100;
        ramPercentText.setText((int) percent + "%");
        boostRamButton.setOnClickListener(this);
        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Called once per view creation, so each return to this screen starts a new interstitial
        // load.
        setupInterstitialAd();

        storageProgress = (CircleProgressView) view.findViewById(R.id.circle_progress_view);
        storageProgress.setTextEnabled(false);
        storageProgress.setInterpolator(new AccelerateDecelerateInterpolator());
        storageProgress.setStartAngle(45f);
        storageProgress.setTextEnabled(false);

        batteryProgress = (CircleProgressView) view.findViewById(R.id.battery_progress_circular);
        batteryProgress.setTextEnabled(false);
        batteryProgress.setInterpolator(new AccelerateDecelerateInterpolator());
        batteryProgress.setStartAngle(45f);
        batteryProgress.setTextEnabled(false);


        ramProgress = (CircleProgressView) view.findViewById(R.id.battery_progress_circular_ram);
        ramProgress.setTextEnabled(false);
        ramProgress.setInterpolator(new AccelerateDecelerateInterpolator());
        ramProgress.setStartAngle(45f);
        ramProgress.setTextEnabled(false);
        // The RAM gauge animates to the truncated available percentage over 2000 ms.
        ramProgress.setProgressWithAnimation((int) percent, 2000);

        // Must come after storageProgress and the storage text views are bound, since it writes to
        // them.
        updateStorageInfo();

        // Registered last because onReceive writes batteryLevelText and batteryProgress, so both
        // must be assigned first.
        getActivity().registerReceiver(this.batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Updates the small battery label and gauge on every broadcast, unlike the battery screen,
     * which sets its level once.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast without a level extra shows 0%.
            int rawlevel = intent.getIntExtra("level", 0);
            batteryLevelText.setText(String.valueOf(rawlevel) + "%");
            batteryProgress.setProgressWithAnimation(rawlevel, 2000);

        }
    };

    TextView batteryLevelText;

    /**
     * Builds a non-cancelable dialog from a custom layout, so only its proceed and cancel views
     * close it.
     */
    public void showInfoDialog(String title, String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custum_dialog_toggle, null);
        TextView dialogMessage = (TextView) dialogView.findViewById(R.id.dialog_msg);
        TextView titleView = (TextView) dialogView.findViewById(R.id.title);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.dialog_icon);
        imageView.setImageResource(R.drawable.ic_info);
        titleView.setText(title);
        dialogMessage.setText(message);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);

        final Dialog alertDialog = dialogBuilder.create();
        // A transparent window background lets the custom layout's own background show without the
        // default dialog frame around it.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogView.findViewById(R.id.proceed_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // A new wrapper is made on each proceed, replacing any earlier reference in the
                // field.
                progressDialog = new ProgressDialogWrapper(getContext());
                progressDialog.show();

                finishBoosting();
            }
        });
        dialogView.findViewById(R.id.proceed_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();


        // The size is set after show(), copying the current window attributes so only width,
        // height and gravity change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());

        int width = 300;
        int height = 320;
        final float scale = getResources().getDisplayMetrics().density;

        // Converts dp to pixels by screen density: at density 2.0 the 300 by 320 dp dialog becomes
        // 600 by 640 pixels, with fractions truncated by the cast.
        int pixelsWidth = (int) (width * scale);
        int pixelsHeight = (int) (scale * height);

        lp.width = pixelsWidth;
        lp.height = pixelsHeight;
        lp.gravity = Gravity.CENTER;
        alertDialog.getWindow().setAttributes(lp);


    }

    @Override
    public void onResume() {
        super.onResume();
        // adView is null until onViewCreated assigns it, so resume and pause skip it before then.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        // Ids without a case here do nothing. Replacements add no back stack entry; the device
        // screen returns here through its own Back key handler.
        switch (view.getId()) {
            case R.id.boost_ram:
                Fragment newFragment = new BoostFragment();
                getFragmentManager().beginTransaction().
                        replace(R.id.fragment, newFragment)
                        .commit();
                break;

            case R.id.device_information:
                Fragment devicefragment = new DeviceInfoFragment();
                getFragmentManager().beginTransaction().
                        replace(R.id.fragment, devicefragment)
                        .commit();
                break;

            case R.id.background_task:
                showInfoDialog("End Background Task", "It restrict the background operation of all apps which speed up memory performance.");
                break;
        }

    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        handler.removeCallbacksAndMessages(null);
        // Unregisters the instance registered at the end of onViewCreated.
        getActivity().unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }
}
