/*
 * Holds a flat table of named int constants that other code reads by field name; there are no
 * methods and nothing changes after class initialization. Two kinds of field sit side by side.
 * Most get their value in the declaration, which makes them compile-time constants that javac
 * copies into every class that uses them. Twelve are blank finals filled in by the static block at
 * the end and are read from this class at run time. Within each run the values climb by one in
 * declaration order, and the static block supplies the numbers that fill the holes between the
 * inline runs.
 */
package app.resources;

public final class DimenIds 
{
	/**
	 * A constant initializer makes this a constant variable, so a caller compiled against it keeps
	 * the literal 2131034115 in its own bytecode. Changing the number here has no effect on such a
	 * caller until that caller is recompiled too.
	 */
	public final static int abc_action_bar_content_inset_material = 2131034115;
	public final static int abc_action_bar_content_inset_with_nav = 2131034116;
	public final static int abc_action_bar_default_height_material = 2131034117;
	public final static int abc_action_bar_default_padding_end_material = 2131034118;
	public final static int abc_action_bar_default_padding_start_material = 2131034119;
	public final static int abc_action_bar_elevation_material = 2131034120;
	public final static int abc_action_bar_icon_vertical_padding_material = 2131034121;
	public final static int abc_action_bar_overflow_padding_end_material = 2131034122;
	public final static int abc_action_bar_overflow_padding_start_material = 2131034123;
	
	/**
	 * Blank final with no initializer, so the static block must assign it exactly once or the
	 * class does not compile. Its value is not a constant expression, so it cannot serve as a
	 * switch case label or an annotation value. Each read goes through this class, initializing it
	 * first if that has not happened yet.
	 */
	public static final int abc_action_bar_stacked_max_height;
	public static final int abc_action_bar_stacked_tab_max_width;
	
	/**
	 * The inline run resumes at 2131034126, one past 2131034125, which the static block gives to
	 * the field just above.
	 */
	public final static int abc_action_bar_subtitle_bottom_margin_material = 2131034126;
	public final static int abc_action_bar_subtitle_top_margin_material = 2131034127;
	public final static int abc_action_button_min_height_material = 2131034128;
	public final static int abc_action_button_min_width_material = 2131034129;
	public final static int abc_action_button_min_width_overflow_material = 2131034130;
	public final static int abc_alert_dialog_button_bar_height = 2131034131;
	public final static int abc_alert_dialog_button_dimen = 2131034132;
	public final static int abc_button_inset_horizontal_material = 2131034133;
	public final static int abc_button_inset_vertical_material = 2131034134;
	public final static int abc_button_padding_horizontal_material = 2131034135;
	public final static int abc_button_padding_vertical_material = 2131034136;
	
	/**
	 * The static block gives these two 2131034137 and 2131034138, closing the hole between
	 * 2131034136 above and 2131034139 below.
	 */
	public static final int abc_cascading_menus_min_smallest_width;
	public static final int abc_config_prefDialogWidth;
	
	/**
	 * Continues from 2131034136 on the last inline field, skipping the two numbers held by the
	 * blank finals between them.
	 */
	public final static int abc_control_corner_material = 2131034139;
	public final static int abc_control_inset_material = 2131034140;
	public final static int abc_control_padding_material = 2131034141;
	public final static int abc_dialog_corner_radius_material = 2131034142;
	public final static int abc_dialog_fixed_height_major = 2131034143;
	public final static int abc_dialog_fixed_height_minor = 2131034144;
	public final static int abc_dialog_fixed_width_major = 2131034145;
	public final static int abc_dialog_fixed_width_minor = 2131034146;
	public final static int abc_dialog_list_padding_bottom_no_buttons = 2131034147;
	public final static int abc_dialog_list_padding_top_no_title = 2131034148;
	public final static int abc_dialog_min_width_major = 2131034149;
	public final static int abc_dialog_min_width_minor = 2131034150;
	public final static int abc_dialog_padding_material = 2131034151;
	public final static int abc_dialog_padding_top_material = 2131034152;
	public final static int abc_dialog_title_divider_material = 2131034153;
	public final static int abc_disabled_alpha_material_dark = 2131034154;
	public final static int abc_disabled_alpha_material_light = 2131034155;
	
	/**
	 * The static block sets these to 2131034156 and 2131034157, between 2131034155 above and
	 * 2131034158 below.
	 */
	public static final int abc_dropdownitem_icon_width;
	public static final int abc_dropdownitem_text_padding_left;
	
	public final static int abc_dropdownitem_text_padding_right = 2131034158;
	public final static int abc_edit_text_inset_bottom_material = 2131034159;
	public final static int abc_edit_text_inset_horizontal_material = 2131034160;
	public final static int abc_edit_text_inset_top_material = 2131034161;
	public final static int abc_floating_window_z = 2131034162;
	public final static int abc_list_item_height_large_material = 2131034163;
	public final static int abc_list_item_height_material = 2131034164;
	public final static int abc_list_item_height_small_material = 2131034165;
	public final static int abc_list_item_padding_horizontal_material = 2131034166;
	public final static int abc_panel_menu_list_width = 2131034167;
	public final static int abc_progress_bar_height_material = 2131034168;

	/**
	 * The static block fills these with 2131034169 and 2131034170, so the inline run picks up at
	 * 2131034171 on the next field.
	 */
	public static final int abc_search_view_preferred_height;
	public static final int abc_search_view_preferred_width;
	
