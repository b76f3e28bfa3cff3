/*
 * Shows and edits the user's stadium on three pages of a ViewFlipper: tribune capacities with
 * upgrade buttons, staff counts with their monthly costs, and ticket prices. onCreateView takes
 * the shared UserData from the application and calls initView, which fills every view from
 * ud.getStadium(). initView runs again whenever an upgrade dialog is dismissed, so capacities,
 * upgrade buttons and staff limits are rebuilt from the changed stadium. The ValuePicker widgets
 * are handed this fragment, and showMonthlyCosts and updateTicketPrices are public so that picker
 * values can be written back to the stadium and cost labels refreshed. The arrow buttons step
 * through the pages and keep the header and the arrows' enabled state matched to the displayed
 * page.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.dialogs.UpgradeTribuneDialog;
import pl.telderix.tf391v2.enums.StadiumEmployeeType;
import pl.telderix.tf391v2.enums.TribuneType;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.helpers.ResourceHelper;
import pl.telderix.tf391v2.objects.Stadium;
import pl.telderix.tf391v2.objects.Tribune;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.ValuePicker;

public class StadiumFragment extends Fragment {
    /**
     * The application object cast to UserData; every stadium value read or written here lives
     * there, so edits outlast this fragment's views.
     */
    UserData ud;
    ViewFlipper stadiumVF;
    Button leftButton, rightButton;

    /**
     * Thirteen price pickers: three categories for each of four competition kinds, plus one for
     * tours; updateTicketPrices reads them back in this same order.
     */
    ValuePicker leagueCat1, leagueCat2, leagueCat3, domesticCupsCat1, domesticCupsCat2, domesticCupsCat3, continentalCupsCat1, continentalCupsCat2, continentalCupsCat3, friendliesCat1, friendliesCat2, friendliesCat3, tours;

    ValuePicker shopEmployees;
    ValuePicker securityEmployees;
    ValuePicker maintenanceEmployees;
    ValuePicker gastronomyEmployees;
    ValuePicker toursEmployees;
    TextView toursMonthlyCost, maintenanceMonthlyCost, gastronomyMonthlyCost, shopMonthlyCost, securityMonthlyCost;

    /**
     * Loaded from preferences in initView; showMonthlyCosts depends on both, and before initView
     * runs modifier is still 0.
     */
    String currency;
    float modifier;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_stadium, container, false);
        ud = (UserData) getActivity().getApplication();

        initView(view);

        return view;
    }

    /**
     * Safe to call repeatedly: it looks every view up again, reassigns the fields and replaces
     * listeners, then ends by setting the arrows for the first page.
     */
    void initView(View view) {
        TextView northWest = (TextView) view.findViewById(R.id.northWest);
        TextView north = (TextView) view.findViewById(R.id.north);
        TextView northEast = (TextView) view.findViewById(R.id.northEast);
        TextView west = (TextView) view.findViewById(R.id.west);
        TextView east = (TextView) view.findViewById(R.id.east);
        TextView southWest = (TextView) view.findViewById(R.id.southWest);
        TextView south = (TextView) view.findViewById(R.id.south);
        TextView southEast = (TextView) view.findViewById(R.id.southEast);
        // The "" + prefix turns the int capacity into a String; passing a bare int to setText
        // would be read as a string resource id.
        northWest.setText("" + ud.getStadium().getTribune(TribuneType.NORTH_WEST).getCapacity());
        north.setText("" + ud.getStadium().getTribune(TribuneType.NORTH).getCapacity());
        northEast.setText("" + ud.getStadium().getTribune(TribuneType.NORTH_EAST).getCapacity());
        east.setText("" + ud.getStadium().getTribune(TribuneType.EAST).getCapacity());
        west.setText("" + ud.getStadium().getTribune(TribuneType.WEST).getCapacity());
        southWest.setText("" + ud.getStadium().getTribune(TribuneType.SOUTH_WEST).getCapacity());
        south.setText("" + ud.getStadium().getTribune(TribuneType.SOUTH).getCapacity());
        southEast.setText("" + ud.getStadium().getTribune(TribuneType.SOUTH_EAST).getCapacity());

        ImageButton upgradeNorthTribune = (ImageButton) view.findViewById(R.id.upgradeNorthTribune);
        // The last argument is the remaining headroom, maximum minus current capacity; for example
        // a maximum of 20000 with 19500 seats gives 500, below the 1000 that initButton needs, so
        // that button is disabled.
        initButton(view, upgradeNorthTribune, ud.getStadium().getTribune(TribuneType.NORTH), ud.getStadium().MAX_NORTH_CAPACITY - ud.getStadium().getTribune(TribuneType.NORTH).getCapacity());
        ImageButton upgradeNorthWestTribune = (ImageButton) view.findViewById(R.id.upgradeNorthWestTribune);
        initButton(view, upgradeNorthWestTribune, ud.getStadium().getTribune(TribuneType.NORTH_WEST), ud.getStadium().MAX_NORTH_WEST_CAPACITY - ud.getStadium().getTribune(TribuneType.NORTH_WEST).getCapacity());
        ImageButton upgradeNorthEastTribune = (ImageButton) view.findViewById(R.id.upgradeNorthEastTribune);
        initButton(view, upgradeNorthEastTribune, ud.getStadium().getTribune(TribuneType.NORTH_EAST), ud.getStadium().MAX_NORTH_EAST_CAPACITY - ud.getStadium().getTribune(TribuneType.NORTH_EAST).getCapacity());
        ImageButton upgradeSouthTribune = (ImageButton) view.findViewById(R.id.upgradeSouthTribune);
        initButton(view, upgradeSouthTribune, ud.getStadium().getTribune(TribuneType.SOUTH), ud.getStadium().MAX_SOUTH_CAPACITY - ud.getStadium().getTribune(TribuneType.SOUTH).getCapacity());
        ImageButton upgradeSouthWestTribune = (ImageButton) view.findViewById(R.id.upgradeSouthWestTribune);
        initButton(view, upgradeSouthWestTribune, ud.getStadium().getTribune(TribuneType.SOUTH_WEST), ud.getStadium().MAX_SOUTH_WEST_CAPACITY - ud.getStadium().getTribune(TribuneType.SOUTH_WEST).getCapacity());
        ImageButton upgradeSouthEastTribune = (ImageButton) view.findViewById(R.id.upgradeSouthEastTribune);
        initButton(view, upgradeSouthEastTribune, ud.getStadium().getTribune(TribuneType.SOUTH_EAST), ud.getStadium().MAX_SOUTH_EAST_CAPACITY - ud.getStadium().getTribune(TribuneType.SOUTH_EAST).getCapacity());
        ImageButton upgradeWestTribune = (ImageButton) view.findViewById(R.id.upgradeWestTribune);
        initButton(view, upgradeWestTribune, ud.getStadium().getTribune(TribuneType.WEST), ud.getStadium().MAX_WEST_CAPACITY - ud.getStadium().getTribune(TribuneType.WEST).getCapacity());
        ImageButton upgradeEastTribune = (ImageButton) view.findViewById(R.id.upgradeEastTribune);
        initButton(view, upgradeEastTribune, ud.getStadium().getTribune(TribuneType.EAST), ud.getStadium().MAX_EAST_CAPACITY - ud.getStadium().getTribune(TribuneType.EAST).getCapacity());

        // Unset preferences fall back to a modifier of 1.0 and the currency name "EUR"; the same
        // SharedPreferences object is also handed to every ticket picker.
        SharedPreferences sp = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        modifier = sp.getFloat("currencyModifier", 1.0f);
        currency = sp.getString("currencyName", "EUR");

        leagueCat1 = (ValuePicker) view.findViewById(R.id.leagueCategory1);
        // Each picker starts from the stored price at index 0, 1 or 2, so each price array read
        // here must hold at least three entries.
        leagueCat1.initTicketValuePicker(ud.getStadium().getTicketPrices().getLeague()[0], sp, this);
        leagueCat2 = (ValuePicker) view.findViewById(R.id.leagueCategory2);
        leagueCat2.initTicketValuePicker(ud.getStadium().getTicketPrices().getLeague()[1], sp, this);
        leagueCat3 = (ValuePicker) view.findViewById(R.id.leagueCategory3);
        leagueCat3.initTicketValuePicker(ud.getStadium().getTicketPrices().getLeague()[2], sp, this);

        domesticCupsCat1 = (ValuePicker) view.findViewById(R.id.domesticCupsCategory1);
        domesticCupsCat1.initTicketValuePicker(ud.getStadium().getTicketPrices().getDomesticCups()[0], sp, this);
        domesticCupsCat2 = (ValuePicker) view.findViewById(R.id.domesticCupsCategory2);
        domesticCupsCat2.initTicketValuePicker(ud.getStadium().getTicketPrices().getDomesticCups()[1], sp, this);
        domesticCupsCat3 = (ValuePicker) view.findViewById(R.id.domesticCupsCategory3);
        domesticCupsCat3.initTicketValuePicker(ud.getStadium().getTicketPrices().getDomesticCups()[2], sp, this);

        continentalCupsCat1 = (ValuePicker) view.findViewById(R.id.continentalCupsCategory1);
        continentalCupsCat1.initTicketValuePicker(ud.getStadium().getTicketPrices().getContinentalCups()[0], sp, this);
        continentalCupsCat2 = (ValuePicker) view.findViewById(R.id.continentalCupsCategory2);
        continentalCupsCat2.initTicketValuePicker(ud.getStadium().getTicketPrices().getContinentalCups()[1], sp, this);
        continentalCupsCat3 = (ValuePicker) view.findViewById(R.id.continentalCupsCategory3);
        continentalCupsCat3.initTicketValuePicker(ud.getStadium().getTicketPrices().getContinentalCups()[2], sp, this);

        friendliesCat1 = (ValuePicker) view.findViewById(R.id.friendliesCategory1);
        friendliesCat1.initTicketValuePicker(ud.getStadium().getTicketPrices().getFriendlies()[0], sp, this);
        friendliesCat2 = (ValuePicker) view.findViewById(R.id.friendliesCategory2);
        friendliesCat2.initTicketValuePicker(ud.getStadium().getTicketPrices().getFriendlies()[1], sp, this);
        friendliesCat3 = (ValuePicker) view.findViewById(R.id.friendliesCategory3);
        friendliesCat3.initTicketValuePicker(ud.getStadium().getTicketPrices().getFriendlies()[2], sp, this);

        tours = (ValuePicker) view.findViewById(R.id.toursTickets);
        tours.initTicketValuePicker(ud.getStadium().getTourPrice(), sp, this);

        shopEmployees = (ValuePicker) view.findViewById(R.id.shop);
        // Each staff limit is computed from the capacity at the time initView runs; because
        // initView runs again after an upgrade dialog closes, the limits follow the new capacity.
        shopEmployees.initEmployeesNumberPicker(ud.getStadium().getShopEmployees(), ud.getStadium(), StadiumEmployeeType.SHOP, this, calculateMaxNumberOfShopEmployees(ud.getStadium()));
        securityEmployees = (ValuePicker) view.findViewById(R.id.security);
        securityEmployees.initEmployeesNumberPicker(ud.getStadium().getSecurityEmployees(), ud.getStadium(), StadiumEmployeeType.SECURITY, this, calculateMaxNumberOfSecurityEmployees(ud.getStadium()));
        maintenanceEmployees = (ValuePicker) view.findViewById(R.id.maintenance);
        maintenanceEmployees.initEmployeesNumberPicker(ud.getStadium().getMaintenanceEmployees(), ud.getStadium(), StadiumEmployeeType.MAINTENANCE, this, calculateMaxNumberOfMaintenanceEmployees(ud.getStadium()));
        gastronomyEmployees = (ValuePicker) view.findViewById(R.id.gastronomy);
        gastronomyEmployees.initEmployeesNumberPicker(ud.getStadium().getGastronomyEmployees(), ud.getStadium(), StadiumEmployeeType.GASTRONOMY, this, calculateMaxNumberOfGastronomyEmployees(ud.getStadium()));
        toursEmployees = (ValuePicker) view.findViewById(R.id.tours);
        toursEmployees.initEmployeesNumberPicker(ud.getStadium().getToursEmployees(), ud.getStadium(), StadiumEmployeeType.TOURS, this, calculateMaxNumberOfToursEmployees(ud.getStadium()));

        ((TextView) view.findViewById(R.id.capacity)).setText("" + ud.getStadium().getCapacity());
        toursMonthlyCost = (TextView) view.findViewById(R.id.toursMonthlyCost);
        maintenanceMonthlyCost = (TextView) view.findViewById(R.id.maintenanceMonthlyCost);
        gastronomyMonthlyCost = (TextView) view.findViewById(R.id.gastronomyMonthlyCost);
        shopMonthlyCost = (TextView) view.findViewById(R.id.shopMonthlyCost);
        securityMonthlyCost = (TextView) view.findViewById(R.id.securityMonthlyCost);
        // Must come after the five cost TextViews are assigned above, since showMonthlyCosts
        // writes into them.
        showMonthlyCosts();

        // Page 0 is the flipper's starting page, so its header is shown first.
        showHeader(view, 0);

        stadiumVF = (ViewFlipper) view.findViewById(R.id.stadiumVF);

        leftButton = (Button) view.findViewById(R.id.arrowLeft);
        rightButton = (Button) view.findViewById(R.id.arrowRight);
        // The left arrow is disabled on the first page and the right arrow on the last, so these
        // handlers never step past either end of the flipper.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stadiumVF.showPrevious();
                // After stepping back, decide which arrows stay usable: none to the left on the
                // first page, none to the right on the last, both in between.
                if (stadiumVF.getDisplayedChild() == 0) {
                    disableLeftButton();
                    enableRightButton();
                } else if (stadiumVF.getDisplayedChild() == (stadiumVF.getChildCount() - 1)) {
                    enableLeftButton();
                    disableRightButton();
                } else {
                    enableLeftButton();
                    enableRightButton();
                }
                // Keeps the title and help button in step with the page now shown.
                showHeader(view, stadiumVF.getDisplayedChild());
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stadiumVF.showNext();
                // Same arrow rules as the left handler, checked from the last page first.
                if (stadiumVF.getDisplayedChild() == (stadiumVF.getChildCount() - 1)) {
                    disableRightButton();
                    enableLeftButton();
                } else if (stadiumVF.getDisplayedChild() == 0) {
                    disableLeftButton();
                    enableRightButton();
                } else {
                    enableLeftButton();
                    enableRightButton();
                }
                showHeader(view, stadiumVF.getDisplayedChild());
            }
        });

        // Matches the flipper's first page, where only the right arrow can be used.
        disableLeftButton();
        enableRightButton();
    }

    /**
     * Each label shows modifier × staff count × salary, truncated to a whole amount and formatted
     * with the currency name; for example modifier 1.0, 5 staff at a salary of 2000 gives 10000.
     */
    public void showMonthlyCosts() {
        toursMonthlyCost.setText("" + MoneyHelper.format((long) (modifier * ud.getStadium().getToursEmployees() * ud.getStadium().getToursEmployeeSalary()), currency));
        maintenanceMonthlyCost.setText("" + MoneyHelper.format((long) (modifier * ud.getStadium().getMaintenanceEmployees() * ud.getStadium().getMaintenanceEmployeeSalary()), currency));
        gastronomyMonthlyCost.setText("" + MoneyHelper.format((long) (modifier * ud.getStadium().getGastronomyEmployees() * ud.getStadium().getGastronomyEmployeeSalary()), currency));
        shopMonthlyCost.setText("" + MoneyHelper.format((long) (modifier * ud.getStadium().getShopEmployees() * ud.getStadium().getShopEmployeeSalary()), currency));
        securityMonthlyCost.setText("" + MoneyHelper.format((long) (modifier * ud.getStadium().getSecurityEmployees() * ud.getStadium().getSecurityEmployeeSalary()), currency));
    }

    /**
     * Upgrades are offered only when the tribune is available, has no upgrade in progress and has
     * at least 1000 seats of headroom; otherwise the button is disabled and given the disabled
     * drawable.
     */
    private void initButton(final View view, ImageButton btn, final Tribune tribune, final int maxCapacity) {
        if (tribune.isAvailable() && tribune.getUpgrade() == null && 1000 <= maxCapacity) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog receives the tribune and the headroom captured when this view was
                    // built.
                    UpgradeTribuneDialog dialog = new UpgradeTribuneDialog(getActivity(), tribune, maxCapacity);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface di) {
                            // Rebuilds the whole page from the stadium so any change made in the
                            // dialog shows at once.
                            initView(view);
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            btn.setEnabled(false);
            btn.setBackgroundResource(R.drawable.upgrade_disabled);
        }
    }

    /**
     * Replaces each competition's price array with a new three-element array in category order 1,
     * 2, 3, then stores the tour price.
     */
    public void updateTicketPrices() {
        ud.getStadium().getTicketPrices().setLeague(new int[]{leagueCat1.getIntValue(), leagueCat2.getIntValue(), leagueCat3.getIntValue()});
        ud.getStadium().getTicketPrices().setDomesticCups(new int[]{domesticCupsCat1.getIntValue(), domesticCupsCat2.getIntValue(), domesticCupsCat3.getIntValue()});
        ud.getStadium().getTicketPrices().setContinentalCups(new int[]{continentalCupsCat1.getIntValue(), continentalCupsCat2.getIntValue(), continentalCupsCat3.getIntValue()});
        ud.getStadium().getTicketPrices().setFriendlies(new int[]{friendliesCat1.getIntValue(), friendliesCat2.getIntValue(), friendliesCat3.getIntValue()});
        ud.getStadium().setTourPrice(tours.getIntValue());
    }

    /**
     * Only indices 0, 1 and 2 are handled; any other index leaves the header and help button as
     * they were.
     */
    void showHeader(View view, int index) {
        TextView header = (TextView) view.findViewById(R.id.stadiumHeader);
        Button help = (Button) view.findViewById(R.id.helpHeader);
        switch (index) {
            case 0:
                header.setText(R.string.stadium);
                help.setVisibility(View.GONE);
                break;
            case 1:
                header.setText(R.string.employees);
                // The help button is shown only on the staff page and is hidden on the other two.
                help.setVisibility(View.VISIBLE);
                help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new untitled dialog is built on each tap; the assistant face is chosen
                        // from the country of the user's chosen team.
                        Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_help);
                        ((ImageView) dialog.findViewById(R.id.face)).setBackgroundResource(ResourceHelper.getAssistantFaceResource(ud.getChosenTeam().getCountry()));
                        ((TextView) dialog.findViewById(R.id.help)).setText(R.string.stadiumEmployeesDescription);
                        dialog.show();
                    }
                });
                break;
            case 2:
                header.setText(R.string.ticketPrices);
                help.setVisibility(View.GONE);
                break;
        }
    }

    void disableLeftButton() {
        // Disabling also removes the arrow image, so an unusable arrow shows no arrow at all.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        leftButton.setEnabled(false);
    }
    void enableLeftButton() {
        // The left arrow image goes in the start position and the right one in the end position,
        // pointing away from the page content.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
        leftButton.setEnabled(true);
    }

    void disableRightButton() {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightButton.setEnabled(false);
    }
    void enableRightButton() {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
        rightButton.setEnabled(true);
    }
    
    //=========================EMPLOYEES=====================================

    private int calculateMaxNumberOfMaintenanceEmployees(Stadium stadium) {
        // Below 5000 seats the limit is 22; from 5000 it is capacity / 5000 + 22, so 5000 gives 23
        // and 12000 gives 24.
        int capacity = stadium.getCapacity();
        if (capacity < 5000) {
            return 22;
        }
        return ((capacity / 5000) + 2 + 20);
    }

    private int calculateMaxNumberOfToursEmployees(Stadium stadium) {
        // Below 15000 seats the limit is 20; at 15000 it jumps to 15000 / 5000 + 20 = 23.
        int capacity = stadium.getCapacity();
        if (capacity < 15000) {
            return 20;
        }
        return ((capacity / 5000) + 20);
    }

    private int calculateMaxNumberOfSecurityEmployees(Stadium stadium) {
        // No lower threshold: 0 seats gives 20, and 25000 gives 25 + 20 = 45.
        int capacity = stadium.getCapacity();
        return ((capacity / 1000) + 20);
    }

    private int calculateMaxNumberOfGastronomyEmployees(Stadium stadium) {
        // Below 2500 seats the limit is 22; from 2500 it is capacity / 2500 + 22, so 10000 gives
        // 26.
        int capacity = stadium.getCapacity();
        if (capacity < 2500) {
            return 22;
        }
        return ((capacity / 2500) + 2 + 20);
    }

    private int calculateMaxNumberOfShopEmployees(Stadium stadium) {
        int capacity = stadium.getCapacity();
        if (capacity < 5000) {
            return 22;
        }
        // The added part is capped at 10, so the limit never exceeds 30, which is reached at 40000
        // seats (8 + 2); 20000 seats gives 6 + 20 = 26.
        return (Math.min(10, (capacity / 5000) + 2)+ 20);
    }
}
