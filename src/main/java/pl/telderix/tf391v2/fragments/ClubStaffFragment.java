/*
 * Shows the club's current employees and candidates for hire on two pages of a ViewFlipper, with
 * arrow buttons that move between the pages, switch themselves off at the ends and update the
 * header. The staff list is built when the view is created. The candidate list is built only when
 * OK is pressed, and it keeps only people whose role matches the one shown in a role spinner that
 * the user changes with wrap-around arrows. Both lists turn Employee objects into maps of display
 * fields, with each salary scaled by a currency modifier read from shared preferences. Tapping a
 * row opens an EmployeeInfoDialog, and the lists are rebuilt from the shared UserData when its
 * initLists() returns true.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.EmployeeAdapter;
import pl.telderix.tf391v2.dialogs.EmployeeInfoDialog;
import pl.telderix.tf391v2.enums.EmployeeType;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.helpers.ResourceHelper;
import pl.telderix.tf391v2.objects.Employee;
import pl.telderix.tf391v2.objects.UserData;

public class ClubStaffFragment extends Fragment
{
    /**
     * Application object cast to UserData; every list and the help dialog read club staff and team
     * data from it.
     */
    UserData ud;
    ViewFlipper employeesAndPeopleToHireVF;
    Button leftButton;
    Button rightButton;
    Button okButton;
    Spinner roleSpinner;
    /**
     * Index-aligned with the spinner labels built in initView, so a spinner position picks the
     * EmployeeType at the same index.
     */
    List<EmployeeType> employeeTypes;
    Button roleArrowLeft;
    Button roleArrowRight;
    EmployeeAdapter employeeAdapter;
    EmployeeAdapter peopleToHireAdapter;
    /**
     * Set in onAttach from the host activity.
     */
    MenuFragment.OnMenuButtonClickedListener mListener;
    /**
     * Passed to the EmployeeAdapter for the staff list; it stays 0 within this class, as does
     * showedParameter2 for the candidate list.
     */
    int showedParameter1 = 0;
    int showedParameter2 = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_club_staff, container, false);
        // ud must be set before initView, because initClubStaffList reads the club staff from it
        // at once.
        ud = (UserData) getActivity().getApplication();
        initView(view);
        return view;
    }
    void initView(final View view)
    {
        // The flipper starts on its first child, so the header is set for screen 0 before any
        // arrow is pressed.
        initClubStaffList(view);
        showHeader(view, 0);
        employeesAndPeopleToHireVF = (ViewFlipper) view.findViewById(R.id.employeesAndPeopleToHireVF);
        leftButton = (Button) view.findViewById(R.id.arrowLeft);
        rightButton = (Button) view.findViewById(R.id.arrowRight);
        leftButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The left arrow is disabled on child 0, so this is reached only from a later
                // page; landing on child 0 hides the left arrow again.
                employeesAndPeopleToHireVF.showPrevious();
                if(employeesAndPeopleToHireVF.getDisplayedChild() == 0)
                {
                    disableLeftButton();
                    enableRightButton();
                }
                else
                {
                    enableLeftButton();
                    enableRightButton();
                }
                showHeader(view, employeesAndPeopleToHireVF.getDisplayedChild());
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                employeesAndPeopleToHireVF.showNext();
                // For example, with two children, showNext from child 0 lands on child 1, which
                // equals getChildCount()-1, so the right arrow is disabled.
                if(employeesAndPeopleToHireVF.getDisplayedChild() == employeesAndPeopleToHireVF.getChildCount()-1)
                {
                    disableRightButton();
                    enableLeftButton();
                }
                else
                {
                    enableLeftButton();
                    enableRightButton();
                }
                showHeader(view, employeesAndPeopleToHireVF.getDisplayedChild());
            }
        });
        // Initial arrow state matches the first page: left hidden, right shown.
        disableLeftButton();
        enableRightButton();
        // The order must match the spinnerItems labels below, because candidates are filtered by
        // employeeTypes.get(spinner position).
        employeeTypes = new ArrayList<EmployeeType>();
        employeeTypes.add(EmployeeType.GOALKEEPER_TRAINER);
        employeeTypes.add(EmployeeType.YOUTH_TRAINER);
        employeeTypes.add(EmployeeType.SCOUT);
        employeeTypes.add(EmployeeType.DOCTOR);
        employeeTypes.add(EmployeeType.PHYSIOTHERAPIST);
        employeeTypes.add(EmployeeType.MARKETER);
        roleSpinner = (Spinner) view.findViewById(R.id.roleSpinner);
        List<String> spinnerItems = new ArrayList<String>();
        spinnerItems.add(getActivity().getString(R.string.goalkeeper_trainer));
        spinnerItems.add(getActivity().getString(R.string.youth_trainer));
        spinnerItems.add(getActivity().getString(R.string.scout));
        spinnerItems.add(getActivity().getString(R.string.doctor));
        spinnerItems.add(getActivity().getString(R.string.physiotherapist));
        spinnerItems.add(getActivity().getString(R.string.marketer));
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        roleSpinner.setAdapter(spinnerAdapter);
        // The spinner is disabled, so its selection changes only through the two role arrows.
        roleSpinner.setSelection(0, true);
        roleSpinner.setEnabled(false);
        roleArrowLeft = (Button) view.findViewById(R.id.arrowLeft2);
        roleArrowRight = (Button) view.findViewById(R.id.arrowRight2);
        roleArrowLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Wraps backwards; for example, from position 0, 0-1 = -1 fails the test and the
                // selection jumps to getCount()-1, which is 5 for the six roles.
                if(roleSpinner.getSelectedItemPosition()-1 >= 0)
                {
                    roleSpinner.setSelection(roleSpinner.getSelectedItemPosition()-1, true);
                }
                else
                {
                    roleSpinner.setSelection(roleSpinner.getCount()-1, true);
                }
            }
        });
        roleArrowRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Wraps forwards; for example, from position 5, 5+1 = 6 is not below the count of
                // 6, so the selection returns to 0.
                if(roleSpinner.getSelectedItemPosition()+1 < roleSpinner.getCount())
                {
                    roleSpinner.setSelection(roleSpinner.getSelectedItemPosition()+1, true);
                }
                else
                {
                    roleSpinner.setSelection(0, true);
                }
            }
        });
        okButton = (Button) view.findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The candidate list is filled only here, using the role selected at the moment OK
                // is pressed.
                initPeopleToHireList(view);
            }
        });
    }
    /**
     * Builds a new adapter from the current staff each call, so it is also used as the refresh
     * after a dialog closes.
     */
    void initClubStaffList(final View view)
    {
        List<Map<String, Object>> staff = new ArrayList<Map<String, Object>>();
        // Rows are added in the same order as this list with no filtering, so a row index i maps
        // straight to employees.get(i) in the click handler.
        final List<Employee> employees = ud.getClubStaff().getAllEmployees();
        // Mode 0 is private mode; when unset, the modifier defaults to 1.0 and the currency name
        // to "EUR".
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("tf3Settings", 0);
        float currencyModificator = sharedPreferences.getFloat("currencyModifier", 1.0F);
        String currencyName = sharedPreferences.getString("currencyName", "EUR");
        for(Employee employee : employees)
        {
            Map<String, Object> e = new HashMap<String, Object>();
            e.put("name", employee.getName());
            e.put("age", employee.getAge());
            e.put("experience", employee.getExperience());
            // The flag drawable is found by the nationality code lowercased under an English
            // locale, so the name does not depend on the device locale; getIdentifier gives 0 when
            // no such drawable exists.
            e.put("nation", Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources().getIdentifier(employee.getNationality().getCode().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
            // Salary is multiplied by the modifier and then truncated to int, e.g. 10000 * 4.3 =
            // 43000, before formatting with the currency name.
            e.put("salary", MoneyHelper.format((int) (employee.getMonthlySalary() * currencyModificator), currencyName));
            e.put("role", employee.getType());
            staff.add(e);
        }
        ListView employeesLV = (ListView) view.findViewById(R.id.employeesLV);
        employeeAdapter = new EmployeeAdapter(getActivity(), 0, staff, showedParameter1);
        employeeAdapter.setNotifyOnChange(true);
        employeesLV.setAdapter(employeeAdapter);
        employeesLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l)
            {
                // The third argument is false here and true for candidates.
                final EmployeeInfoDialog employeeInfoDialog = new EmployeeInfoDialog(getActivity(), employees.get(i), false);
                employeeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface)
                    {
                        // The staff list is rebuilt from ud only when initLists() reports true
                        // after the dialog closes.
                        if(employeeInfoDialog.initLists())
                        {
                            initClubStaffList(view);
                        }
                    }
                });
                employeeInfoDialog.show();
            }
        });
    }
    void initPeopleToHireList(final View view)
    {
        List<Map<String, Object>> peopleToHire = new ArrayList<Map<String, Object>>();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("tf3Settings", 0);
        float currencyModificator = sharedPreferences.getFloat("currencyModifier", 1.0F);
        String currencyName = sharedPreferences.getString("currencyName", "EUR");
        // Sorts the shared candidate list inside ud in place, by descending experience; for
        // example, experience 5 against 3 returns -1, so 5 comes first.
        Collections.sort(ud.getClubStaff().getPeopleToHire(), new Comparator()
        {
            @Override
            public int compare(Object o, Object o1)
            {
                if(((Employee) o).getExperience() > ((Employee) o1).getExperience())
                        return -1;
                else if(((Employee) o).getExperience() < ((Employee) o1).getExperience())
                        return 1;
                else
                        return 0;
            }
        });
        // Holds only the matching candidates, in row order, so the row index i in the click
        // handler selects the right Employee.
        final List<Employee> employeesToHire = new ArrayList<Employee>();
        for(Employee employee : ud.getClubStaff().getPeopleToHire())
        {
            // Enum identity check against the type at the spinner's current position.
            if(employee.getType() == employeeTypes.get(roleSpinner.getSelectedItemPosition()))
            {
                Map<String, Object> e = new HashMap<String, Object>();
                e.put("name", employee.getName());
                e.put("age", employee.getAge());
                e.put("experience", employee.getExperience());
                e.put("nation", Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources().getIdentifier(employee.getNationality().getCode().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
                e.put("salary", MoneyHelper.format((int) (employee.getMonthlySalary() * currencyModificator), currencyName));
                e.put("role", employee.getType());
                peopleToHire.add(e);
                employeesToHire.add(employee);
            }
        }
        ListView peopleToHireLV = (ListView) view.findViewById(R.id.peopleToHireLV);
        peopleToHireAdapter = new EmployeeAdapter(getActivity(), 0, peopleToHire, showedParameter2);
        peopleToHireAdapter.setNotifyOnChange(true);
        peopleToHireLV.setAdapter(peopleToHireAdapter);
        peopleToHireLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view2, int i, long l)
            {
                final EmployeeInfoDialog employeeInfoDialog = new EmployeeInfoDialog(getActivity(), employeesToHire.get(i), true);
                employeeInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface)
                    {
                        // When initLists() is true, both lists are rebuilt from ud; the candidate
                        // list reuses the current spinner role.
                        if(employeeInfoDialog.initLists())
                        {
                            initClubStaffList(view);
                            initPeopleToHireList(view);
                        }
                    }
                });
                employeeInfoDialog.show();
            }
        });
    }
    /**
     * Screen 0 shows the staff title and the help button, whose listener is set again each time;
     * screen 1 shows the candidates title and removes the help button; other values change
     * nothing.
     */
    void showHeader(View view, int currentScreen)
    {
        TextView employeesAndPeopleToHireTV = (TextView) view.findViewById(R.id.employeesAndPeopleToHire);
        Button helpHeader = (Button) view.findViewById(R.id.helpHeader);
        switch (currentScreen)
        {
            case 0:
                employeesAndPeopleToHireTV.setText(R.string.clubStaff);
                helpHeader.setVisibility(View.VISIBLE);
                helpHeader.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The help dialog has no title bar, and its face image is chosen by the
                        // chosen team's country.
                        Dialog help = new Dialog(getActivity());
                        help.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        help.setContentView(R.layout.dialog_help);
                        ((ImageView) help.findViewById(R.id.face)).setBackgroundResource(ResourceHelper.getAssistantFaceResource(ud.getChosenTeam().getCountry()));
                        ((TextView) help.findViewById(R.id.help)).setText(R.string.clubStaffDescription);
                        help.show();
                    }
                });
                break;
            case 1:
                employeesAndPeopleToHireTV.setText(R.string.peopleToHire);
                helpHeader.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Removing the drawable hides the arrow as well as disabling the button; enableLeftButton puts
     * the arrow drawable back at the left position.
     */
    void disableLeftButton()
    {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        leftButton.setEnabled(false);
    }
    void enableLeftButton()
    {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
        leftButton.setEnabled(true);
    }
    void disableRightButton()
    {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightButton.setEnabled(false);
    }
    /**
     * The right arrow drawable goes in the third (right) slot, mirroring the left button.
     */
    void enableRightButton()
    {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
        rightButton.setEnabled(true);
    }

    /**
     * Rejects any host activity that does not implement OnMenuButtonClickedListener, rethrowing
     * the cast failure with a message that names the activity.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            mListener = (MenuFragment.OnMenuButtonClickedListener) activity;
        }catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnMenuButtonClickedListener");
        }
    }
}
