/*
 * Keeps one screen at a time in R.id.fragment: show() replaces the current fragment, and
 * onBackPressed either hands Back to the platform, which finishes the activity, when mainScreen is
 * true, or shows a fresh home screen. Picking a menu item shows its screen and clears mainScreen;
 * only callers of setMainScreen set it.
 */
package ram.cacheclear.cacheclear;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import ram.cacheclear.cacheclear.booster.AboutFragment;
import ram.cacheclear.cacheclear.booster.BatteryInfoFragment;
import ram.cacheclear.cacheclear.booster.RamBoostFragment;

/**
 * Hosts the screens in the container R.id.fragment, starting on home. The options menu opens the
 * battery and about screens, which nothing in the fragments opens.
 */
public class MainActivity extends Activity {
    private static final int MENU_BATTERY = Menu.FIRST;
    private static final int MENU_ABOUT = Menu.FIRST + 1;

    /**
     * False until setMainScreen(true) is called, so Back shows home instead of leaving; the menu
     * paths reset it.
     */
    private boolean mainScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the shown screen itself, and replacing it
        // here would throw that screen away.
        if (savedInstanceState == null) {
            show(new RamBoostFragment());
        }
    }

    public void setToolbarTitle(String title) {
        getActionBar().setTitle(title);
    }

    /** Records whether home is showing, for Back that reaches the activity. */
    public void setMainScreen(boolean mainScreen) {
        this.mainScreen = mainScreen;
    }

    private void show(Fragment fragment) {
        // Nothing is added to the back stack, so Back finds no fragment history and reaches
        // onBackPressed.
        getFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_BATTERY, Menu.NONE, "Battery Information");
        menu.add(Menu.NONE, MENU_ABOUT, Menu.NONE, "About Application");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_BATTERY) {
            show(new BatteryInfoFragment());
        } else if (item.getItemId() == MENU_ABOUT) {
            show(new AboutFragment());
        } else {
            return super.onOptionsItemSelected(item);
        }
        setMainScreen(false);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mainScreen) {
            super.onBackPressed();
        } else {
            show(new RamBoostFragment());
        }
    }
}