	public final static int abc_seekbar_track_background_height_material = 2131034171;
	public final static int abc_seekbar_track_progress_height_material = 2131034172;
	public final static int abc_select_dialog_padding_start_material = 2131034173;
	public final static int abc_switch_padding = 2131034174;
	public final static int abc_text_size_body_1_material = 2131034175;
	public final static int abc_text_size_body_2_material = 2131034176;
	public final static int abc_text_size_button_material = 2131034177;
	public final static int abc_text_size_caption_material = 2131034178;
	public final static int abc_text_size_display_1_material = 2131034179;
	public final static int abc_text_size_display_2_material = 2131034180;
	public final static int abc_text_size_display_3_material = 2131034181;
	public final static int abc_text_size_display_4_material = 2131034182;
	public final static int abc_text_size_headline_material = 2131034183;
	public final static int abc_text_size_large_material = 2131034184;
	public final static int abc_text_size_medium_material = 2131034185;
	public final static int abc_text_size_menu_header_material = 2131034186;
	public final static int abc_text_size_menu_material = 2131034187;
	public final static int abc_text_size_small_material = 2131034188;
	public final static int abc_text_size_subhead_material = 2131034189;
	public final static int abc_text_size_subtitle_material_toolbar = 2131034190;
	public final static int abc_text_size_title_material = 2131034191;
	public final static int abc_text_size_title_material_toolbar = 2131034192;
	
	/**
	 * The numbers jump here from 2131034192 to 2131034215, so the 22 values between them belong to
	 * no field in this class. Smaller jumps follow further down, such as 2131034223 to 2131034227
	 * and 2131034233 to 2131034238.
	 */
	public final static int compat_button_inset_horizontal_material = 2131034215;
	public final static int compat_button_inset_vertical_material = 2131034216;
	public final static int compat_button_padding_horizontal_material = 2131034217;
	public final static int compat_button_padding_vertical_material = 2131034218;
	public final static int compat_control_corner_material = 2131034219;
	public final static int compat_notification_large_icon_max_height = 2131034220;
	public final static int compat_notification_large_icon_max_width = 2131034221;
	public final static int disabled_alpha_material_dark = 2131034222;
	public final static int disabled_alpha_material_light = 2131034223;
	public final static int highlight_alpha_material_colored = 2131034227;
	public final static int highlight_alpha_material_dark = 2131034228;
	public final static int highlight_alpha_material_light = 2131034229;
	public final static int hint_alpha_material_dark = 2131034230;
	public final static int hint_alpha_material_light = 2131034231;
	public final static int hint_pressed_alpha_material_dark = 2131034232;
	public final static int hint_pressed_alpha_material_light = 2131034233;
	public final static int notification_action_icon_size = 2131034238;
	public final static int notification_action_text_size = 2131034239;
	public final static int notification_big_circle_margin = 2131034240;
	public final static int notification_content_margin_start = 2131034241;
	public final static int notification_large_icon_height = 2131034242;
	public final static int notification_large_icon_width = 2131034243;
	public final static int notification_main_column_padding_top = 2131034244;
	public final static int notification_media_narrow_margin = 2131034245;
	public final static int notification_right_icon_size = 2131034246;
	public final static int notification_right_side_padding_top = 2131034247;
	public final static int notification_small_icon_background_padding = 2131034248;
	public final static int notification_small_icon_size_as_large = 2131034249;
	public final static int notification_subtext_size = 2131034250;
	public final static int notification_top_pad = 2131034251;
	public final static int notification_top_pad_large_text = 2131034252;
	/**
	 * Another jump, from 2131034252 to 2131034265, separates this group from the one above.
	 */
	public final static int tooltip_corner_radius = 2131034265;
	public final static int tooltip_horizontal_padding = 2131034266;
	public final static int tooltip_margin = 2131034267;
	
	/**
	 * Static-block and inline fields interleave here. 2131034268 and 2131034269 come from the
	 * static block, 2131034270 is set inline on the field that follows, and 2131034271 and
	 * 2131034272 come from the static block again.
	 */
	public static final int tooltip_precise_anchor_extra_offset;
	public static final int tooltip_precise_anchor_threshold;
	/**
	 * Written as "public static final" rather than "public final static", but modifier order has
	 * no effect. Because it has an initializer, it is a compile-time constant like the other
	 * inline fields.
	 */
	public static final int tooltip_vertical_padding = 2131034270;
	public static final int tooltip_y_offset_non_touch;
	public static final int tooltip_y_offset_touch;

	/**
	 * Runs once, when the class is initialized and before any read of a blank final can complete.
	 * It assigns each of the twelve blank finals exactly once. Adding a blank final without an
	 * assignment here, or assigning one twice, is a compile error.
	 */
	static
	{
		// The assignments follow declaration order, so the values rise from top to bottom; no
		// field reads another, so their order here does not change any result.
		abc_action_bar_stacked_max_height = 2131034124;
		abc_action_bar_stacked_tab_max_width = 2131034125;
		abc_cascading_menus_min_smallest_width = 2131034137;
		abc_config_prefDialogWidth = 2131034138;
		abc_dropdownitem_icon_width = 2131034156;
		abc_dropdownitem_text_padding_left = 2131034157;
		abc_search_view_preferred_height = 2131034169;
		abc_search_view_preferred_width = 2131034170;
		tooltip_precise_anchor_extra_offset = 2131034268;
		tooltip_precise_anchor_threshold = 2131034269;
		// The last two assignments give the largest numbers in the class, 2131034271 and
		// 2131034272. After this every field has its final value.
		tooltip_y_offset_non_touch = 2131034271;
		tooltip_y_offset_touch = 2131034272;
	}
}
