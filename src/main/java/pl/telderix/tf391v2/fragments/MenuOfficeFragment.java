/*
 * Builds the office menu screen: it inflates a grid of tile buttons, makes each tile a fifth of
 * the screen height, and passes every tap to the host activity as the tapped tile's view id
 * through OnMenuButtonClickedListener. The activity must implement that listener, which onAttach
 * checks, because every click handler calls mListener directly. The businessman tile works
 * differently. Its state comes from the adLoaded flag given to the constructor and is applied by
 * setAdEnabled. When enabled, its picture is chosen by setBusinessmanIcon from the faces type of
 * the chosen team's country, read from the UserData application object.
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
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.TileButton;

public class MenuOfficeFragment extends Fragment {

	//navigation
	MenuFragment.OnMenuButtonClickedListener mListener;
	/**
	 * Decides whether the businessman tile starts enabled; it is read only once, in onCreateView.
	 */
	boolean adLoaded;
	
    public MenuOfficeFragment(boolean adLoaded) {
    	this.adLoaded = adLoaded;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.fragment_menu_office, container, false);
		
    	// Every tile height is screenHeight/5 with integer division, so a 1920 px screen gives 384
    	// px tiles and a 1281 px screen gives 256 px, dropping the remainder.
    	int screenHeight = ViewHelper.getScreenHeight(getActivity());

    	//initializa abtn
    	final TileButton sponsorshipsButton = (TileButton)v.findViewById(R.id.button_sponsorships);
    	// The handler reports the tile's own view id, so the activity decides what to open from
    	// that id alone.
    	sponsorshipsButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mListener.onMenuButtonClicked(sponsorshipsButton.getId());	
			}});
    	
    	// The height is set before the view is returned, so the first layout pass already uses it.
    	sponsorshipsButton.getLayoutParams().height = screenHeight/5;
    	
    	final TileButton jobsButton = (TileButton)v.findViewById(R.id.button_jobs);
    	jobsButton.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			mListener.onMenuButtonClicked(jobsButton.getId());
    		}});
    	jobsButton.getLayoutParams().height = screenHeight/5;
    	
    	final TileButton clubStaffButton = (TileButton)v.findViewById(R.id.button_club_staff);
    	clubStaffButton.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			
    			mListener.onMenuButtonClicked(clubStaffButton.getId());
    		}});
    	clubStaffButton.getLayoutParams().height = screenHeight/5;
    	
    	final TileButton supportersButton = (TileButton)v.findViewById(R.id.button_supporters);
    	supportersButton.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			mListener.onMenuButtonClicked(supportersButton.getId());
    		}});
    	supportersButton.getLayoutParams().height = screenHeight/5;
    	
    	final TileButton stadiumButton = (TileButton)v.findViewById(R.id.button_stadium);
    	stadiumButton.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			mListener.onMenuButtonClicked(stadiumButton.getId());
    		}});
    	stadiumButton.getLayoutParams().height = screenHeight/5;
    	
    	final TileButton balanceButton = (TileButton)v.findViewById(R.id.button_balance);
    	balanceButton.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			mListener.onMenuButtonClicked(balanceButton.getId());
    		}});
    	balanceButton.getLayoutParams().height = screenHeight/5;
    	
    	final TileButton bankButton = (TileButton)v.findViewById(R.id.button_bank);
    	bankButton.setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			mListener.onMenuButtonClicked(bankButton.getId());
    		}});
    	bankButton.getLayoutParams().height = screenHeight/5;
    	
    	// Unlike the other tiles, this one is kept in a field so setAdEnabled and
    	// setBusinessmanIcon can reach it later. It must be assigned before the setAdEnabled call
    	// below, which returns early while the field is null.
    	businessmanButton = (TileButton)v.findViewById(R.id.button_businessman);
    	if(adLoaded==true){
    		this.setAdEnabled(true);
    	}else{
    		this.setAdEnabled(false);
    	}
    	businessmanButton.getLayoutParams().height = screenHeight/5;
    	
    	// The filler tile gets the same height as the real tiles but no click handler.
    	v.findViewById(R.id.filler_button_1).getLayoutParams().height = screenHeight/5;
    	
    	return v;
	}
	
    @Override
    public void onAttach(Activity activity) {
        // The cast fails as soon as the host activity does not implement the listener, and the new
        // exception names that activity in its message.
        super.onAttach(activity);
        try {
            mListener = (MenuFragment.OnMenuButtonClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMenuButtonClickedListener");
        }
    }
    
    /**
     * Null until onCreateView runs; setAdEnabled and setBusinessmanIcon both do nothing while it
     * is null.
     */
    TileButton businessmanButton;
    
    /**
     * Each call replaces the tile's click listener. When enabled, the tile shows the team-specific
     * icon and reports clicks like the other tiles. When disabled, it shows a fixed disabled
     * drawable and gets an empty listener so taps do nothing. setEnabled then mirrors the flag.
     */
    public void setAdEnabled(boolean enabled){
    	if(businessmanButton==null){return;};

    	if(enabled==true){
    		setBusinessmanIcon();
	    	businessmanButton.setOnClickListener(new View.OnClickListener(){
	    		@Override
	    		public void onClick(View v) {
	    			mListener.onMenuButtonClicked(businessmanButton.getId());
	    		}});
    	}else{
    		businessmanButton.setTileDrawableResource(R.drawable.businessman_asian_disabled);
	    	businessmanButton.setOnClickListener(new View.OnClickListener(){
	    		@Override
	    		public void onClick(View v) {
	    		}});
    	}
    	businessmanButton.setEnabled(enabled);
    	
    }
    
    public void setBusinessmanIcon(){
    	if(businessmanButton==null){return;};
    	// Needs the fragment to be attached, since the chosen team is read through the activity's
    	// Application cast to UserData.
    	UserData ud = (UserData) getActivity().getApplication(); 
    	// Several faces types share one drawable: AFRICAN, OCEANIAN and CARRIBEAN all give
    	// businessman_african. A value without its own case falls to default and leaves the
    	// current drawable as it was.
    	switch(ud.getChosenTeam().getCountry().getFaces()){
		case AMERICAN:
			businessmanButton.setTileDrawableResource(R.drawable.businessman_european);
    		break;
		case ARABIC:
			businessmanButton.setTileDrawableResource(R.drawable.businessman_arabic);
    		break;
		case AFRICAN:
			businessmanButton.setTileDrawableResource(R.drawable.businessman_african);
    		break;
		case OCEANIAN:
			businessmanButton.setTileDrawableResource(R.drawable.businessman_african);
    		break;
		case LATIN:
			businessmanButton.setTileDrawableResource(R.drawable.businessman_latin);
    		break;
		case CAUCASIAN:
			businessmanButton.setTileDrawableResource(R.drawable.businessman_asian);
    		break;
		case EUROPEAN:
			businessmanButton.setTileDrawableResource(R.drawable.businessman_european);
    		break;
		case ORIENTAL:
			businessmanButton.setTileDrawableResource(R.drawable.businessman_asian);
    		break;
		case INDIAN:
			businessmanButton.setTileDrawableResource(R.drawable.businessman_arabic);
    		break;
		case CARRIBEAN:
			businessmanButton.setTileDrawableResource(R.drawable.businessman_african);
    		break;
		case EUROPEAN_NORTHERN:
			businessmanButton.setTileDrawableResource(R.drawable.businessman_european);
    		break;
		case EUROPEAN_SOUTHERN:
			businessmanButton.setTileDrawableResource(R.drawable.businessman_latin);
    		break;
		case EUROPEAN_BRITISH:
			businessmanButton.setTileDrawableResource(R.drawable.businessman_european);
    		break;
		default:
			break;
    	}
    }
}
