/*
 * Level-two metadata node; each index adds its id, name and data type at the same position in the
 * three parallel lists and to the two id-keyed maps.
 */
package com.quadetec.android.q98.data.macroeconomics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class MetaLevel2 {
    // indent level 2
    final MetaData owner;
    public String id;
    public String name;
    /**
     * Keeps ids in parse order.
     */
    public LinkedHashMap namesById;
    public HashMap dataTypesById;
    public ArrayList dataTypes;
    public ArrayList names;
    public ArrayList ids;
    public MetaLevel2(MetaData owner) {
        this.owner = owner;
        id = "";
        name = "";
        namesById = new LinkedHashMap();
        dataTypesById = new HashMap();
        dataTypes = new ArrayList();
        names = new ArrayList();
        ids = new ArrayList();
    }

}
