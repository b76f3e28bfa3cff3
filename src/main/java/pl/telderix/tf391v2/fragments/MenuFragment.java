/*
 * Shows the main menu as six tile buttons. Each tile is one fifth of the screen height and sends
 * its own view id to the host activity when clicked. onAttach casts the activity to
 * OnMenuButtonClickedListener and stores it before onCreateView wires the buttons, so every click
 * reaches the activity through that interface. The interface declares further callbacks beyond the
 * menu click; within these two fragments only onMenuButtonClicked is called.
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
import pl.telderix.tf391v2.objects.Employee;
import pl.telderix.tf391v2.objects.History;
import pl.telderix.tf391v2.objects.JobOffer;
import pl.telderix.tf391v2.objects.Scout;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.views.TileButton;

public class MenuFragment extends Fragment {

    /**
     * Shared by every click handler below. MenuCompetitionsFragment casts its activity to this
     * same interface, so one activity implementation serves both menus.
     */
    OnMenuButtonClickedListener mListener;

    public MenuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);

        // Computed once and applied to all six tiles. The competitions menu sizes its tiles by the
        // same one-fifth rule, so the two menus match.
        int tileHeight = ViewHelper.getScreenHeight(getActivity()) / 5;

        final TileButton menuTeamButton = (TileButton) rootView.findViewById(R.id.button_menu_team);
        menuTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the layout id itself, so the activity tells the tiles apart by R.id values
                // such as button_menu_team.
                mListener.onMenuButtonClicked(menuTeamButton.getId());
            }
        });
        menuTeamButton.getLayoutParams().height = tileHeight;



        final TileButton menuOfficeButton = (TileButton) rootView.findViewById(R.id.button_menu_office);
        menuOfficeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMenuButtonClicked(menuOfficeButton.getId());
            }
        });
        menuOfficeButton.getLayoutParams().height = tileHeight;



        final TileButton menuCompetitionsButton = (TileButton) rootView.findViewById(R.id.button_menu_competitions);
        menuCompetitionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMenuButtonClicked(menuCompetitionsButton.getId());
            }
        });
        menuCompetitionsButton.getLayoutParams().height = tileHeight;


        final TileButton menuSaveGameButton = (TileButton) rootView.findViewById(R.id.button_menu_save_game);
        menuSaveGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMenuButtonClicked(menuSaveGameButton.getId());
            }
        });
        menuSaveGameButton.getLayoutParams().height = tileHeight;


        final TileButton settingsButton = (TileButton) rootView.findViewById(R.id.button_settings);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMenuButtonClicked(settingsButton.getId());
            }
        });
        settingsButton.getLayoutParams().height = tileHeight;


        final TileButton continueButton = (TileButton) rootView.findViewById(R.id.button_menu_continue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMenuButtonClicked(continueButton.getId());
            }
        });
        continueButton.getLayoutParams().height = tileHeight;

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mListener = (OnMenuButtonClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMenuButtonClickedListener");
        }
    }

    /**
     * Implemented by the host activity. The onAttach method of both menu fragments requires it and
     * throws ClassCastException when the activity does not implement it.
     */
    public interface OnMenuButtonClickedListener {

        /**
         * Receives either a layout id from this menu or an id assigned with setId in the
         * competitions menu, such as button_world_cup.
         */
        public void onMenuButtonClicked(int tileButtonId);

        public void onOpponentSelected(Team opponent);

        public void onScoutSelected(Scout scout);

        public void onEmployeeSelected(Employee employee, boolean select);

        public void onJobOfferSelected(JobOffer jobOffer, boolean select);

        public void onHistorySelected(History history, boolean select);

        public void onYouthTeamSelected(String teamId);

        public void onArrangeFriendlyClicked();

        public void onHallOfTrophiesClicked();

        public void agreeJobOffer(JobOffer jobOffer, boolean select);
    }
}
