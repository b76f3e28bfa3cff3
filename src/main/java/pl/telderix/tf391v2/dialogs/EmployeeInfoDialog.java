/*
 * Shows one staff member's flag, name, role, age, salary and experience in a full-screen dialog
 * with a single action button. When toHire is true the button hires the employee after a yes/no
 * confirmation. An assistant or goalkeeper trainer is not hired while the club already has one; a
 * notice is shown instead. Otherwise the button ends the contract after confirmation and books a
 * penalty of three monthly salaries. Salaries are kept in a base unit and scaled by the stored
 * currency modifier only for display. After either action initLists is raised, so the opener can
 * tell once this dialog closes that staff lists need a refresh.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.enums.EmployeeType;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.Employee;
import pl.telderix.tf391v2.objects.FinanceItem;
import pl.telderix.tf391v2.objects.UserData;

public class EmployeeInfoDialog extends Dialog
{
    /**
     * initLists starts false and only turns true inside a confirmed hire or termination; toHire
     * picks which of the two flows the action button runs.
     */
    boolean initLists = false, toHire;
    Employee employee;
    /**
     * requestWindowFeature has to run before setContentView, which Android requires, and
     * setContentView has to run before initViews because every findViewById there reads the
     * inflated dialog_employee_info layout.
     */
    public EmployeeInfoDialog(Context context, Employee employee, boolean toHire)
    {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_employee_info);
        // The full-screen flag plus a transparent window background let the layout's own shape
        // draw the visible frame instead of the default dialog box.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.employee = employee;
        this.toHire = toHire;
        initViews();
    }

    /**
     * Fills every field from the employee and wires the action button; the currency settings read
     * here are captured by the click listeners for the confirmation texts.
     */
    public void initViews()
    {
        // A missing setting falls back to modifier 1.00 and "EUR", so amounts then show unscaled.
        SharedPreferences sp = getContext().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
        float modifier = sp.getFloat("currencyModifier", 1.00f);
        String currency = sp.getString("currencyName", "EUR");

        ImageView nation = (ImageView)findViewById(R.id.nation);
        // The flag drawable is found by name from the nationality code, lowercased with an English
        // locale so the result does not depend on the device language; a code with no matching
        // drawable gives resource id 0.
        nation.setImageResource(getContext().getResources().getIdentifier("pl.telderix.tf391v2:drawable/" + employee.getNationality().getCode().toLowerCase(new Locale("en")), null, null));

        TextView name = (TextView)findViewById(R.id.name), age = (TextView)findViewById(R.id.age), salary = (TextView)findViewById(R.id.salary),
                salaryTV = (TextView)findViewById(R.id.salaryTV), experience = (TextView)findViewById(R.id.experience), role = (TextView)findViewById(R.id.role);
        // For a candidate the salary label reads as an expected salary rather than a current one.
        if (toHire)
            salaryTV.setText(R.string.expectedSalary);

        name.setText(employee.getName());
        // The role label is the string resource whose name is the lowercased enum constant, so
        // each EmployeeType needs a string of that name.
        role.setText(getContext().getResources().getIdentifier(employee.getType().toString().toLowerCase(new Locale("en")), "string", getContext().getPackageName()));
        age.setText((int) employee.getAge() + "");
        // The shown amount is monthly salary times modifier, cut to a whole number: 2000 with
        // modifier 4.3 shows 8600 in the stored currency.
        salary.setText(MoneyHelper.format((long)(employee.getMonthlySalary() * modifier), currency));
        experience.setText((int) employee.getExperience() + "");

        // The application object holds the club state, staff and finances that the listeners below
        // change.
        final UserData ud = ((UserData)getContext().getApplicationContext());
        Button action = (Button)findViewById(R.id.action);
        // Hiring path: assistant and goalkeeper trainer are single slots checked before any
        // confirmation, every other type goes straight to the yes/no dialog.
        if (toHire)
        {
            action.setText(R.string.hire);
            action.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Only the slot is checked, not who fills it, so any existing assistant blocks
                    // the hire and nothing is changed.
                    if (employee.getType() == EmployeeType.ASSISTANT && ud.getClubStaff().getAssistant() != null)
                    {
                        final Dialog alert = new Dialog(getContext());
                        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alert.setContentView(R.layout.dialog_alert);
                        TextView textView = ((TextView)alert.findViewById(R.id.content));
                        textView.setText(R.string.youAlreadyHaveAnAssistant);
                        Button ok = ((Button)alert.findViewById(R.id.ok));
                        ok.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                alert.cancel();
                            }
                        });
                        alert.show();
                    }
                    else if (employee.getType() == EmployeeType.GOALKEEPER_TRAINER && ud.getClubStaff().getGoalkeeperTrainer() != null)
                    {
                        // Same notice flow as for the assistant, with the goalkeeper-trainer text.
                        final Dialog alert = new Dialog(getContext());
                        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alert.setContentView(R.layout.dialog_alert);
                        TextView textView = ((TextView)alert.findViewById(R.id.content));
                        textView.setText(R.string.youAlreadyHaveAnGoalkeeperTrainer);
                        Button ok = ((Button)alert.findViewById(R.id.ok));
                        ok.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                alert.cancel();
                            }
                        });
                        alert.show();
                    }
                    else
                    {
                        // The confirmation names the employee and the scaled monthly salary the
                        // club will pay.
                        final Dialog dialog = new Dialog(getContext());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_are_you_sure);
                        ((TextView)dialog.findViewById(R.id.content)).setText(String.format(getContext().getResources().getString(R.string.areYouSureYouWantToHireThisEmployee), employee.getName(), MoneyHelper.format((int) (employee.getMonthlySalary() * modifier), currency)));
                        Button yes = ((Button)dialog.findViewById(R.id.yes));

                        yes.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // The hire happens only on yes, then both dialogs close so the
                                // opener sees the flag raised by the time its dismiss handling
                                // runs.
                                ud.getClubStaff().hireEmployee(employee, getContext());
                                initLists = true;
                                dialog.dismiss();
                                // Closing the outer dialog here ends the flow; choosing no closes
                                // only the confirmation and leaves this dialog open.
                                EmployeeInfoDialog.this.dismiss();
                            }
                        });
                        Button no = ((Button)dialog.findViewById(R.id.no));
                        no.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                }
            });
        }
        else
        {
            // Termination path: the confirmation shows the penalty, three monthly salaries scaled
            // by the modifier, e.g. 1000 × 3 × 1.0 = 3000.
            action.setText(R.string.terminateContract);
            action.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    final Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_are_you_sure);
                    ((TextView)dialog.findViewById(R.id.content)).setText(String.format(getContext().getString(R.string.areYouSureYouWantToTerminateContract), MoneyHelper.format((int) (employee.getMonthlySalary() * 3L * modifier), currency)));
                    Button yes = ((Button)dialog.findViewById(R.id.yes));

                    yes.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The penalty is booked unscaled and negative under the
                            // "contractTerminatePenalty" key with the current game date: a salary
                            // of 1000 books -3000. It is added before the employee is removed.
                            ud.getFinances().add(new FinanceItem(ud.getTime().getCurrentDateString(), -(employee.getMonthlySalary() * 3L), "contractTerminatePenalty"));
                            ud.getClubStaff().terminateContractWithEmployee(employee);
                            // Raised only after a confirmed termination; choosing no leaves the
                            // flag and staff unchanged.
                            initLists = true;
                            dialog.dismiss();
                            EmployeeInfoDialog.this.dismiss();
                        }
                    });
                    Button no = ((Button)dialog.findViewById(R.id.no));
                    no.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            });
        }
    }

    /**
     * Read by the opener after dismissal: true means a hire or termination took place and staff
     * views should be rebuilt.
     */
    public boolean initLists()
    {
        return initLists;
    }
}
