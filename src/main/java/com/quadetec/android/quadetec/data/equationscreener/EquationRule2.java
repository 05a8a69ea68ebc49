/*
 * Plain mutable record of a rule's type, parameter, name, description, unit, values, references
 * and flag, filled by EquationHelper.createRule.
 */
package com.quadetec.android.quadetec.data.equationscreener;

public class EquationRule2 {

        public int type;
        public int param;
        public String name;
        public String description;
        public int unit;
        public int[] values = new int[3];
        public int[] refs;
        public int flag;
        
        public EquationRule2() {
        }      
}
