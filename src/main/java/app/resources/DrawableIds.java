/*
 * Assigns a fixed int to each name, mixing fields given a constant in the declaration with a
 * larger set of blank finals that the static block fills in. Inline fields are compile-time
 * constants that are copied into callers when the callers are compiled. The static-block fields
 * are read from this class at run time, and the first such read initializes the class. From the
 * first field through abc_vector_test the values run without a break from 2131099672 to
 * 2131099757, one per field in declaration order, whichever kind each field is. For example,
 * inline 2131099673 is followed by 2131099674 to 2131099676 from the static block and then inline
 * 2131099677.
 */
package app.resources;

public final class DrawableIds 
{
	/**
	 * First field declared; the static block gives it 2131099672, one below the first inline
	 * value.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha;
	
	public final static int abc_action_bar_item_background_material = 2131099673;
	/**
	 * Uses the same modifiers as its inline neighbour but has no initializer, so it is a blank
	 * final set in the static block to 2131099674 and is not a compile-time constant. Only the
	 * presence of an initializer decides which kind a field is.
	 */
	public final static int abc_btn_borderless_material;
	public final static int abc_btn_check_material;
	public final static int abc_btn_check_material_anim;
	
	public final static int abc_btn_check_to_on_mtrl_000 = 2131099677;
	public final static int abc_btn_check_to_on_mtrl_015 = 2131099678;
	/**
	 * The four blank finals from here through the radio anim field take 2131099679 to 2131099682,
	 * and the inline run restarts at 2131099683.
	 */
	public final static int abc_btn_colored_material;
	public final static int abc_btn_default_mtrl_shape;
	public final static int abc_btn_radio_material;
	public final static int abc_btn_radio_material_anim;
	public final static int abc_btn_radio_to_on_mtrl_000 = 2131099683;
	public final static int abc_btn_radio_to_on_mtrl_015 = 2131099684;
	public final static int abc_btn_switch_to_on_mtrl_00001 = 2131099685;
	public final static int abc_btn_switch_to_on_mtrl_00012 = 2131099686;
	
	/**
	 * Three blank finals, 2131099687 to 2131099689, sit between the switch frame at 2131099686 and
	 * the control background at 2131099690.
	 */
	public final static int abc_cab_background_internal_bg;
	public final static int abc_cab_background_top_material;
	public static final int abc_cab_background_top_mtrl_alpha;
	
	public final static int abc_control_background_material = 2131099690;
	public final static int abc_dialog_material_background;
	public final static int abc_edit_text_material;
	public final static int abc_ic_ab_back_material;
	public final static int abc_ic_arrow_drop_right_black_24dp = 2131099694;
	public final static int abc_ic_clear_material = 2131099695;
	/**
	 * The static block assigns 2131099696, between the clear icon at 2131099695 and the go-search
	 * icon at 2131099697.
	 */
	public static final int abc_ic_commit_search_api_mtrl_alpha;
	
	public final static int abc_ic_go_search_api_material = 2131099697;
	/**
	 * The two kinds alternate in this group. Copy and cut get 2131099698 and 2131099699 from the
	 * static block, overflow is inline at 2131099700, and paste, select-all and share get
	 * 2131099701 to 2131099703 from the static block.
	 */
	public static final int abc_ic_menu_copy_mtrl_am_alpha;
	public static final int abc_ic_menu_cut_mtrl_alpha;
	public final static int abc_ic_menu_overflow_material = 2131099700;
	public static final int abc_ic_menu_paste_mtrl_am_alpha;
	public static final int abc_ic_menu_selectall_mtrl_alpha;
	public static final int abc_ic_menu_share_mtrl_alpha;
	public final static int abc_ic_search_api_material = 2131099704;
	public final static int abc_ic_star_black_16dp = 2131099705;
	public final static int abc_ic_star_black_36dp = 2131099706;
	public final static int abc_ic_star_black_48dp = 2131099707;
	public final static int abc_ic_star_half_black_16dp = 2131099708;
	public final static int abc_ic_star_half_black_36dp = 2131099709;
	public final static int abc_ic_star_half_black_48dp = 2131099710;
	public final static int abc_ic_voice_search_api_material = 2131099711;
	
