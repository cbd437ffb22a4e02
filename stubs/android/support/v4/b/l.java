package android.support.v4.b;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment under its shrunk name. It hands on to the
 * framework's android.app.Fragment, whose lifecycle calls the shrunk members.
 */
public class l extends Fragment {

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onCreate. */
    public void a(Bundle savedInstanceState) {
    }

    /** onViewCreated. */
    public void a(View view, Bundle savedInstanceState) {
    }

    /** onResume. */
    public void n() {
    }

    /** onPause. */
    public void o() {
    }

    /** onDestroy. */
    public void p() {
    }

    public final Activity h() {
        return getActivity();
    }

    public final Context g() {
        return getContext();
    }

    public final void g(Bundle args) {
        setArguments(args);
    }

    public final Resources i() {
        return getResources();
    }

    public final q j() {
        return new q(getFragmentManager());
    }

    public final View m() {
        return getView();
    }

    public final String a(int resId) {
        return getString(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        n();
    }

    @Override
    public void onPause() {
        super.onPause();
        o();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        p();
    }
}
