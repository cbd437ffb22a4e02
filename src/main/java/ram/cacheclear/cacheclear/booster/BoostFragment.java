/*
 * Shows the device's total and available RAM in gigabytes, with an available percentage and a
 * progress bar that animates up to it. The boost button opens a progress dialog and starts a
 * RAMBooster scan; when the scan finishes, its listener starts a clean of every process found. The
 * dialog and the move to RamBoostFragment run on a timer, apart from how far the scan or clean has
 * got. The back key also swaps in RamBoostFragment, passing an "id" argument of 1. The shared
 * handler holds the delayed swap, and onDestroy drops it.
 */
package ram.cacheclear.cacheclear.booster;

import android.app.ActivityManager;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ram.speed.booster.RAMBooster;
import com.ram.speed.booster.interfaces.CleanListener;
import com.ram.speed.booster.interfaces.ScanListener;
import com.ram.speed.booster.utils.ProcessInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ram.cacheclear.cacheclear.MainActivity;
import ram.cacheclear.cacheclear.R;
import ram.cacheclear.cacheclear.progress.ProgressAnimation;
import ram.cacheclear.cacheclear.progress.ProgressDialogWrapper;

public class BoostFragment extends Fragment implements View.OnClickListener {
  ProgressBar ramProgress;
  TextView availableRamText;
  TextView totalRamText;
  TextView percentText;

  Button boostButton;

  ProgressDialogWrapper progressDialog;
  private RAMBooster booster;
  // Built with the fragment, on the UI thread, so the dialog and the fragment swap run there.
  private final Handler handler = new Handler();

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.ram_booster, viewGroup, false);
  }

  /**
   * Waits 2000 ms, closes whichever dialog progressDialog refers to at that moment, then replaces
   * the fragment container's content with a fresh RamBoostFragment. It must be called after
   * progressDialog is set, as onClick does, or the delayed run would meet a null dialog.
   */
  public void dismissAndNavigate() {
    // onDestroy() cancels this if the fragment is destroyed first, as it then has no fragment
    // manager.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        progressDialog.dismiss();
        RamBoostFragment ramBoostFragment = new RamBoostFragment();
        getFragmentManager().beginTransaction().replace(R.id.fragment, ramBoostFragment).commit();
      }
    }, 2000);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((MainActivity) getActivity()).setToolbarTitle("Boost RAM");

    ramProgress = (ProgressBar) view.findViewById(R.id.ram_booster);
    availableRamText = (TextView) view.findViewById(R.id.available_ram);

    totalRamText = (TextView) view.findViewById(R.id.total_ram);
    percentText = (TextView) view.findViewById(R.id.percnt);
    boostButton = (Button) view.findViewById(R.id.boost_ram);
    boostButton.setOnClickListener(this);
    // Fills a MemoryInfo with the system's current total and available memory in bytes.
    ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    am.getMemoryInfo(memoryInfo);

    // Integer division by 2^20 truncates to whole megabytes. For example, 4,294,967,296 bytes
    // gives 4096 MB and 1,610,612,736 bytes gives 1536 MB, which the next lines turn into 4.0 and
    // 1.5 GB.
    long totalMb = memoryInfo.totalMem / 1048576L;
    long availableMb = memoryInfo.availMem / 1048576L;
    Log.d("jordan", "ram total " + totalMb + " ");
    double ramTotal = (double) totalMb / 1024;
    double ramAvailable = (double) availableMb / 1024;
    // The "##.##" pattern keeps at most two decimals and drops trailing zeros, so 1.5 shows as
    // "1.5GB" and 4.0 as "4GB".
    availableRamText.setText(new DecimalFormat("##.##").format(ramAvailable) + "GB");
    totalRamText.setText(new DecimalFormat("##.##").format(ramTotal) + "GB");
    // With the numbers above, 1.5 / 4.0 * 100 = 37.5, and the cast below shows "37%".
    double percentageAvailable = ((ramAvailable / ramTotal) * 100);
    percentText.setText(((int) percentageAvailable) + "%");
    // The bar's progress climbs from 0 to the available percentage over one second.
    ProgressAnimation animation = new ProgressAnimation(ramProgress, 0, (float) percentageAvailable);
    animation.setDuration(1000);
    ramProgress.startAnimation(animation);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The root view has to be focusable in touch mode and hold focus, or its key listener would
    // get no key events.
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only the key release acts, so one back press swaps the fragment once; returning true
        // consumes the press.
        if (event.getAction() == KeyEvent.ACTION_UP) {
          if (keyCode == KeyEvent.KEYCODE_BACK) {
            RamBoostFragment ramBoostFragment = new RamBoostFragment();

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment, ramBoostFragment);
            Bundle bundle = new Bundle();
            bundle.putInt("id", 1);
            ramBoostFragment.setArguments(bundle);
            transaction.commit();

            return true;
          }
          return false;
        }
        return false;
      }
    });
  }

  @Override
  public void onDestroy() {
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.boost_ram:
        progressDialog = new ProgressDialogWrapper(getContext());
        progressDialog.show();
        booster = new RAMBooster(getContext());
        booster.setDebug(true);
        // The scan and clean run in sequence: the scan listener's onFinished starts the clean, and
        // the clean listener's onFinished clears the booster field.
        booster.setScanListener(new ScanListener() {
          @Override
          public void onStarted() {
            Log.d("jordan", "Scan started");
          }

          @Override
          public void onFinished(long availableRam, long totalRam, List<ProcessInfo> processes) {
            Log.d("jordan",
                String.format(Locale.US, "Scan finished, available RAM: %dMB, total RAM: %dMB", availableRam, totalRam));

            List processNames = new ArrayList<>();
            for (ProcessInfo process : processes) {
              processNames.add(process.getProcessName());
            }

            Log.d("jordan",
                String.format(Locale.US, "Going to clean founded processes: %s", Arrays.toString(processNames.toArray())));

            // Clean up all found processes.
            booster.startClean();
          }
        });
        booster.setCleanListener(new CleanListener() {
          @Override
          public void onStarted() {
            Log.d("jordan", "Clean started");
          }

          @Override
          public void onFinished(long availableRam, long totalRam) {
            Log.d("jordan",
                String.format(Locale.US, "Clean finished, available RAM: %dMB, total RAM: %dMB", availableRam, totalRam));

            // Drops the reference once cleaning is done; a later click builds a new booster.
            booster = null;
          }
        });
        // dismissAndNavigate is started straight after the scan, so navigation happens after two
        // seconds whether or not scan and clean have finished.
        booster.startScan(true);
        dismissAndNavigate();
        break;
    }
  }
}
