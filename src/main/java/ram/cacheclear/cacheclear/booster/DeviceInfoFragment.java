/*
 * Builds one text block of build and OS properties when the view is created and shows it in a
 * single TextView, with the toolbar titled to match. Back on key-up replaces the container with a
 * RamBoostFragment carrying id=1, as the about screen does.
 */
package ram.cacheclear.cacheclear.booster;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ram.cacheclear.cacheclear.MainActivity;
import ram.cacheclear.cacheclear.R;

public class DeviceInfoFragment extends Fragment {
    TextView infoText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.device_info, container,
                false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle("Device Information");
        infoText = (TextView) view.findViewById(R.id.info);

        // Each entry is prefixed with a newline pair, so the text opens with a line break and
        // entries sit one blank line apart; os.version is the JVM system property and INCREMENTAL
        // follows it in parentheses.
        String data = "\n OS Version: " + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")";
        data += ("\n \n Serial : " + Build.SERIAL);
        data += ("\n \n Build Id : " + Build.ID);
        data += ("\n \n Manufacture : " + Build.MANUFACTURER);
        data += ("\n \n Brand : " + Build.BRAND);
        data += ("\n \n Type : " + Build.TYPE);
        data += ("\n \n User : " + Build.USER);
        // VERSION_CODES.BASE is a fixed SDK constant, not read from the device, so this line is
        // the same on every phone.
        data += ("\n \n Base : " + Build.VERSION_CODES.BASE);
        data += ("\n \n Fingerprint : " + Build.FINGERPRINT);
        // SDK_INT is an int and is concatenated as its decimal number.
        data += ("\n \n OS API Level : " + Build.VERSION.SDK_INT);
        data += ("\n \n Device : " + Build.DEVICE);
        data += ("\n \n Display : " + Build.DISPLAY);
        data += ("\n \n Model  : " + Build.MODEL);
        data += ("\n \n Product : " + Build.PRODUCT);

        infoText.setText(data);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Focus is taken on each resume so the root view receives the Back key events handled
        // below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key-down events fall through to return false; only the release acts, so the
                // replacement runs once per press.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        RamBoostFragment fragment = new RamBoostFragment();
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragment, fragment);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", 1);
                        fragment.setArguments(bundle);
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
