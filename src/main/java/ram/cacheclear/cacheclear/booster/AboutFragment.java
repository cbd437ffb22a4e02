/*
 * Shows a static about screen from its layout, sets the activity toolbar title once the view
 * exists, and on each resume makes the root view focusable so it receives key events. A released
 * Back key swaps the container R.id.fragment to a new RamBoostFragment carrying id=1 in its
 * arguments instead of leaving through the back stack.
 */
package ram.cacheclear.cacheclear.booster;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ram.cacheclear.cacheclear.MainActivity;
import ram.cacheclear.cacheclear.R;

public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.about_app, container,
                false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).setToolbarTitle("About Application");

    }

    @Override
    public void onResume() {
        super.onResume();

        // Touch-mode focus plus requestFocus lets the root view, rather than a child, get the key
        // events passed to the listener below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only the key-up half is acted on, so one Back press replaces the fragment once;
                // key-down returns false and passes on.
                if(event.getAction() == KeyEvent.ACTION_UP) {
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
