/*
 * Inflates fragment_profile without attaching it to the container and returns it; it holds no
 * state, arguments or listeners.
 */
package pl.telderix.tf391v2.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.telderix.tf391v2.R;

public class ProfileFragment extends Fragment{
	

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View v = inflater.inflate(R.layout.fragment_profile, container, false);

		
		return v;
	}
	

}
