/*
 * Shows a read-only preview of another team's squad: the team name and emblem at the top and a
 * list of its players, built as one map of display values per player and handed to
 * SquadPreviewAdapter. The Team comes in through the constructor. Its player list is sorted in
 * place by first position before the maps are built, so list row i and team.getPlayers().get(i)
 * are the same player, and showPlayerInfo depends on this. Money values are scaled and labelled
 * from the tf3Settings shared preferences. Emblems come from an image file in app storage when one
 * exists, else from a drawable resource.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.SquadPreviewAdapter;
import pl.telderix.tf391v2.dialogs.PlayerInfoDialog;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

public class OpponentSquadFragment extends Fragment implements IPreviewFragment{
    
	/**
	 * Passed to SquadPreviewAdapter unchanged; nothing in this class changes it from 0.
	 */
	int showedParameter = 0;

	UserData ud;
	SquadPreviewAdapter squadAdapter;
	MenuFragment.OnMenuButtonClickedListener mListener;
	/**
	 * Kept so showPlayerInfo can tell whether a dialog from an earlier tap is still open.
	 */
	PlayerInfoDialog pid;

	//ACTUAL TEAM
	Team team;
	
	public OpponentSquadFragment(Team team){
		this.team = team;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_opponent_squad, container, false);
		
		ud = ((UserData) getActivity().getApplication());
		
		initView(view);
		
		return view;
	}
	
	void initView(View rootView){
		showSquad(rootView);
	}
	
	public void showSquad(View rootView){
		
		TextView teamNameTV = (TextView)rootView.findViewById(R.id.team_name_text_view);
		ImageView teamEmblemIV = (ImageView)rootView.findViewById(R.id.team_emblem_image_view);

		teamNameTV.setText(team.getName());		
		this.showEmblem(teamEmblemIV, team);
		
		List<Map<String, ?>> squadList = new ArrayList<Map<String,?>>();
		int playerNumber = 0;
		// When the settings were never saved, the defaults are a modifier of 1.0 and the label
		// EUR.
		SharedPreferences sharedPref = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
		float currencyModifier = sharedPref.getFloat("currencyModifier", 1.0f);
		String currencyName = sharedPref.getString("currencyName", "EUR");

		// Compares only the ordinal of each player's first position, so players are grouped in the
		// enum's declared order. Collections.sort is stable, so players with the same position
		// keep their earlier order.
		Collections.sort(team.getPlayers(), new Comparator<Player>(){
			@Override
			public int compare(Player lhs, Player rhs) {
				if(lhs.getFirstPosition().ordinal()>rhs.getFirstPosition().ordinal()){
					return 1;
				}else if(lhs.getFirstPosition().ordinal()<rhs.getFirstPosition().ordinal()){
					return -1;
				}
				return 0;
			}});

		for(Player p : team.getPlayers()){
			
			Map<String, Object> playerMap = new HashMap<String, Object>();
			String secondPosition = "";
			if(p.getSecondPosition()!=null){
				secondPosition += p.getSecondPosition();
			}
			// nr is the zero-based row index, counted in sorted order.
			playerMap.put("nr", playerNumber);
			playerMap.put("position", p.getFirstPosition().name());
			playerMap.put("name", p.getName());
			playerMap.put("skill", p.getSkill());
			playerMap.put("edited", p.isEdited());
			playerMap.put("value",MoneyHelper.shortFormat(p.getValue(currencyModifier),currencyName));
			// The flag drawable is looked up by the nationality lowercased with an English locale,
			// so the device language cannot change the result. getIdentifier returns 0 when no
			// drawable matches.
			playerMap.put("nation", Uri.parse("android.resource://pl.telderix.tf391v2/"+getResources().getIdentifier(p.getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
			squadList.add(playerMap);
			playerNumber++;
		}
		ListView squadListView = (ListView)rootView.findViewById(R.id.squadLV);
		
		// The fragment passes itself as the IPreviewFragment.
		squadAdapter = new SquadPreviewAdapter(getActivity(), 0, squadList, showedParameter,rootView,this);
		squadListView.setAdapter(squadAdapter);
	}
	
	private void showEmblem(ImageView image, Team team){
		File imagePNG;
		File imageJPG;
		File storageDir;
	    String state = Environment.getExternalStorageState();
	    // Uses the external app files directory only while external storage is mounted, and
	    // otherwise falls back to the internal files directory.
	    if (state.equals(Environment.MEDIA_MOUNTED)) {
	    	storageDir = new File(getActivity().getExternalFilesDir(null),"True Football 3");
	    } else {
	    	storageDir = getActivity().getFilesDir();
	    }
		// Files are named after the team's original name. A PNG wins over a JPG, and only when
		// neither exists does the emblem file name pick a bundled drawable.
		imagePNG = new File(storageDir,team.getOriginalName()+".png");
		imageJPG = new File(storageDir,team.getOriginalName()+".jpg");
		if(imagePNG.exists()){
			Bitmap emblemBitmap = BitmapFactory.decodeFile(imagePNG.getAbsolutePath());
			image.setImageBitmap(emblemBitmap);
		}else if(imageJPG.exists()){
			Bitmap emblemBitmap = BitmapFactory.decodeFile(imageJPG.getAbsolutePath());
			image.setImageBitmap(emblemBitmap);
		}else{
			int emblemId = getResources().getIdentifier(team.getEmblemFileName(), "drawable", getActivity().getPackageName());
			image.setImageResource(emblemId);
		}
	}

	@Override
	public void showPlayerInfo(int position){
		// Returns early while a dialog is still showing, so quick repeated taps do not stack
		// dialogs.
		if(pid!=null){
			if(pid.isShowing()){
				return;
			}
		}
		// position must index the sorted players list, which matches the rows built in showSquad.
		pid = new PlayerInfoDialog(getActivity(),null,-1,team.getPlayers().get(position));
		pid.show();    					
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Attaching to an activity that does not implement the listener throws at once, with
            // that activity named in the message.
            mListener = (MenuFragment.OnMenuButtonClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMenuButtonClickedListener");
        }
    }
}
