/*
 * Displays battery level, temperature, voltage and health in a circular gauge and text views fed
 * by ACTION_BATTERY_CHANGED broadcasts. onViewCreated binds the views before registering the
 * receiver, since onReceive writes to them, and onDestroy unregisters the same receiver instance.
 * Back on key-up replaces the container with a RamBoostFragment whose arguments bundle is empty.
 */
package ram.cacheclear.cacheclear.booster;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.eralp.circleprogressview.CircleProgressView;

import ram.cacheclear.cacheclear.MainActivity;
import ram.cacheclear.cacheclear.R;

public class BatteryInfoFragment extends Fragment {
    CircleProgressView batteryProgress;
    TextView levelText;
    TextView temperatureText;
    TextView voltageText;
    TextView healthText;
    ImageView healthIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.bettry_info, container,
                false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle("Battery Information");
        levelText = (TextView) view.findViewById(R.id.level);
        temperatureText = (TextView) view.findViewById(R.id.temperature);
        voltageText = (TextView) view.findViewById(R.id.voltagre);
        healthText = (TextView) view.findViewById(R.id.health);
        healthIcon = (ImageView) view.findViewById(R.id.health_icon);

        batteryProgress = (CircleProgressView) view.findViewById(R.id.battery_progress_circular);
        batteryProgress.setInterpolator(new AccelerateDecelerateInterpolator());
        batteryProgress.setStartAngle(45f);
        batteryProgress.setTextEnabled(true);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the last battery
        // state right away and the screen fills without waiting for a change.
        getActivity().registerReceiver(this.batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    }

    /**
     * Held in a field so registerReceiver here and unregisterReceiver in onDestroy get the same
     * object.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        // Per-instance flag owned by this receiver; once cleared it stays false for the fragment's
        // life, so later broadcasts leave the gauge and the level text at the first reading.
        boolean first = true;

        @Override
        public void onReceive(Context context, Intent intent) {

            // Extras are read with defaults, so a missing level, temperature or voltage shows as 0
            // rather than failing.
            int rawlevel = intent.getIntExtra("level", 0);
            // Temperature comes in tenths of a degree and voltage in millivolts: 315 becomes 31.5
            // ° C and 4200 becomes 4.2 V.
            float temp = intent.getIntExtra("temperature", 0) / 10.0f;
            float volts = intent.getIntExtra("voltage", 0) / 1000.0f;
            temperatureText.setText(String.valueOf(temp) + Character.toString('\u00B0') + " C");
            voltageText.setText(volts + " V");
            // Only good, overheat and dead have branches; any other health value, or the -1
            // default when the extra is absent, leaves the text and icon as they were.
            int health = intent.getIntExtra("health", -1);
            if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
                healthText.setText("Good Battery Health");
                healthIcon.setImageResource(R.drawable.ic_health);
            } else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                healthText.setText("Battery Overheated");
                healthIcon.setImageResource(R.drawable.ic_heated);
            } else if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
                healthText.setText("Battery Dead");
                healthIcon.setImageResource(R.drawable.ic_dead);
            }

            // The level animation runs only on the first broadcast
            if (first) {
                first = false;
                // Animates the gauge to the raw level over 2000 ms.
                batteryProgress.setProgressWithAnimation(rawlevel, 2000);
                levelText.setText(String.valueOf(rawlevel) + "%");
            }
        }
    };

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Same focus setup as the other info screens, so the root view gets the Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        RamBoostFragment fragment = new RamBoostFragment();
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragment, fragment);
                        // Empty bundle: unlike the about and device screens, no id key is passed
                        // to RamBoostFragment.
                        fragment.setArguments(new Bundle());
                        transaction.commit();
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });


    }
}
