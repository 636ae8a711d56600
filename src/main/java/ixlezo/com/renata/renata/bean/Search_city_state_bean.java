package ixlezo.com.renata.renata.bean;

/**
 * A state or a city. toString gives the name, which ArrayAdapter filters and shows.
 */
public class Search_city_state_bean {
    private final String id;
    private final String name;

    public Search_city_state_bean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
