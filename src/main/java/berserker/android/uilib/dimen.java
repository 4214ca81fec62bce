package berserker.android.uilib;

public final class dimen
{
  public static final int abs__search_view_text_min_width = 2131492875;
  public static final int small_margin = 2131492885;
  public static final int small_text = 2131492890;
  public static final int large_text = 2131492888;
  public static final int supertoast_textview_y_padding = 2131492907;
  public static final int abs__action_bar_subtitle_text_size = 2131492868;
  public static final int supertoast_drawable_padding = 2131492905;
  public static final int superbuttontoast_textview_x_padding = 2131492913;
  public static final int fab_size_normal;
  public static final int large_margin = 2131492883;
  public static final int abs__action_bar_subtitle_top_margin = 2131492869;
  public static final int abs__search_view_preferred_width = 2131492876;
  public static final int fab_mini_shadow_size;
  public static final int medium_text = 2131492889;
  public static final int medium_margin = 2131492884;
  public static final int textview_padding = 2131492904;
  public static final int tiny_margin = 2131492886;
  public static final int preference_widget_width = 2131492922;
  public static final int preference_item_padding_side = 2131492919;
  public static final int abs__action_bar_subtitle_bottom_margin = 2131492870;
  public static final int abs__dialog_min_width_major = 2131492877;
  public static final int very_small_icon_size = 2131492893;
  public static final int superbuttontoast_divider_width = 2131492916;
  public static final int large_padding = 2131492879;
  public static final int preference_icon_minWidth = 2131492921;
  public static final int superbuttontoast_button_x_padding = 2131492917;
  public static final int abs__dropdownitem_text_padding_left = 2131492872;
  public static final int half_icon_size = 2131492896;
  public static final int superprogresstoast_progressbar_width = 2131492909;
  public static final int fab_size_mini;
  public static final int superbuttontoast_divider_y_margin = 2131492915;
  public static final int abs__dropdownitem_text_padding_right = 2131492873;
  public static final int abs__action_bar_icon_vertical_padding = 2131492866;
  public static final int medium_padding = 2131492880;
  public static final int toast_sidemargin = 2131492903;
  public static final int fab_shadow_size;
  public static final int icon_size = 2131492895;
  public static final int tiny_padding = 2131492882;
  public static final int superprogresstoast_progressbar_x_padding = 2131492910;
  public static final int superprogresstoast_progressbar_margin = 2131492908;
  public static final int supertoast_textview_x_padding = 2131492906;
  public static final int preference_item_padding_inner = 2131492920;
  public static final int toast_yoffset = 2131492902;
  public static final int superbuttontoast_buttondrawable_padding = 2131492918;
  public static final int small_icon_size = 2131492894;
  public static final int superbuttontoast_textview_y_padding = 2131492914;
  public static final int abs__config_prefDialogWidth = 2131492864;
  public static final int superbuttontoast_layoutmargin_x = 2131492912;
  public static final int abs__dropdownitem_icon_width = 2131492874;
  public static final int abs__action_bar_title_text_size = 2131492867;
  public static final int small_padding = 2131492881;
  public static final int abs__dialog_min_width_minor = 2131492878;
  public static final int superbuttontoast_layoutmargin_y = 2131492911;
  public static final int tiny_text = 2131492892;
  public static final int min_button_width = 2131492897;
  public static final int verysmall_text = 2131492891;
  public static final int abs__action_button_min_width = 2131492871;
  public static final int verylarge_text = 2131492887;
  public static final int abs__action_bar_default_height = 2131492865;

  static
  {
     fab_size_normal = 2131492898;
     fab_size_mini = 2131492899;
     fab_shadow_size = 2131492900;
     fab_mini_shadow_size = 2131492901;
  }
}
