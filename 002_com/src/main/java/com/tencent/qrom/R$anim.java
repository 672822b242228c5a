/*
 * Holds integer identifiers for animation resources, one public static final int per resource, so
 * code can name an animation by a constant instead of a raw number. The class keeps no state and
 * has no behaviour; callers read a field and pass the value to whatever resource lookup they use.
 * Every value shares the upper half 0x7A04, and the lower halves run without gaps.
 */
package com.tencent.qrom;

/**
 * Because this is a top-level class whose name contains a dollar sign, source refers to it as
 * R$anim, for example R$anim.fade_in; R itself declares no members.
 */
public final class R$anim
{

    /**
     * Each field is a compile-time constant, so javac copies its value into every class that reads
     * it, and changing a value here leaves already compiled callers holding the old number until
     * they are recompiled.
     */
    public static final int accelerate_decelerate_interpolator = 0x7A040000;
    public static final int accelerate_interpolator = 0x7A040001;
    public static final int activity_close_enter = 0x7A040002;
    public static final int activity_close_exit = 0x7A040003;
    public static final int activity_open_enter = 0x7A040004;
    public static final int activity_open_exit = 0x7A040005;
    public static final int anticipate_interpolator = 0x7A040006;
    public static final int anticipate_overshoot_interpolator = 0x7A040007;
    public static final int app_starting_exit = 0x7A040008;
    public static final int bottom_dialog_enter = 0x7A040009;
    public static final int bottom_dialog_exit = 0x7A04000A;
    public static final int bounce_interpolator = 0x7A04000B;
    public static final int cycle_interpolator = 0x7A04000C;
    public static final int decelerate_interpolator = 0x7A04000D;
    public static final int dialog_enter = 0x7A04000E;
    public static final int dialog_exit = 0x7A04000F;
    /**
     * The lower half grows by one per field in name order, so fade_in at 0x0010 is index 16, with
     * fade_out at 0x0011 and fast_fade_in at 0x0012 after it.
     */
    public static final int fade_in = 0x7A040010;
    public static final int fade_out = 0x7A040011;
    public static final int fast_fade_in = 0x7A040012;
    public static final int fast_fade_out = 0x7A040013;
    public static final int floatview_grow_fade_in = 0x7A040014;
    public static final int floatview_grow_fade_in_from_bottom = 0x7A040015;
    public static final int floatview_shrink_fade_out = 0x7A040016;
    public static final int floatview_shrink_fade_out_from_bottom = 0x7A040017;
    public static final int grow_fade_in = 0x7A040018;
    public static final int grow_fade_in_center = 0x7A040019;
    public static final int grow_fade_in_from_bottom = 0x7A04001A;
    public static final int grow_fade_in_from_left = 0x7A04001B;
    public static final int input_method_enter = 0x7A04001C;
    public static final int input_method_exit = 0x7A04001D;
    public static final int input_method_extract_enter = 0x7A04001E;
    public static final int input_method_extract_exit = 0x7A04001F;
    public static final int input_method_fancy_enter = 0x7A040020;
    public static final int input_method_fancy_exit = 0x7A040021;
    /**
     * Each field has its own lower half, so code that compares or switches on an identifier can
     * tell every name here apart.
     */
    public static final int linear_interpolator = 0x7A040022;
    public static final int lock_screen_behind_enter = 0x7A040023;
    public static final int lock_screen_enter = 0x7A040024;
    public static final int lock_screen_exit = 0x7A040025;
    public static final int options_panel_enter = 0x7A040026;
    public static final int options_panel_exit = 0x7A040027;
    public static final int overshoot_interpolator = 0x7A040028;
    public static final int push_down_in = 0x7A040029;
    public static final int push_down_in_no_alpha = 0x7A04002A;
    public static final int push_down_out = 0x7A04002B;
    public static final int push_down_out_no_alpha = 0x7A04002C;
    public static final int push_up_in = 0x7A04002D;
    public static final int push_up_out = 0x7A04002E;
    public static final int recent_enter = 0x7A04002F;
    public static final int recent_exit = 0x7A040030;
    /**
     * The screen rotation entries come in enter and exit pairs on adjacent values, such as 0x0031
     * and 0x0032 for the 0 pair, but nothing in the class links a pair, so code needing both must
     * name both fields.
     */
    public static final int screen_rotate_0_enter = 0x7A040031;
    public static final int screen_rotate_0_exit = 0x7A040032;
    public static final int screen_rotate_180_enter = 0x7A040033;
    public static final int screen_rotate_180_exit = 0x7A040034;
    public static final int screen_rotate_minus_90_enter = 0x7A040035;
    public static final int screen_rotate_minus_90_exit = 0x7A040036;
    public static final int screen_rotate_plus_90_enter = 0x7A040037;
    public static final int screen_rotate_plus_90_exit = 0x7A040038;
    public static final int search_bar_enter = 0x7A040039;
    public static final int search_bar_exit = 0x7A04003A;
    public static final int shrink_fade_out = 0x7A04003B;
    public static final int shrink_fade_out_center = 0x7A04003C;
    public static final int shrink_fade_out_from_bottom = 0x7A04003D;
    public static final int shrink_fade_out_from_left = 0x7A04003E;
    public static final int slide_in_child_bottom = 0x7A04003F;
    public static final int slide_in_left = 0x7A040040;
    public static final int slide_in_right = 0x7A040041;
    public static final int slide_in_up = 0x7A040042;
    public static final int slide_out_down = 0x7A040043;
    public static final int slide_out_left = 0x7A040044;
    public static final int slide_out_right = 0x7A040045;
    public static final int submenu_enter = 0x7A040046;
    public static final int submenu_exit = 0x7A040047;
    public static final int task_close_enter = 0x7A040048;
    public static final int task_close_exit = 0x7A040049;
    public static final int task_open_enter = 0x7A04004A;
    public static final int task_open_exit = 0x7A04004B;
    public static final int toast_enter = 0x7A04004C;
    public static final int toast_exit = 0x7A04004D;
    public static final int toast_view_enter = 0x7A04004E;
    public static final int toast_view_exit = 0x7A04004F;
    public static final int translucent_enter = 0x7A040050;
    public static final int translucent_exit = 0x7A040051;
    public static final int wallpaper_close_enter = 0x7A040052;
    public static final int wallpaper_close_exit = 0x7A040053;
    public static final int wallpaper_enter = 0x7A040054;
    public static final int wallpaper_exit = 0x7A040055;
    public static final int wallpaper_intra_close_enter = 0x7A040056;
    public static final int wallpaper_intra_close_exit = 0x7A040057;
    public static final int wallpaper_intra_open_enter = 0x7A040058;
    public static final int wallpaper_intra_open_exit = 0x7A040059;
    public static final int wallpaper_open_enter = 0x7A04005A;
    public static final int wallpaper_open_exit = 0x7A04005B;
    /**
     * This is the highest value; its lower half 0x005C is 92, so counting from zero the class
     * holds 93 identifiers.
     */
    public static final int window_move_from_decor = 0x7A04005C;

    /**
     * The constructor builds an object with no fields of its own, and since the constants are
     * static, callers never need an instance.
     */
    public R$anim()
    {
    }
}