	public final static int abc_item_background_holo_dark = 2131099712;
	public final static int abc_item_background_holo_light = 2131099713;
	public final static int abc_list_divider_material = 2131099714;
	/**
	 * The only static-block field among the list drawables, at 2131099715; the inline neighbours
	 * on either side hold 2131099714 and 2131099716.
	 */
	public static final int abc_list_divider_mtrl_alpha;
	
	public final static int abc_list_focused_holo = 2131099716;
	public final static int abc_list_longpressed_holo = 2131099717;
	public final static int abc_list_pressed_holo_dark = 2131099718;
	public final static int abc_list_pressed_holo_light = 2131099719;
	public final static int abc_list_selector_background_transition_holo_dark = 2131099720;
	public final static int abc_list_selector_background_transition_holo_light = 2131099721;
	public final static int abc_list_selector_disabled_holo_dark = 2131099722;
	public final static int abc_list_selector_disabled_holo_light = 2131099723;
	public final static int abc_list_selector_holo_dark = 2131099724;
	public final static int abc_list_selector_holo_light = 2131099725;
	
	/**
	 * These two take 2131099726 and 2131099727, and the three rating bar fields below them take
	 * 2131099728 to 2131099730, all from the static block.
	 */
	public static final int abc_menu_hardkey_panel_mtrl_mult;
	public static final int abc_popup_background_mtrl_mult;
	
	public final static int abc_ratingbar_indicator_material;
	public final static int abc_ratingbar_material;
	public final static int abc_ratingbar_small_material;
	/**
	 * Inline 2131099731 directly follows 2131099730, which the static block gives to the small
	 * rating bar field.
	 */
	public final static int abc_scrubber_control_off_mtrl_alpha = 2131099731;
	
	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131099732;
	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131099733;
	public final static int abc_scrubber_primary_mtrl_alpha = 2131099734;
	public final static int abc_scrubber_track_mtrl_alpha = 2131099735;
	/**
	 * The four seekbar and spinner fields here are blank finals set to 2131099736 through
	 * 2131099739, after the inline track at 2131099735.
	 */
	public final static int abc_seekbar_thumb_material;
	public final static int abc_seekbar_tick_mark_material;
	public final static int abc_seekbar_track_material;
	public static final int abc_spinner_mtrl_am_alpha;
	
	public final static int abc_spinner_textfield_background_material;
	public final static int abc_switch_thumb_material;
	public static final int abc_switch_track_mtrl_alpha;
	public final static int abc_tab_indicator_material;
	/**
	 * Inline 2131099744 sits between the tab indicator at 2131099743 and the text cursor at
	 * 2131099745, both of which the static block sets.
	 */
	public final static int abc_tab_indicator_mtrl_alpha = 2131099744;
	
	/**
	 * Every entry from here through the search-material field is a blank final, numbered
	 * 2131099745 to 2131099756. The inline abc_vector_test that follows them takes 2131099757 and
	 * ends the unbroken run.
	 */
	public final static int abc_text_cursor_material;
	public final static int abc_text_select_handle_left_mtrl_dark;
	public final static int abc_text_select_handle_left_mtrl_light;
	public final static int abc_text_select_handle_middle_mtrl_dark;
	public final static int abc_text_select_handle_middle_mtrl_light;
	public final static int abc_text_select_handle_right_mtrl_dark;
	public final static int abc_text_select_handle_right_mtrl_light;
	public final static int abc_textfield_activated_mtrl_alpha;
	public final static int abc_textfield_default_mtrl_alpha;
	public final static int abc_textfield_search_activated_mtrl_alpha;
	public final static int abc_textfield_search_default_mtrl_alpha;
	public final static int abc_textfield_search_material;
	public final static int abc_vector_test = 2131099757;
	
	/**
	 * The numbers jump from 2131099757 to 2131099786, so the 28 values between them map to no
	 * field in this class.
	 */
	public final static int btn_checkbox_checked_mtrl = 2131099786;
	public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131099787;
	public final static int btn_checkbox_unchecked_mtrl = 2131099788;
	public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131099789;
	public final static int btn_radio_off_mtrl = 2131099790;
	public final static int btn_radio_off_to_on_mtrl_animation = 2131099791;
	public final static int btn_radio_on_mtrl = 2131099792;
	public final static int btn_radio_on_to_off_mtrl_animation = 2131099793;
	
