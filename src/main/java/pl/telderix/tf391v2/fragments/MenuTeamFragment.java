/*
 * Builds the team menu screen from fragment_menu_team. Nine tile buttons are looked up, each is
 * made a fifth of the screen height tall, and each is wired so a tap passes its own view id to the
 * host activity's onMenuButtonClicked. The activity is bound as the listener in onAttach, which
 * runs before onCreateView, so the click handlers can rely on mListener once the fragment is
 * attached.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.ViewHelper;
import pl.telderix.tf391v2.views.TileButton;

public class MenuTeamFragment extends Fragment {

	//navigation
	MenuFragment.OnMenuButtonClickedListener mListener;
	
    public MenuTeamFragment() {
        // Required empty public constructor
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		// Because attachToRoot is false, container only supplies layout params and the inflated
		// view is returned for the fragment manager to add.
		View v = inflater.inflate(R.layout.fragment_menu_team, container, false);
		
    	// Read once and reused for all nine tiles; on a 1280 px screen each tile gets 1280/5 = 256
    	// px.
    	int screenHeight = ViewHelper.getScreenHeight(getActivity());

    	//initializa abtn
    	final TileButton squadButton = (TileButton)v.findViewById(R.id.button_squad);
    	// The anonymous listener captures the final local squadButton, so getId() returns the id
    	// it was found by, R.id.button_squad.
    	squadButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mListener.onMenuButtonClicked(squadButton.getId());	
			}});
    	
    	// The height is set on the existing layout params before the view is returned, so the
    	// first layout already uses it.
    	squadButton.getLayoutParams().height = screenHeight/5;
    	
    	final TileButton tacticsButton = (TileButton)v.findViewById(R.id.button_tactics);
    	tacticsButton.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			mListener.onMenuButtonClicked(tacticsButton.getId());
    		}});
    	tacticsButton.getLayoutParams().height = screenHeight/5;

    	final TileButton trainingButton = (TileButton)v.findViewById(R.id.button_training);
    	trainingButton.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			
    			mListener.onMenuButtonClicked(trainingButton.getId());
    		}});
    	trainingButton.getLayoutParams().height = screenHeight/5;

    	final TileButton youthButton = (TileButton)v.findViewById(R.id.button_youth);
    	youthButton.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			mListener.onMenuButtonClicked(youthButton.getId());
    		}});
    	youthButton.getLayoutParams().height = screenHeight/5;

    	final TileButton scoutingButton = (TileButton)v.findViewById(R.id.button_scouting);
    	scoutingButton.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			mListener.onMenuButtonClicked(scoutingButton.getId());
    		}});
    	scoutingButton.getLayoutParams().height = screenHeight/5;

    	// Its clicks report R.id.button_transfers, the id it was looked up by.
    	final TileButton transferOfferButton = (TileButton)v.findViewById(R.id.button_transfers);
    	transferOfferButton.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			mListener.onMenuButtonClicked(transferOfferButton.getId());
    		}});
    	transferOfferButton.getLayoutParams().height = screenHeight/5;

    	final TileButton friendliesButton = (TileButton)v.findViewById(R.id.button_friendlies);
    	friendliesButton.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			mListener.onMenuButtonClicked(friendliesButton.getId());
    		}});
    	friendliesButton.getLayoutParams().height = screenHeight/5;

    	final TileButton dressingRoomButton = (TileButton)v.findViewById(R.id.button_dressing_room);
    	dressingRoomButton.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			mListener.onMenuButtonClicked(dressingRoomButton.getId());
    		}});
    	dressingRoomButton.getLayoutParams().height = screenHeight/5;

    	// Last of the nine tiles. Adding a tile means repeating the same three steps: find it,
    	// attach a listener that reports its id, and set its height.
    	final TileButton opponentsButton = (TileButton)v.findViewById(R.id.button_opponents);
    	opponentsButton.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			mListener.onMenuButtonClicked(opponentsButton.getId());
    		}});
    	opponentsButton.getLayoutParams().height = screenHeight/5;
    	
    	return v;
	}
	
    @Override
    public void onAttach(Activity activity) {
        // The cast fails fast when the host activity does not implement the listener, and the
        // rethrown exception names that activity.
        super.onAttach(activity);
        try {
            mListener = (MenuFragment.OnMenuButtonClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMenuButtonClickedListener");
        }
    }

}
