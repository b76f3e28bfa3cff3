package pl.telderix.tf391v2.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A region of the world: a continent or a smaller zone inside one. Its code doubles as a string
 * resource name.
 */
public class Zone implements Serializable {

    private static final long serialVersionUID = 4318752796511042339L;

    private String code;
    private int id;
    private List<Country> countries = new ArrayList<>();

    public Zone(String code, int id) {
        this.code = code;
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public List<Country> getCountries() {
        return countries;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }
}