	/**
	 * Another jump, from 2131099793 to 2131099881, leaves 87 values unused here before the
	 * notification group.
	 */
	public final static int notification_action_background = 2131099881;
	public final static int notification_bg = 2131099882;
	public final static int notification_bg_low = 2131099883;
	public final static int notification_bg_low_normal = 2131099884;
	public final static int notification_bg_low_pressed = 2131099885;
	public final static int notification_bg_normal = 2131099886;
	public final static int notification_bg_normal_pressed = 2131099887;
	public final static int notification_icon_background = 2131099888;
	public final static int notification_template_icon_bg = 2131099889;
	public final static int notification_template_icon_low_bg = 2131099890;
	public final static int notification_tile_bg = 2131099891;
	public final static int notify_panel_notification_icon_bg = 2131099892;
	/**
	 * The last jump, from 2131099892 to 2131100003, gives the two tooltip frames the highest
	 * values in the class.
	 */
	public final static int tooltip_frame_dark = 2131100003;
	public final static int tooltip_frame_light = 2131100004;

	/**
	 * Runs once at class initialization and assigns each of the 46 blank finals exactly once. A
	 * new blank final needs its assignment added here, and a second assignment to the same field
	 * is a compile error.
	 */
	static
	{
		// The assignments keep declaration order, so the values only rise from top to bottom.
		abc_ab_share_pack_mtrl_alpha = 2131099672;
		abc_btn_borderless_material = 2131099674;
		abc_btn_check_material = 2131099675;
		abc_btn_check_material_anim = 2131099676;
		abc_btn_colored_material = 2131099679;
		abc_btn_default_mtrl_shape = 2131099680;
		abc_btn_radio_material = 2131099681;
		abc_btn_radio_material_anim = 2131099682;
		abc_cab_background_internal_bg = 2131099687;
		abc_cab_background_top_material = 2131099688;
		abc_cab_background_top_mtrl_alpha = 2131099689;
		abc_dialog_material_background = 2131099691;
		abc_edit_text_material = 2131099692;
		abc_ic_ab_back_material = 2131099693;
		abc_ic_commit_search_api_mtrl_alpha = 2131099696;
		abc_ic_menu_copy_mtrl_am_alpha = 2131099698;
		abc_ic_menu_cut_mtrl_alpha = 2131099699;
		abc_ic_menu_paste_mtrl_am_alpha = 2131099701;
		abc_ic_menu_selectall_mtrl_alpha = 2131099702;
		abc_ic_menu_share_mtrl_alpha = 2131099703;
		abc_list_divider_mtrl_alpha = 2131099715;
		abc_menu_hardkey_panel_mtrl_mult = 2131099726;
		abc_popup_background_mtrl_mult = 2131099727;
		abc_ratingbar_indicator_material = 2131099728;
		abc_ratingbar_material = 2131099729;
		abc_ratingbar_small_material = 2131099730;
		abc_seekbar_thumb_material = 2131099736;
		abc_seekbar_tick_mark_material = 2131099737;
		abc_seekbar_track_material = 2131099738;
		abc_spinner_mtrl_am_alpha = 2131099739;
		abc_spinner_textfield_background_material = 2131099740;
		abc_switch_thumb_material = 2131099741;
		abc_switch_track_mtrl_alpha = 2131099742;
		abc_tab_indicator_material = 2131099743;
		abc_text_cursor_material = 2131099745;
		abc_text_select_handle_left_mtrl_dark = 2131099746;
		abc_text_select_handle_left_mtrl_light = 2131099747;
		abc_text_select_handle_middle_mtrl_dark = 2131099748;
		abc_text_select_handle_middle_mtrl_light = 2131099749;
		abc_text_select_handle_right_mtrl_dark = 2131099750;
		abc_text_select_handle_right_mtrl_light = 2131099751;
		abc_textfield_activated_mtrl_alpha = 2131099752;
		abc_textfield_default_mtrl_alpha = 2131099753;
		abc_textfield_search_activated_mtrl_alpha = 2131099754;
		abc_textfield_search_default_mtrl_alpha = 2131099755;
		// Last assignment, 2131099756; once it completes, every field in the class holds its final
		// value for any later read.
		abc_textfield_search_material = 2131099756;
	}
}
