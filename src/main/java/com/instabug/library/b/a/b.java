/*
 * Abstract base fragment that inflates a subclass-chosen layout and hands it to the subclass for
 * setup. onCreateView inflates p() into d_3 and then calls b() with that root. a() looks up child
 * views in d_3, so it works only after onCreateView has run. The other lifecycle overrides log and
 * then delegate to Fragment. n() finishes the hosting activity, and m() returns this fragment
 * through o().
 */
package com.instabug.library.b.a;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.instabug.library.util.InstabugSDKLogger;

public abstract class b<P extends a.a_2> extends Fragment implements a.b {

	/**
	 * Holds a P for subclasses; this class never assigns it.
	 */
	protected P c_3;
	protected View d_3;

	@Override
	public Object m() {
		return o();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		InstabugSDKLogger.d(this, "onCreate called");
		super.onCreate(savedInstanceState);
	}

	@Override
	@CallSuper
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		InstabugSDKLogger.d(this, "onCreateView called");
		// attachToRoot is false because the fragment framework adds the returned view to its
		// container itself. Attaching here would add it twice.
		d_3 = inflater.inflate(p(), container, false);
		// Subclasses set up their views in b(), after d_3 has been assigned, so calls to a()
		// inside b() already work.
		b(d_3, savedInstanceState);
		return d_3;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		InstabugSDKLogger.d(this, "onViewCreated called");
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStart() {
		InstabugSDKLogger.d(this, "onStart called");
		super.onStart();
	}

	@Override
	public void onStop() {
		InstabugSDKLogger.d(this, "onStop called");
		super.onStop();
	}

	@Override
	public void onDestroyView() {
	    InstabugSDKLogger.d(this, "onDestroyView called");
        super.onDestroyView();
    }

	public Fragment o() {
		return this;
	}

	@Override
	public void n() {
		// Finishes the activity this fragment is attached to, not just the fragment.
		getActivity().finish();
	}

	@LayoutRes
	protected abstract int p();

	protected abstract void b(View rootView, Bundle savedInstanceState);

	protected View a(@IdRes int id) {
		// Searches only the view inflated in onCreateView. Called before that, d_3 is null and
		// this throws NullPointerException.
		return d_3.findViewById(id);
	}
}
