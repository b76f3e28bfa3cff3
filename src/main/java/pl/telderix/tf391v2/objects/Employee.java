package pl.telderix.tf391v2.objects;

import java.io.Serializable;

import pl.telderix.tf391v2.enums.EmployeeType;

/**
 * A member of the club staff or a candidate for a job. Scouts and youth trainers are its
 * subclasses. Staff lists find people by identity, so equals is not overridden.
 */
public class Employee implements Serializable {

    private static final long serialVersionUID = -3650912378450317251L;

    String name;
    byte experience;
    private byte age;
    private Country nationality;
    private EmployeeType type;
    private long monthlySalary;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte getAge() {
        return age;
    }

    public void setAge(byte age) {
        this.age = age;
    }

    public byte getExperience() {
        return experience;
    }

    public void setExperience(byte experience) {
        this.experience = experience;
    }

    public Country getNationality() {
        return nationality;
    }

    public void setNationality(Country nationality) {
        this.nationality = nationality;
    }

    public EmployeeType getType() {
        return type;
    }

    public void setType(EmployeeType type) {
        this.type = type;
    }

    public long getMonthlySalary() {
        return monthlySalary;
    }

    public void setMonthlySalary(long monthlySalary) {
        this.monthlySalary = monthlySalary;
    }
}
