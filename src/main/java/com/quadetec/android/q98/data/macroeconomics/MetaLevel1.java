/*
 * Level-one metadata node holding its id, its name and the MetaLevel2 groups parsed under it.
 */
package com.quadetec.android.q98.data.macroeconomics;

import java.util.ArrayList;

class MetaLevel1 {
    // indent level 1
    final MetaData owner;
    String id;
    String name;
    ArrayList level2Items;

    MetaLevel1(MetaData owner) {
        this.owner = owner;
        id = "";
        name = "";
        level2Items = new ArrayList();
    }
}
