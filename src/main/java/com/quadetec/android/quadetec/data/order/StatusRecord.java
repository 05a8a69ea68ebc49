/*
 * Date and time from a status reply, with a flag that defaults to 1.
 */
package com.quadetec.android.quadetec.data.order;

public class StatusRecord {
    int date;
    int timeMinutes;
    int timeSeconds;
    ResultStatus status;
    int flag = 1;
}
