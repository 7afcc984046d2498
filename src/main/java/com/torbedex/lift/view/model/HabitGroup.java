/*
 * Holds a named group of habits as an ordered list of habit ids, which can be refilled from the
 * keys of an id map.
 */
package com.torbedex.lift.view.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HabitGroup implements Serializable {
    public ArrayList<String> habitIds;
    public String name;

    public HabitGroup() {
        habitIds = new ArrayList<String>();
    }

    /**
     * A null map leaves the ids as they were; otherwise the ids become the map's keys in HashMap
     * iteration order.
     */
    public void fillFromMap(HashMap<String, Integer> ids) {
        if (ids == null) {
            return;
        }
        habitIds.clear();
        Iterator<Map.Entry<String, Integer>> iter = ids.entrySet().iterator();
        while (iter.hasNext()) {
            habitIds.add(iter.next().getKey());
        }
    }
}
// Local Variables:
// mode: java-mode
// c-basic-offset: 4
// tab-width: 4
// End:
