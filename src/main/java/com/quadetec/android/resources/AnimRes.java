/*
 * Gives names to nine animation resource IDs, held as compile-time int constants with consecutive
 * values, so callers can refer to each animation by name.
 */
package com.quadetec.android.resources;

public final class AnimRes {

    public static final int cycle = 2130968576;
    public static final int fade_in = 2130968577;
    public static final int fade_out = 2130968578;
    public static final int no_anim = 2130968579;
    public static final int push_left_in = 2130968580;
    public static final int push_right_in = 2130968581;
    public static final int shake = 2130968582;
    public static final int zoom_enter = 2130968583;
    public static final int zoom_exit = 2130968584;

}
