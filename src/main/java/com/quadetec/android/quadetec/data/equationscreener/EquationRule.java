/*
 * Holds one rule's count, description, position, label, step and item list, tied to the
 * EquationTagManager given at construction; callers fill it through the setters and read it back
 * through the getters.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import java.util.ArrayList;
import java.util.List;

public class EquationRule {
    public int count;
    public String description;
    public int position;
    public String label;
    public int step;
    public List item;
    /**
     * Fixed at construction and package-private, so only code in this package can reach the owning
     * manager.
     */
    final EquationTagManager owner;

    public EquationRule(EquationTagManager owner) {
        super();
        this.owner = owner;
        // Step reads -1 until setStep is called.
        this.step = -1;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItems(List item) {
        // Stores a copy, so later changes to the caller's list do not reach this rule; a null list
        // makes the ArrayList constructor throw NullPointerException.
        this.item = new ArrayList(item);
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getPosition() {
        return this.position;
    }

    public int getCount() {
        return this.count;
    }

    public String getLabel() {
        return this.label;
    }

    public String getDescription() {
        return this.description;
    }

    public List getItems() {
        // Returns the stored copy itself, so changes made through the returned list alter this
        // rule's items.
        return this.item;
    }

    public int getStep() {
        return this.step;
    }
}
