/*
 * A bare pair of a cp id string and an int broker code, with no methods.
 */
package com.quadetec.android.quadetec.data.order;

class CaKey {
    String cpId;
    int brokerId; //券商Code
}
