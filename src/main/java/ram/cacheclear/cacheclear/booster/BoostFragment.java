package ram.cacheclear.cacheclear.booster;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.b.l;
import android.support.v4.b.v;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ram.speed.booster.a_2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ram.cacheclear.cacheclear.MainActivity;
import ram.cacheclear.cacheclear.R;
import ram.cacheclear.cacheclear.progress.ProgressAnimation;
import ram.cacheclear.cacheclear.progress.ProgressDialogWrapper;

/**
 * Shows total and available RAM, and on the boost button starts a cleaning pass, then swaps in
 * RamBoostFragment 2 s later.
 */
public class BoostFragment extends l implements View.OnClickListener {
  ProgressBar ramProgress;
  TextView availableRamText;
  TextView totalRamText;
  TextView percentText;

  Button boostButton;

  ProgressDialogWrapper progressDialog;
  private a_2 booster;
  // Built with the fragment, on the UI thread, so the dialog and the fragment swap run there.
  private final Handler handler = new Handler();

  @Override
  public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    View v = layoutInflater.inflate(R.layout.ram_booster, viewGroup, false);
    return v;
  }

  public void dismissAndNavigate() {
    // p() cancels this if the fragment is destroyed first, as it then has no fragment manager.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        progressDialog.dismiss();
        RamBoostFragment ramBoostFragment = new RamBoostFragment();
        j().a().a(R.id.fragment, ramBoostFragment).a();
      }
    }, 2000);
  }

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);
    ((MainActivity) h()).setToolbarTitle("Boost RAM");

    ramProgress = (ProgressBar) view.findViewById(R.id.ram_booster);
    availableRamText = (TextView) view.findViewById(R.id.available_ram);

    totalRamText = (TextView) view.findViewById(R.id.total_ram);
    percentText = (TextView) view.findViewById(R.id.percnt);
    boostButton = (Button) view.findViewById(R.id.boost_ram);
    boostButton.setOnClickListener(this);
    ActivityManager am = (ActivityManager) h().getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    am.getMemoryInfo(memoryInfo);

    // totalMem and availMem are in bytes, and integer division truncates to whole MiB. For
    // example, 3221225472 bytes gives 3072.
    long mRam = memoryInfo.totalMem / 1048576L;
    long mRam1 = memoryInfo.availMem / 1048576L;
    Log.d("jordan", "ram total " + mRam + " ");
    // Converts MiB to GiB. For example, 3072 / 1024 = 3.0, and 1536 / 1024 = 1.5.
    double ramTotal = (double) mRam / 1024;
    double ramAvailable = (double) mRam1 / 1024;
    // "##.##" keeps at most two decimals and drops trailing zeros, so 1.5 prints "1.5GB" and 3.0
    // prints "3GB".
    availableRamText.setText(new DecimalFormat("##.##").format(ramAvailable) + "GB");
    totalRamText.setText(new DecimalFormat("##.##").format(ramTotal) + "GB");
    // For example, 1536 / 3072 gives 50.0. The int cast truncates, so 49.9 shows as "49%".
    double percentageAvailable = ((ramAvailable / ramTotal) * 100);
    percentText.setText(((int) percentageAvailable) + "%");
    // The bar animates from 0 up to the available percentage over one second.
    ProgressAnimation animation = new ProgressAnimation(ramProgress, 0, (float) percentageAvailable);
    animation.setDuration(1000);
    ramProgress.startAnimation(animation);
  }

  @Override
  public void n() {
    super.n();
    // The root view must be focusable and focused, or the key listener below never receives key
    // presses.
    m().setFocusableInTouchMode(true);
    m().requestFocus();
    m().setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Back is handled on key-up only, so one press replaces the fragment once. Every other
        // event returns false and is passed on.
        if (event.getAction() == KeyEvent.ACTION_UP) {
          if (keyCode == KeyEvent.KEYCODE_BACK) {
            RamBoostFragment ramBoostFragment = new RamBoostFragment();

            v contentFragmentManager = j().a();
            contentFragmentManager.a(R.id.fragment, ramBoostFragment);
            Bundle bundle3 = new Bundle();
            // This path passes "id" = 1. The delayed path after a boost passes no arguments.
            bundle3.putInt("id", 1);
            ramBoostFragment.g(bundle3);
            contentFragmentManager.a();

            return true;
          }
          return false;
        }
        return false;
      }
    });
  }

  @Override
  public void p() {
    handler.removeCallbacksAndMessages(null);
    super.p();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.boost_ram:
        // Each click creates a new dialog, and the field keeps only the latest one.
        progressDialog = new ProgressDialogWrapper(g());
        progressDialog.show();
        // Set up boost manager.
        if (booster == null) {
          booster = null;
        }
        // Each click gets a new booster. The clean callback sets the field back to null once
        // cleaning finishes.
        booster = new a_2(g());
        booster.a(true);
        booster.a(new com.ram.speed.booster.a.b() {
          @Override
          public void a() {
            Log.d("jordan", "Scan started");
          }

          @Override
          public void a(long availableRam, long totalRam, List<com.ram.speed.booster.c.b> processes) {
            Log.d("jordan",
                String.format(Locale.US, "Scan finished, available RAM: %dMB, total RAM: %dMB", availableRam, totalRam));

            // Process names are collected only for the log line below.
            List processNames = new ArrayList<>();
            for (com.ram.speed.booster.c.b process : processes) {
              processNames.add(process.a());
            }

            Log.d("jordan",
                String.format(Locale.US, "Going to clean founded processes: %s", Arrays.toString(processNames.toArray())));

            // Clean up all found processes.
            booster.f();
          }
        });
        booster.a(new com.ram.speed.booster.a.a() {
          @Override
          public void a() {
            Log.d("jordan", "Clean started");
          }

          @Override
          public void a(long availableRam, long totalRam) {
            Log.d("jordan",
                String.format(Locale.US, "Clean finished, available RAM: %dMB, total RAM: %dMB", availableRam, totalRam));

            booster = null;
          }
        });
        booster.b(true);
        dismissAndNavigate();
        break;
    }
  }
}
