/*
 * Holds a fixed table of named int constants, grouped by name prefix, that callers only read and
 * nothing computes or changes. Most are compile-time constants set where they are declared. Three
 * are blank finals assigned once in the static initializer, so their values exist only after the
 * class has initialized.
 */
package app.resources;

/**
 * Declared final, so it cannot be subclassed. Every member is static.
 */
public final class DimenRes {

    public static final int compat_button_inset_horizontal_material=2131165325;
    public static final int compat_button_inset_vertical_material=2131165326;
    public static final int compat_button_padding_horizontal_material=2131165327;
    public static final int compat_button_padding_vertical_material=2131165328;
    public static final int compat_control_corner_material=2131165329;
    public static final int compat_notification_large_icon_max_height=2131165330;
    public static final int compat_notification_large_icon_max_width=2131165331;
    /**
     * Blank final: unlike the fields set inline, this is not a compile-time constant. Other
     * classes read it at run time instead of copying it in, and it cannot serve as a switch case
     * label.
     */
    public static final int fastscroll_default_thickness;
    public static final int fastscroll_margin;
    public static final int fastscroll_minimum_range;
    /**
     * Within each name group the values are consecutive (for example 2131165426 to 2131165428),
     * and no two fields share a value.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame=2131165426;
    public static final int item_touch_helper_swipe_escape_max_velocity=2131165427;
    public static final int item_touch_helper_swipe_escape_velocity=2131165428;
    public static final int notification_action_icon_size=2131165492;
    public static final int notification_action_text_size=2131165493;
    public static final int notification_big_circle_margin=2131165494;
    public static final int notification_content_margin_start=2131165495;
    public static final int notification_large_icon_height=2131165496;
    public static final int notification_large_icon_width=2131165497;
    public static final int notification_main_column_padding_top=2131165498;
    public static final int notification_media_narrow_margin=2131165499;
    public static final int notification_right_icon_size=2131165500;
    public static final int notification_right_side_padding_top=2131165501;
    public static final int notification_small_icon_background_padding=2131165502;
    public static final int notification_small_icon_size_as_large=2131165503;
    public static final int notification_subtext_size=2131165504;
    public static final int notification_top_pad=2131165506;
    public static final int notification_top_pad_large_text=2131165507;

    static {
        // Each blank final must be assigned exactly once here. Reading any of the three forces
        // this class to initialize first.
        fastscroll_default_thickness=2131165412;
        fastscroll_margin=2131165413;
        fastscroll_minimum_range=2131165414;
    }
}
