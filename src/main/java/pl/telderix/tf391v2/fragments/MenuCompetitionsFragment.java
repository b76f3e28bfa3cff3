/*
 * Builds the competitions menu as a grid of eighteen preset tile buttons. It fills them in a fixed
 * order with only the competitions that apply to the player's chosen team, then hides the unused
 * rest. onCreateView reads all state from the UserData application object and uses
 * existsChosenCountryCompetition to keep country-bound competitions to the team's country. It also
 * draws the league badge under cup and division artwork with createSingleImageFromMultipleImages.
 * Each filled tile gets a new id via setId, so its click handler reports a per-competition id to
 * the host activity that onAttach stored as the listener.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.enums.CompetitionDetailedType;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.helpers.ViewHelper;
import pl.telderix.tf391v2.objects.Competition;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.TileButton;

public class MenuCompetitionsFragment extends Fragment {
    /**
     * Host activity, set in onAttach. The click handlers built in onCreateView read it only when a
     * tile is clicked, which the fragment lifecycle places after attachment.
     */
    MenuFragment.OnMenuButtonClickedListener mListener;

    public MenuCompetitionsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_menu_competitions, container, false);
        // The Application object is cast to UserData, so the app's application class has to be
        // UserData for this cast to succeed.
        final UserData userData = (UserData) getActivity().getApplication();
        // Holds the eighteen layout tiles in grid order. currentIndex walks this list so each
        // applicable competition takes the next free tile.
        final List<TileButton> tileButtons = new ArrayList<>();


        tileButtons.add((TileButton) rootView.findViewById(R.id.button_1));
        tileButtons.add((TileButton) rootView.findViewById(R.id.button_2));
        tileButtons.add((TileButton) rootView.findViewById(R.id.button_3));
        tileButtons.add((TileButton) rootView.findViewById(R.id.button_4));
        tileButtons.add((TileButton) rootView.findViewById(R.id.button_5));
        tileButtons.add((TileButton) rootView.findViewById(R.id.button_6));
        tileButtons.add((TileButton) rootView.findViewById(R.id.button_7));
        tileButtons.add((TileButton) rootView.findViewById(R.id.button_8));
        tileButtons.add((TileButton) rootView.findViewById(R.id.button_9));
        tileButtons.add((TileButton) rootView.findViewById(R.id.button_10));
        tileButtons.add((TileButton) rootView.findViewById(R.id.button_11));
        tileButtons.add((TileButton) rootView.findViewById(R.id.button_12));
        tileButtons.add((TileButton) rootView.findViewById(R.id.button_13));
        tileButtons.add((TileButton) rootView.findViewById(R.id.button_14));
        tileButtons.add((TileButton) rootView.findViewById(R.id.button_15));
        tileButtons.add((TileButton) rootView.findViewById(R.id.button_16));
        tileButtons.add((TileButton) rootView.findViewById(R.id.button_17));
        tileButtons.add((TileButton) rootView.findViewById(R.id.button_18));

        // Loads the drawable whose name is the first three characters of the team's league id,
        // lowercased. The fixed English locale keeps the lowercasing independent of the device
        // language. This badge is later drawn into the national cup, domestic super cup and
        // division tiles.
        Bitmap leagueBitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(
                userData.getChosenTeam().getLeagueId().substring(0, 3).toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName()));
        Bitmap cupBitmap;
        // Index of the next free tile. It rises by one for each filled tile, so it also ends up as
        // the count of filled tiles.
        int currentIndex = 0;


        // The continental and world cup tiles only need one competition of the type to exist. They
        // do no check of the team's country, unlike the tiles from the national cup on.
        if (!userData.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.CHAMPIONS_CUP).isEmpty()) {
            tileButtons.get(currentIndex).setTileText(getString(R.string.championsCup));
            // Replacing the layout id is what lets the click handler forward a
            // competition-specific id instead of button_N.
            tileButtons.get(currentIndex).setId(R.id.button_champions_cup);
            tileButtons.get(currentIndex).setTileDrawableResource(R.drawable.cup_champions);
            currentIndex++;
        }

        if (!userData.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.FEDERATION_CUP).isEmpty()) {
            tileButtons.get(currentIndex).setTileText(getString(R.string.federationCup));
            tileButtons.get(currentIndex).setId(R.id.button_federation_cup);
            tileButtons.get(currentIndex).setTileDrawableResource(R.drawable.cup_federation);
            currentIndex++;
        }

        if (!userData.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.COMMUNITY_CUP).isEmpty()) {
            tileButtons.get(currentIndex).setTileText(getString(R.string.communityCup));
            tileButtons.get(currentIndex).setId(R.id.button_community_cup);
            tileButtons.get(currentIndex).setTileDrawableResource(R.drawable.cup_community);
            currentIndex++;
        }

        if (!userData.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.SUPER_CUP_CONTINENTAL).isEmpty()) {
            // The tile name comes from the first listed competition of this type.
            Competition competition = userData.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.SUPER_CUP_CONTINENTAL).get(0);
            tileButtons.get(currentIndex).setTileText(StringHelper.getNameForCompetition(competition.getCompetitionInfo().getId(), getActivity()));
            tileButtons.get(currentIndex).setId(R.id.button_super_cup_continental);
            tileButtons.get(currentIndex).setTileDrawableResource(R.drawable.cup_super);
            currentIndex++;
        }

        if (!userData.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.WORLD_CUP).isEmpty()) {
            tileButtons.get(currentIndex).setTileText(getString(R.string.worldCup));
            tileButtons.get(currentIndex).setId(R.id.button_world_cup);
            tileButtons.get(currentIndex).setTileDrawableResource(R.drawable.cup_world);
            currentIndex++;
        }


        // From here on, a tile appears only if some competition of its type has an id starting
        // with the team's country code. The USA and CAN pairing in existsChosenCountryCompetition
        // also counts as a match.
        if (existsChosenCountryCompetition(userData.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.NATIONAL_CUP))) {
            tileButtons.get(currentIndex).setTileText(getString(R.string.nationalCup));
            tileButtons.get(currentIndex).setId(R.id.button_national_cup);


            cupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cup_national);
            // The cup art is drawn over the league badge, which sits in the bottom-right corner of
            // the cup image's area.
            BitmapDrawable d = new BitmapDrawable(getResources(), createSingleImageFromMultipleImages(cupBitmap, leagueBitmap));

            tileButtons.get(currentIndex).setTileDrawable(d);
            currentIndex++;
        }

        List<Competition> domesticSuperCups = userData.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.SUPER_CUP_DOMESTIC);
        // This check guarantees at least one matching id, so the loop below always sets a text for
        // this tile.
        if (existsChosenCountryCompetition(domesticSuperCups)) {

            // Ids that match the team's country, with USA and CAN counted as each other's country,
            // set the text, and the last match wins.
            for (Competition competition : domesticSuperCups) {
                if (existsChosenCountryCompetition(Collections.singletonList(competition))) {
                    tileButtons.get(currentIndex).setTileText(StringHelper.getNameForCompetition(competition.getCompetitionInfo().getId(), getActivity()));
                }
            }

            tileButtons.get(currentIndex).setId(R.id.button_super_cup_domestic);


            cupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cup_super);
            BitmapDrawable d = new BitmapDrawable(getResources(), createSingleImageFromMultipleImages(cupBitmap, leagueBitmap));

            tileButtons.get(currentIndex).setTileDrawable(d);
            currentIndex++;
        }

        if (existsChosenCountryCompetition(userData.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.PLAYOFF))) {
            tileButtons.get(currentIndex).setTileText(getString(R.string.playoffs));
            tileButtons.get(currentIndex).setId(R.id.button_playoffs);
            tileButtons.get(currentIndex).setTileDrawableResource(R.drawable.playoff);
            currentIndex++;
        }


        // The seven division tiles follow the same pattern. Each draws its own numbered division
        // artwork over the league badge.
        if (existsChosenCountryCompetition(userData.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.FIRST_DIVISION))) {
            tileButtons.get(currentIndex).setTileText(getString(R.string.firstDivision));
            tileButtons.get(currentIndex).setId(R.id.button_first_division);

            cupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.division_1);
            BitmapDrawable d = new BitmapDrawable(getResources(), createSingleImageFromMultipleImages(cupBitmap, leagueBitmap));

            tileButtons.get(currentIndex).setTileDrawable(d);
            currentIndex++;
        }

        if (existsChosenCountryCompetition(userData.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.SECOND_DIVISION))) {
            tileButtons.get(currentIndex).setTileText(getString(R.string.secondDivision));
            tileButtons.get(currentIndex).setId(R.id.button_second_division);

            cupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.division_2);
            BitmapDrawable d = new BitmapDrawable(getResources(), createSingleImageFromMultipleImages(cupBitmap, leagueBitmap));

            tileButtons.get(currentIndex).setTileDrawable(d);
            currentIndex++;
        }

        if (existsChosenCountryCompetition(userData.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.THIRD_DIVISION))) {
            tileButtons.get(currentIndex).setTileText(getString(R.string.thirdDivision));
            tileButtons.get(currentIndex).setId(R.id.button_third_division);

            cupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.division_3);
            BitmapDrawable d = new BitmapDrawable(getResources(), createSingleImageFromMultipleImages(cupBitmap, leagueBitmap));

            tileButtons.get(currentIndex).setTileDrawable(d);
            currentIndex++;
        }

        if (existsChosenCountryCompetition(userData.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.FOURTH_DIVISION))) {
            tileButtons.get(currentIndex).setTileText(getString(R.string.fourthDivision));
            tileButtons.get(currentIndex).setId(R.id.button_fourth_division);

            cupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.division_4);
            BitmapDrawable d = new BitmapDrawable(getResources(), createSingleImageFromMultipleImages(cupBitmap, leagueBitmap));

            tileButtons.get(currentIndex).setTileDrawable(d);
            currentIndex++;
        }

        if (existsChosenCountryCompetition(userData.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.FIFTH_DIVISION))) {
            tileButtons.get(currentIndex).setTileText(getString(R.string.fifthDivision));
            tileButtons.get(currentIndex).setId(R.id.button_fifth_division);

            cupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.division_5);
            BitmapDrawable d = new BitmapDrawable(getResources(), createSingleImageFromMultipleImages(cupBitmap, leagueBitmap));

            tileButtons.get(currentIndex).setTileDrawable(d);
            currentIndex++;
        }

        if (existsChosenCountryCompetition(userData.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.SIXTH_DIVISION))) {
            tileButtons.get(currentIndex).setTileText(getString(R.string.sixthDivision));
            tileButtons.get(currentIndex).setId(R.id.button_sixth_division);

            cupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.division_6);
            BitmapDrawable d = new BitmapDrawable(getResources(), createSingleImageFromMultipleImages(cupBitmap, leagueBitmap));

            tileButtons.get(currentIndex).setTileDrawable(d);
            currentIndex++;
        }

        if (existsChosenCountryCompetition(userData.getCompetitions().getCompetitionByDetailedType(CompetitionDetailedType.SEVENTH_DIVISION))) {
            tileButtons.get(currentIndex).setTileText(getString(R.string.seventhDivision));
            tileButtons.get(currentIndex).setId(R.id.button_seventh_division);

            cupBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.division_7);
            BitmapDrawable d = new BitmapDrawable(getResources(), createSingleImageFromMultipleImages(cupBitmap, leagueBitmap));

            tileButtons.get(currentIndex).setTileDrawable(d);
            currentIndex++;
        }

        // Collects the distinct three-letter prefixes of the current competitions' ids. Ids that
        // begin with one of the six listed three-letter prefixes, or with WORLD, are skipped. The
        // WORLD check runs only when the three-letter checks pass, because && stops at the first
        // false test.
        List<String> currentCompetitionsNationalities = new ArrayList<>();
        for (String competitionId : userData.getCompetitions().getCurrentCompetitions().keySet()) {
            if (!competitionId.substring(0, 3).equals("EUR") && !competitionId.substring(0, 3).equals("ASI") &&
                    !competitionId.substring(0, 3).equals("AFR") && !competitionId.substring(0, 3).equals("NAM") &&
                    !competitionId.substring(0, 3).equals("SAM") && !competitionId.substring(0, 3).equals("OCE") &&
                    !competitionId.substring(0, 5).equals("WORLD") && !currentCompetitionsNationalities.contains(competitionId.substring(0, 3))) {
                currentCompetitionsNationalities.add(competitionId.substring(0, 3));
            }
        }
        // Adds the extra tile only when more than one distinct prefix was found. The exception is
        // exactly USA and CAN, in either order, which count as one country here, as in
        // existsChosenCountryCompetition. For example, POL and ENG show the tile, USA and CAN do
        // not, and USA, CAN and MEX do.
        if (currentCompetitionsNationalities.size() > 1 &&
                !(currentCompetitionsNationalities.size() == 2 && (currentCompetitionsNationalities.get(0).equals("USA") && currentCompetitionsNationalities.get(1).equals("CAN") ||
                        currentCompetitionsNationalities.get(1).equals("USA") && currentCompetitionsNationalities.get(0).equals("CAN")))) {
            tileButtons.get(currentIndex).setTileText(getString(R.string.world));
            tileButtons.get(currentIndex).setId(R.id.button_other_competitions);
            tileButtons.get(currentIndex).setTileDrawableResource(R.drawable.world);
            currentIndex++;
        }

        // These last three tiles are always added, so at least three tiles are filled and visible.
        tileButtons.get(currentIndex).setTileText(getString(R.string.history));
        tileButtons.get(currentIndex).setId(R.id.button_history);
        tileButtons.get(currentIndex).setTileDrawableResource(R.drawable.history);
        currentIndex++;

        tileButtons.get(currentIndex).setTileText(getString(R.string.rankings));
        tileButtons.get(currentIndex).setId(R.id.button_rankings);
        tileButtons.get(currentIndex).setTileDrawableResource(R.drawable.records);
        currentIndex++;

        tileButtons.get(currentIndex).setTileText(getString(R.string.achievements));
        tileButtons.get(currentIndex).setId(R.id.button_achievements);
        tileButtons.get(currentIndex).setTileDrawableResource(R.drawable.achievements);
        currentIndex++;


        // Every tile gets one fifth of the screen height, including tiles hidden below. For
        // example, a 1920 px tall screen gives 384 px tiles.
        int tileHeight = ViewHelper.getScreenHeight(getActivity()) / 5;
        for (final TileButton tileButton : tileButtons) {
            tileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getId is read at click time, so it returns the id assigned above rather than
                    // the layout id. Tiles that were never filled still report their original
                    // button id.
                    mListener.onMenuButtonClicked(tileButton.getId());
                }
            });
            tileButton.getLayoutParams().height = tileHeight;
        }

        // Rounds the filled count up to a whole row of three. The tiles that pad the last row stay
        // visible with whatever the layout gave them. For example, 10 filled tiles round up to 12,
        // so indices 10 and 11 stay shown and 12 to 17 are gone.
        while (currentIndex % 3 != 0) {
            currentIndex++;
        }
        for (int i = currentIndex; i < tileButtons.size(); i++) {
            tileButtons.get(i).setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Returns true as soon as one competition id starts with the chosen team's country code. A USA
     * team also matches ids starting with CAN, and a CAN team matches ids starting with USA. An
     * empty list yields false.
     */
    boolean existsChosenCountryCompetition(List<Competition> competitions) {
        UserData userData = (UserData) getActivity().getApplicationContext();
        for (Competition c : competitions) {
            if (c.getCompetitionInfo().getId().startsWith(userData.getChosenTeam().getCountry().getCode()) ||
                    (c.getCompetitionInfo().getId().startsWith("CAN") && userData.getChosenTeam().getCountry().getCode().equals("USA")) ||
                    (c.getCompetitionInfo().getId().startsWith("USA") && userData.getChosenTeam().getCountry().getCode().equals("CAN"))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            mListener = (MenuFragment.OnMenuButtonClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMenuButtonClickedListener");
        }
    }

    /**
     * Returns a bitmap with the size and config of firstImage, with secondImage underneath it,
     * aligned to its bottom-right corner. For example, a 200x200 first and an 80x60 second place
     * the second at (120, 140). firstImage is drawn last, so the second shows only where the first
     * is transparent. Any part of a larger second image falls outside the canvas.
     */
    private Bitmap createSingleImageFromMultipleImages(Bitmap firstImage, Bitmap secondImage) {

        Bitmap result = Bitmap.createBitmap(firstImage.getWidth(), firstImage.getHeight(), firstImage.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(secondImage, firstImage.getWidth() - secondImage.getWidth(), firstImage.getHeight() - secondImage.getHeight(), null);
        canvas.drawBitmap(firstImage, 0f, 0f, null);
        return result;
    }
}
