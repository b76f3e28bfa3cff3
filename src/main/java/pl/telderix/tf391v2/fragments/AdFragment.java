/*
 * Inflates the fragment_ad layout and returns it as this fragment's whole view, with no other
 * state or behaviour.
 */
package pl.telderix.tf391v2.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.telderix.tf391v2.R;

public class AdFragment extends Fragment {

    public AdFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ad, container, false);
    }
}
