package ram.cacheclear.cacheclear.booster;

import android.os.Bundle;
import android.support.v4.b.l;
import android.support.v4.b.v;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ram.cacheclear.cacheclear.MainActivity;
import ram.cacheclear.cacheclear.R;

public class AboutFragment extends l {

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.about_app, container,
                false);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        ((MainActivity) h()).setToolbarTitle("About Application");

    }

    @Override
    public void n() {
        super.n();

        // The view must be focusable in touch mode and hold focus, or the key listener below never
        // receives the Back key.
        m().setFocusableInTouchMode(true);
        m().requestFocus();
        m().setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only the release of Back navigates. The press and every other key return false,
                // so they are not consumed here.
                if(event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        RamBoostFragment fragment = new RamBoostFragment();
                        v transaction = j().a();
                        transaction.a(R.id.fragment, fragment);
                        Bundle bundle = new Bundle();
                        // The next screen gets id 1 as its argument. The battery screen sends an
                        // empty bundle instead.
                        bundle.putInt("id", 1);
                        fragment.g(bundle);
                        transaction.a();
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
