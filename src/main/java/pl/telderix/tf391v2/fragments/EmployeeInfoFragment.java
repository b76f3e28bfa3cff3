/*
 * Holds an Employee and a toHire flag given to the constructor, inflates the employee info layout
 * and passes it to initView.
 */
package pl.telderix.tf391v2.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.objects.Employee;

public class EmployeeInfoFragment extends Fragment
{
    Employee employee;
    boolean toHire;

    public EmployeeInfoFragment(Employee employee, boolean toHire)
    {
        this.employee = employee;
        this.toHire = toHire;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_employee_info, container, false);
        initView(view);
        return view;
    }
    void initView(View view)
    {

    }
}
