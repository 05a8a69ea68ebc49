// Stand-in for the Facebook Android SDK 3.x (com.facebook.model.GraphUser): the user's properties as a map.
package com.facebook.model;

import java.util.HashMap;
import java.util.Map;

public class GraphUser {
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public Map<String, Object> asMap() {
        return properties;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public String getId() { return (String) properties.get("id"); }
    public String getName() { return (String) properties.get("name"); }
}
