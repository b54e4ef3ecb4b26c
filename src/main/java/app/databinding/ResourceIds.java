/*
 * Holds 781 named int constants and nothing else: no methods, no instance state, and no logic that
 * reads or changes them. Names run in character-code order with every upper-case name first, and
 * in that same order the values climb by exactly one from 2131296256 to 2131297036. So every value
 * is unique, and a name's value equals 2131296256 plus its zero-based position among the
 * declarations. No call order or setup is needed, because the values are fixed literals and
 * nothing here can change them.
 */
package app.databinding;

/**
 * Declared final, so it cannot be subclassed. Every member is a static final int with a literal
 * initializer, which makes each a compile-time constant. javac copies such a value straight into
 * every class that names it, so changing a number here leaves already compiled callers holding the
 * old number until they are recompiled too. The same property lets these names serve as case
 * labels in a switch statement, and because no two values are equal, such labels never collide.
 */
public final class ResourceIds {
  /**
   * Index 0 of the sequence and the lowest value. Worked check of the position rule: CENTER is the
   * fifth declaration, index 4, so 2131296256 + 4 = 2131296260, which is what it holds. Adding a
   * name in its sorted place while keeping this rule means shifting every later value up by one.
   * Otherwise the values stop matching the positions, and a gap or a duplicate appears.
   */
  public static final int AFRIKAANS = 2131296256;

  public static final int ALT = 2131296257;

  public static final int ARABIC = 2131296258;

  public static final int BENGALI = 2131296259;

  /**
   * Java identifiers are case-sensitive, so CENTER here and center further down are separate
   * fields with separate values, 2131296260 and 2131296456, 196 apart. Code that compares against
   * one will never match the other, and the two cannot be used interchangeably.
   */
  public static final int CENTER = 2131296260;

  public static final int CHINESE_SIMPLIFIED = 2131296261;

  public static final int CHINESE_TRADITIONAL = 2131296262;

  /**
   * Ordering goes by raw character code, not by words or meaning. CTRL follows CHINESE_TRADITIONAL
   * because at the second character 'T' comes after 'H', and CZECH follows CTRL because 'Z' comes
   * after 'T'. Neighbouring values therefore say nothing about related meaning.
   */
  public static final int CTRL = 2131296263;

  public static final int CZECH = 2131296264;

  public static final int DUTCH = 2131296265;

  public static final int ENGLISH = 2131296266;

  public static final int FARSI = 2131296267;

  /**
   * When one name is a prefix of another, the shorter one sorts first. So FIXED_LINE takes
   * 2131296268, and FIXED_LINE_OR_MOBILE, which only extends it, takes the very next value,
   * 2131296269.
   */
  public static final int FIXED_LINE = 2131296268;

  public static final int FIXED_LINE_OR_MOBILE = 2131296269;

  public static final int FRENCH = 2131296270;

  public static final int FUNCTION = 2131296271;

  public static final int GERMAN = 2131296272;

  public static final int GREEK = 2131296273;

  public static final int GUJARATI = 2131296274;

  public static final int HEBREW = 2131296275;

  public static final int HINDI = 2131296276;

  public static final int INDONESIA = 2131296277;

  public static final int ITALIAN = 2131296278;

  public static final int JAPANESE = 2131296279;

  public static final int KOREAN = 2131296280;

  public static final int LEFT = 2131296281;

  /**
   * The LOCALE_, NETWORK_ and SIM_ names combine the same few words in different orders. They are
   * laid out by string order, not as a grid. LOCALE_NETWORK (2131296282), LOCALE_NETWORK_SIM,
   * LOCALE_ONLY, LOCALE_SIM and LOCALE_SIM_NETWORK run consecutively up to 2131296286. META and
   * MOBILE then come before the NETWORK_ block starts at 2131296289. No arithmetic maps one word
   * order onto another, so each one has to be referred to by name.
   */
  public static final int LOCALE_NETWORK = 2131296282;

  public static final int LOCALE_NETWORK_SIM = 2131296283;

  public static final int LOCALE_ONLY = 2131296284;

  public static final int LOCALE_SIM = 2131296285;

  public static final int LOCALE_SIM_NETWORK = 2131296286;

  public static final int META = 2131296287;

  public static final int MOBILE = 2131296288;

  public static final int NETWORK_LOCALE = 2131296289;

  public static final int NETWORK_LOCALE_SIM = 2131296290;

  public static final int NETWORK_ONLY = 2131296291;

  public static final int NETWORK_SIM = 2131296292;

  public static final int NETWORK_SIM_LOCALE = 2131296293;

  public static final int PAGER = 2131296294;

  public static final int PERSONAL_NUMBER = 2131296295;

  public static final int POLISH = 2131296296;

  public static final int PORTUGUESE = 2131296297;

  public static final int PREMIUM_RATE = 2131296298;

  public static final int PUNJABI = 2131296299;

  public static final int RIGHT = 2131296300;

  public static final int RUSSIAN = 2131296301;

  public static final int SHARED_COST = 2131296302;

  public static final int SHIFT = 2131296303;

  /**
   * SIM_LOCALE starts its run at 2131296304, fifteen above NETWORK_LOCALE. SIM_ONLY closes the run
   * at 2131296308 because 'O' sorts after both 'L' and 'N'.
   */
  public static final int SIM_LOCALE = 2131296304;

  public static final int SIM_LOCALE_NETWORK = 2131296305;

  public static final int SIM_NETWORK = 2131296306;

  public static final int SIM_NETWORK_LOCALE = 2131296307;

  public static final int SIM_ONLY = 2131296308;

  public static final int SLOVAK = 2131296309;

  public static final int SPANISH = 2131296310;

  public static final int SWEDISH = 2131296311;

  public static final int SYM = 2131296312;

  public static final int TOLL_FREE = 2131296313;

  public static final int TURKISH = 2131296314;

  public static final int UAN = 2131296315;

  public static final int UKRAINIAN = 2131296316;

  public static final int UNKNOWN = 2131296317;

  public static final int UZBEK = 2131296318;

  public static final int VOICEMAIL = 2131296319;

  /**
   * Last upper-case name, at index 64, so the upper-case block has 65 entries. Every upper-case
   * letter has a lower character code than every lower-case letter, which is why this whole block
   * precedes all lower-case names whatever their spelling.
   */
  public static final int VOIP = 2131296320;

  /**
   * First lower-case name, at index 65, value 2131296321. After the shared accessibility_ prefix,
   * the 'a' of action comes before the 'c' of custom, so this sits ahead of the custom action
   * series.
   */
  public static final int accessibility_action_clickable_span = 2131296321;

  /**
   * The accessibility_custom_action_ series has 32 members, with suffixes 0 through 31, but the
   * values do not follow the numeric order of the suffix. Code therefore cannot compute a member's
   * constant as accessibility_custom_action_0 plus its number. For example, suffix 2 is not
   * 2131296322 + 2.
   */
  public static final int accessibility_custom_action_0 = 2131296322;

  public static final int accessibility_custom_action_1 = 2131296323;

  /**
   * Gets 2131296324, one above the _1 entry, because _1 is a prefix of it and '0' is the lowest
   * digit. The entries _11 through _19 follow before _2 does.
   */
  public static final int accessibility_custom_action_10 = 2131296324;

  public static final int accessibility_custom_action_11 = 2131296325;

  public static final int accessibility_custom_action_12 = 2131296326;

  public static final int accessibility_custom_action_13 = 2131296327;

  public static final int accessibility_custom_action_14 = 2131296328;

  public static final int accessibility_custom_action_15 = 2131296329;

  public static final int accessibility_custom_action_16 = 2131296330;

  public static final int accessibility_custom_action_17 = 2131296331;

  public static final int accessibility_custom_action_18 = 2131296332;

  public static final int accessibility_custom_action_19 = 2131296333;

  /**
   * Lands at 2131296334, eleven above _1, after the ten values taken by _10 to _19. Likewise _3
   * follows _29, and _4 follows _31. The single-digit suffixes 4 to 9 then fill the last six
   * places, ending with _9 at 2131296353.
   */
  public static final int accessibility_custom_action_2 = 2131296334;

  public static final int accessibility_custom_action_20 = 2131296335;

  public static final int accessibility_custom_action_21 = 2131296336;

  public static final int accessibility_custom_action_22 = 2131296337;

  public static final int accessibility_custom_action_23 = 2131296338;

  public static final int accessibility_custom_action_24 = 2131296339;

  public static final int accessibility_custom_action_25 = 2131296340;

  public static final int accessibility_custom_action_26 = 2131296341;

  public static final int accessibility_custom_action_27 = 2131296342;

  public static final int accessibility_custom_action_28 = 2131296343;

  public static final int accessibility_custom_action_29 = 2131296344;

  public static final int accessibility_custom_action_3 = 2131296345;

  public static final int accessibility_custom_action_30 = 2131296346;

  public static final int accessibility_custom_action_31 = 2131296347;

  public static final int accessibility_custom_action_4 = 2131296348;

  public static final int accessibility_custom_action_5 = 2131296349;

  public static final int accessibility_custom_action_6 = 2131296350;

  public static final int accessibility_custom_action_7 = 2131296351;

  public static final int accessibility_custom_action_8 = 2131296352;

  public static final int accessibility_custom_action_9 = 2131296353;

  /**
   * '0' has a lower character code than '_', so action0 (2131296354) sorts before action_bar and
   * every other action_ name.
   */
  public static final int action0 = 2131296354;

  public static final int action_bar = 2131296355;

  public static final int action_bar_activity_content = 2131296356;

  public static final int action_bar_container = 2131296357;

  public static final int action_bar_root = 2131296358;

  public static final int action_bar_spinner = 2131296359;

  public static final int action_bar_subtitle = 2131296360;

  public static final int action_bar_title = 2131296361;

  public static final int action_container = 2131296362;

  public static final int action_context_bar = 2131296363;

  public static final int action_divider = 2131296364;

  public static final int action_downloads_search_music = 2131296365;

  public static final int action_help = 2131296366;

  public static final int action_image = 2131296367;

  public static final int action_media_item_add_to_playlist = 2131296368;

  public static final int action_media_item_share = 2131296369;

  public static final int action_menu_accept_playlist_changes = 2131296370;

  public static final int action_menu_divider = 2131296371;

  public static final int action_menu_nowplaying_add_to_playlist = 2131296372;

  public static final int action_menu_nowplaying_delete_from_downloads = 2131296373;

  public static final int action_menu_nowplaying_share = 2131296374;

  public static final int action_menu_presenter = 2131296375;

  public static final int action_menu_song_item_delete = 2131296376;

  public static final int action_mode_bar = 2131296377;

  public static final int action_mode_bar_stub = 2131296378;

  public static final int action_mode_close_button = 2131296379;

  public static final int action_notifications = 2131296380;

  public static final int action_playlist_add_new = 2131296381;

  public static final int action_playlist_delete = 2131296382;

  public static final int action_playlist_edit = 2131296383;

  public static final int action_playlist_search_music = 2131296384;

  public static final int action_search = 2131296385;

  public static final int action_settings = 2131296386;

  public static final int action_settings_account = 2131296387;

  public static final int action_settings_main = 2131296388;

  public static final int action_text = 2131296389;

  /**
   * Comes after every action_ name, because '_' has a lower code than 's'. This keeps the
   * underscore family contiguous between action0 and actions.
   */
  public static final int actions = 2131296390;

  public static final int activity_chooser_view_content = 2131296391;

  public static final int add = 2131296392;

  public static final int adjust_height = 2131296393;

  public static final int adjust_width = 2131296394;

  /**
   * Names mix camelCase and underscores and are still compared character by character. alertTitle
   * precedes all because 'e' comes before 'l'. Later, appBarLayout_settings (2131296399) precedes
   * appbar_fragment_album_detail (2131296401) because upper-case 'B' has a lower code than
   * lower-case 'b'.
   */
  public static final int alertTitle = 2131296395;

  public static final int all = 2131296396;

  public static final int always = 2131296397;

  public static final int anchored = 2131296398;

  public static final int appBarLayout_settings = 2131296399;

  public static final int appBarLayout_subscription = 2131296400;

  public static final int appbar_fragment_album_detail = 2131296401;

  public static final int appbar_fragment_featured_detail = 2131296402;

  public static final int appbar_fragment_store_media_detail = 2131296403;

  public static final int appbar_layout = 2131296404;

  public static final int appbar_main = 2131296405;

  public static final int async = 2131296406;

  public static final int auto = 2131296407;

  public static final int barrier = 2131296408;

  public static final int beginning = 2131296409;

  public static final int blocking = 2131296410;

  public static final int bottom = 2131296411;

  public static final int bottom_panel_play_controls_view = 2131296412;

  public static final int bottom_play_controls = 2131296413;

  public static final int bottom_to_top = 2131296414;

  public static final int butt = 2131296415;

  public static final int buttonPanel = 2131296416;

  public static final int button_action_success_no_thanks = 2131296417;

  public static final int button_action_success_suggested_action = 2131296418;

  /**
   * Digits inside a name carry no numeric meaning for its value. button_card_amount_100, _200 and
   * _500 hold 2131296419, 2131296420 and 2131296421, adjacent only because nothing else sorts
   * between them. Any amount the names suggest has to come from somewhere other than these ints.
   */
  public static final int button_card_amount_100 = 2131296419;

  public static final int button_card_amount_200 = 2131296420;

  public static final int button_card_amount_500 = 2131296421;

  public static final int button_card_amount_entry_continue = 2131296422;

  public static final int button_coin_balance_recharge = 2131296423;

  public static final int button_confirm_cancel = 2131296424;

  public static final int button_confirm_okay = 2131296425;

  public static final int button_create_new_play_list_okay = 2131296426;

  public static final int button_create_new_playlist = 2131296427;

  public static final int button_create_new_playlist_cancel = 2131296428;

  public static final int button_detail_play_all = 2131296429;

  public static final int button_grant = 2131296430;

  public static final int button_login_facebook = 2131296431;

  public static final int button_login_go = 2131296432;

  public static final int button_login_success_proceed = 2131296433;

  public static final int button_manage_playlist_add_songs = 2131296434;

  public static final int button_no_network_screen_retry = 2131296435;

  public static final int button_no_thanks = 2131296436;

  public static final int button_recent_search_clear = 2131296437;

  public static final int button_recharge_voucher_entry_submit = 2131296438;

  public static final int button_signup_details_register = 2131296439;

  public static final int button_signup_phone_continue = 2131296440;

  public static final int button_signup_verification_verify = 2131296441;

  public static final int button_store_home_category_anthem_see_all = 2131296442;

  public static final int button_store_home_category_chorus_see_all = 2131296443;

  public static final int button_store_home_category_hymn_see_all = 2131296444;

  public static final int button_subscription_recharge_recharge = 2131296445;

  public static final int button_subscription_subscribe = 2131296446;

  public static final int button_take_action = 2131296447;

  public static final int button_update = 2131296448;

  public static final int cancel_action = 2131296449;

  public static final int cardview_local_library_albums_launcher = 2131296450;

  public static final int cardview_local_library_artists_launcher = 2131296451;

  public static final int cardview_local_library_downloads_launcher = 2131296452;

  public static final int cardview_local_library_playlists_launcher = 2131296453;

  public static final int cardview_local_library_songs_launcher = 2131296454;

  public static final int ccp_signup_with_phone_country_code = 2131296455;

  /**
   * Lower-case counterpart of CENTER, at index 200. center_horizontal and center_vertical follow
   * it directly under the prefix rule, with values 2131296457 and 2131296458.
   */
  public static final int center = 2131296456;

  public static final int center_horizontal = 2131296457;

  public static final int center_vertical = 2131296458;

  public static final int chains = 2131296459;

  public static final int checkbox = 2131296460;

  public static final int checkbox_item_select_song = 2131296461;

  public static final int checkbox_signup_terms_conditions = 2131296462;

  public static final int checked = 2131296463;

  public static final int chronometer = 2131296464;

  public static final int clamp = 2131296465;

  public static final int clip_horizontal = 2131296466;

  public static final int clip_vertical = 2131296467;

  public static final int collapseActionView = 2131296468;

  public static final int collapsed = 2131296469;

  public static final int collapsibletoolbar_fragment_album_detail = 2131296470;

  public static final int collapsibletoolbar_fragment_featured_detail = 2131296471;

  public static final int collapsibletoolbar_fragment_store_media_detail = 2131296472;

  public static final int constraintLayout_featured = 2131296473;

  public static final int constraint_confirm_action = 2131296474;

  public static final int constraint_layout = 2131296475;

  public static final int constraintlayout_now_playing_view = 2131296476;

  public static final int container = 2131296477;

  public static final int content = 2131296478;

  public static final int contentFrame_music_browser = 2131296479;

  public static final int contentFrame_store_browser = 2131296480;

  public static final int contentPanel = 2131296481;

  public static final int content_main = 2131296482;

  public static final int coordinator = 2131296483;

  public static final int countryCodeHolder = 2131296484;

  public static final int currently_playing_view = 2131296485;

  public static final int custom = 2131296486;

  public static final int customPanel = 2131296487;

  public static final int dark = 2131296488;

  public static final int dataBinding = 2131296489;

  public static final int decor_content_parent = 2131296490;

  public static final int default_activity_button = 2131296491;

  public static final int design_bottom_sheet = 2131296492;

  public static final int design_menu_item_action_area = 2131296493;

  public static final int design_menu_item_action_area_stub = 2131296494;

  public static final int design_menu_item_text = 2131296495;

  public static final int design_navigation_view = 2131296496;

  public static final int dialog_button = 2131296497;

  public static final int dialog_divider = 2131296498;

  public static final int dimensions = 2131296499;

  public static final int direct = 2131296500;

  public static final int disableHome = 2131296501;

  public static final int dragView = 2131296502;

  public static final int dragview_first = 2131296503;

  public static final int dragview_hidden = 2131296504;

  public static final int drawer_layout = 2131296505;

  public static final int editText_search = 2131296506;

  public static final int edit_query = 2131296507;

  public static final int edittext_add_playlist_description = 2131296508;

  public static final int edittext_add_playlist_name = 2131296509;

  public static final int edittext_manage_playlist_description = 2131296510;

  public static final int edittext_manage_playlist_name = 2131296511;

  public static final int end = 2131296512;

  public static final int end_padder = 2131296513;

  public static final int enterAlways = 2131296514;

  public static final int enterAlwaysCollapsed = 2131296515;

  public static final int exitUntilCollapsed = 2131296516;

  public static final int expand_activities_button = 2131296517;

  public static final int expanded = 2131296518;

  public static final int expanded_menu = 2131296519;

  public static final int fab_fragment_album_detail_download_all = 2131296520;

  public static final int fab_fragment_featured_detail_download_all = 2131296521;

  public static final int fab_fragment_store_media_detail_download_all = 2131296522;

  public static final int fastscroll = 2131296523;

  public static final int fill = 2131296524;

  public static final int fill_horizontal = 2131296525;

  public static final int fill_vertical = 2131296526;

  public static final int filled = 2131296527;

  public static final int fixed = 2131296528;

  public static final int footer_control_button_login = 2131296529;

  public static final int footer_control_button_next = 2131296530;

  public static final int footer_control_button_skip = 2131296531;

  public static final int footer_control_indicator_1 = 2131296532;

  public static final int footer_control_indicator_2 = 2131296533;

  public static final int footer_control_indicator_3 = 2131296534;

  public static final int forever = 2131296535;

  public static final int ghost_view = 2131296536;

  public static final int glide_custom_view_target_tag = 2131296537;

  public static final int gone = 2131296538;

  public static final int group_divider = 2131296539;

  public static final int group_menu_items = 2131296540;

  public static final int groups = 2131296541;

  /**
   * guideline (2131296542) precedes guideline2 by the prefix rule. The numbered ones then run in
   * digit order up to guideline7 at 2131296548.
   */
  public static final int guideline = 2131296542;

  public static final int guideline2 = 2131296543;

  public static final int guideline3 = 2131296544;

  public static final int guideline4 = 2131296545;

  public static final int guideline5 = 2131296546;

  public static final int guideline6 = 2131296547;

  public static final int guideline7 = 2131296548;

  public static final int hidden = 2131296549;

  public static final int home = 2131296550;

  public static final int homeAsUp = 2131296551;

  public static final int icon = 2131296552;

  public static final int icon_frame = 2131296553;

  public static final int icon_group = 2131296554;

  public static final int icon_only = 2131296555;

  public static final int ifRoom = 2131296556;

  public static final int image = 2131296557;

  /**
   * imageView_arrow and imageView_mask (2131296558 and 2131296559) come before image_flag because
   * upper-case 'V' sorts below '_'. image_flag in turn comes before the imagebutton_ names because
   * '_' sorts below 'b'.
   */
  public static final int imageView_arrow = 2131296558;

  public static final int imageView_mask = 2131296559;

  public static final int image_flag = 2131296560;

  public static final int image_overflow_icon = 2131296561;

  public static final int image_view_bottom_panel_play_controls_album_art = 2131296562;

  public static final int image_view_song_item_art = 2131296563;

  public static final int imagebutton_now_playing_play_pause = 2131296564;

  public static final int imagebutton_now_playing_repeat_toggle = 2131296565;

  public static final int imagebutton_now_playing_shuffle_toggle = 2131296566;

  public static final int imagebutton_now_playing_skip_next = 2131296567;

  public static final int imagebutton_now_playing_skip_previous = 2131296568;

  public static final int imageview_action_success_done = 2131296569;

  public static final int imageview_back_nav = 2131296570;

  public static final int imageview_bhood_logo = 2131296571;

  public static final int imageview_bottom_panel_play_controls_play_pause_button = 2131296572;

  public static final int imageview_bottom_panel_play_controls_skip_next_button = 2131296573;

  public static final int imageview_bottom_panel_play_controls_skip_previous_button = 2131296574;

  public static final int imageview_close = 2131296575;

  public static final int imageview_currently_playing_list_item_album_art = 2131296576;

  public static final int imageview_currently_playing_list_item_reorder = 2131296577;

  public static final int imageview_currently_playing_list_more_button = 2131296578;

  public static final int imageview_detail_featured_download_icon = 2131296579;

  public static final int imageview_fragment_album_detail_backdrop = 2131296580;

  public static final int imageview_fragment_featured_detail_backdrop = 2131296581;

  public static final int imageview_fragment_store_media_detail_backdrop = 2131296582;

  public static final int imageview_item_album_more_menu = 2131296583;

  public static final int imageview_item_store_album_art = 2131296584;

  public static final int imageview_item_store_album_more_menu = 2131296585;

  public static final int imageview_login_success_check = 2131296586;

  /**
   * Differs from imageView_mask only in the case of one letter, yet holds 2131296587 against
   * 2131296559. A reference written with the wrong case still compiles, because the other field
   * exists, and it quietly yields the other value.
   */
  public static final int imageview_mask = 2131296587;

  public static final int imageview_nav_header_subscriber_image = 2131296588;

  public static final int imageview_now_playing_album_art = 2131296589;

  public static final int imageview_now_playing_dowload_icon = 2131296590;

  public static final int imageview_now_playing_more_icon = 2131296591;

  public static final int imageview_now_playing_toggle = 2131296592;

  public static final int imageview_placeholder_icon = 2131296593;

  public static final int imageview_placeholder_line1 = 2131296594;

  public static final int imageview_placeholder_line2 = 2131296595;

  public static final int imageview_signup_background = 2131296596;

  public static final int imageview_signup_background_mask = 2131296597;

  public static final int imageview_signup_in_progress_mask = 2131296598;

  public static final int imageview_store_album_large_art = 2131296599;

  public static final int imageview_store_home_featured_banner = 2131296600;

  public static final int imageview_store_song_art = 2131296601;

  public static final int imageview_store_song_download_icon = 2131296602;

  public static final int imageview_store_song_stop_download = 2131296603;

  public static final int img_clear_query = 2131296604;

  public static final int img_dismiss = 2131296605;

  public static final int info = 2131296606;

  public static final int invisible = 2131296607;

  public static final int italic = 2131296608;

  public static final int item_touch_helper_previous_elevation = 2131296609;

  public static final int labeled = 2131296610;

  public static final int largeLabel = 2131296611;

  public static final int layout_anthems = 2131296612;

  public static final int layout_choruses = 2131296613;

  public static final int layout_featured = 2131296614;

  public static final int layout_hymns = 2131296615;

  public static final int layout_no_network_card = 2131296616;

  /**
   * left holds 2131296617, while LEFT holds 2131296281. The 336-position gap only reflects how
   * many names sort between the two spellings. left_to_right follows directly under the prefix
   * rule.
   */
  public static final int left = 2131296617;

  public static final int left_to_right = 2131296618;

  public static final int light = 2131296619;

  public static final int line1 = 2131296620;

  public static final int line3 = 2131296621;

  public static final int linear = 2131296622;

  public static final int linear_flag_border = 2131296623;

  public static final int linear_flag_holder = 2131296624;

  /**
   * linear_flag_border, linear_flag_holder and linear_layout_no_network sort before every
   * linearlayout_ name because '_' comes before 'l'. linear_layout_no_network (2131296625) and
   * linearlayout_coin_balance (2131296626) are unrelated fields that sit side by side only because
   * of this ordering.
   */
  public static final int linear_layout_no_network = 2131296625;

  public static final int linearlayout_coin_balance = 2131296626;

  public static final int linearlayout_current_subscription = 2131296627;

  public static final int linearlayout_manage_subscription_other_packages = 2131296628;

  public static final int linearlayout_other_package = 2131296629;

  public static final int linearlayout_placeholder_shimmer = 2131296630;

  public static final int linearlayout_signup = 2131296631;

  public static final int linearlayout_signup_details = 2131296632;

  public static final int linearlayout_verification = 2131296633;

  /**
   * listMode precedes list_item because upper-case 'M' has a lower code than '_'. Their values are
   * 2131296634 and 2131296635.
   */
  public static final int listMode = 2131296634;

  public static final int list_item = 2131296635;

  public static final int login_container = 2131296636;

  public static final int masked = 2131296637;

  public static final int media_actions = 2131296638;

  public static final int menu_multiselect_done = 2131296639;

  public static final int menu_multiselect_search = 2131296640;

  public static final int message = 2131296641;

  public static final int middle = 2131296642;

  public static final int mini = 2131296643;

  public static final int mirror = 2131296644;

  public static final int mr_art = 2131296645;

  public static final int mr_cast_checkbox = 2131296646;

  public static final int mr_cast_close_button = 2131296647;

  public static final int mr_cast_group_icon = 2131296648;

  public static final int mr_cast_group_name = 2131296649;

  public static final int mr_cast_list = 2131296650;

  public static final int mr_cast_meta = 2131296651;

  public static final int mr_cast_meta_art = 2131296652;

  public static final int mr_cast_meta_subtitle = 2131296653;

  public static final int mr_cast_meta_title = 2131296654;

  public static final int mr_cast_route_icon = 2131296655;

  public static final int mr_cast_route_name = 2131296656;

  public static final int mr_cast_stop_button = 2131296657;

  public static final int mr_cast_volume_layout = 2131296658;

  public static final int mr_cast_volume_slider = 2131296659;

  public static final int mr_chooser_list = 2131296660;

  public static final int mr_chooser_route_desc = 2131296661;

  public static final int mr_chooser_route_icon = 2131296662;

  public static final int mr_chooser_route_name = 2131296663;

  public static final int mr_chooser_title = 2131296664;

  public static final int mr_close = 2131296665;

  public static final int mr_control_divider = 2131296666;

  public static final int mr_control_playback_ctrl = 2131296667;

  public static final int mr_control_subtitle = 2131296668;

  public static final int mr_control_title = 2131296669;

  public static final int mr_control_title_container = 2131296670;

  public static final int mr_custom_control = 2131296671;

  public static final int mr_default_control = 2131296672;

  public static final int mr_dialog_area = 2131296673;

  public static final int mr_dialog_header_name = 2131296674;

  public static final int mr_expandable_area = 2131296675;

  public static final int mr_group_expand_collapse = 2131296676;

  public static final int mr_group_volume_route_name = 2131296677;

  public static final int mr_group_volume_slider = 2131296678;

  public static final int mr_media_main_control = 2131296679;

  public static final int mr_name = 2131296680;

  public static final int mr_picker_close_button = 2131296681;

  public static final int mr_picker_list = 2131296682;

  public static final int mr_picker_route_icon = 2131296683;

  public static final int mr_picker_route_name = 2131296684;

  public static final int mr_playback_control = 2131296685;

  public static final int mr_title_bar = 2131296686;

  public static final int mr_volume_control = 2131296687;

  public static final int mr_volume_group_list = 2131296688;

  public static final int mr_volume_item_icon = 2131296689;

  public static final int mr_volume_slider = 2131296690;

  public static final int mtrl_child_content_container = 2131296691;

  public static final int mtrl_internal_children_alpha_tag = 2131296692;

  public static final int multiply = 2131296693;

  public static final int nav_view = 2131296694;

  public static final int navigation_header_container = 2131296695;

  public static final int never = 2131296696;

  public static final int none = 2131296697;

  public static final int normal = 2131296698;

  public static final int notification_background = 2131296699;

  public static final int notification_main_column = 2131296700;

  public static final int notification_main_column_container = 2131296701;

  public static final int now_playing_view = 2131296702;

  public static final int off = 2131296703;

  public static final int on = 2131296704;

  /**
   * onAttachStateChangeListener and onDateChanged follow on under the prefix rule, and 'A' puts
   * the first ahead of the second. Their values are 2131296705 and 2131296706.
   */
  public static final int onAttachStateChangeListener = 2131296705;

  public static final int onDateChanged = 2131296706;

  public static final int outline = 2131296707;

  public static final int packed = 2131296708;

  public static final int parallax = 2131296709;

  public static final int parent = 2131296710;

  public static final int parentPanel = 2131296711;

  public static final int parent_matrix = 2131296712;

  /**
   * partial_anthems, partial_choruses, partial_featured and partial_hymns use the same four
   * suffixes as the layout_ quartet, in the same order with nothing between members. So each pair
   * differs by exactly 101: layout_anthems 2131296612 against partial_anthems 2131296713, and
   * layout_hymns 2131296615 against partial_hymns 2131296716. That fixed offset holds only while
   * no name is added between the two runs.
   */
  public static final int partial_anthems = 2131296713;

  public static final int partial_choruses = 2131296714;

  public static final int partial_featured = 2131296715;

  public static final int partial_hymns = 2131296716;

  public static final int pb_load_more = 2131296717;

  public static final int percent = 2131296718;

  public static final int pin = 2131296719;

  public static final int placeholder_store_media_detail_shimmer = 2131296720;

  public static final int playListContainer = 2131296721;

  public static final int preferenceDivider = 2131296722;

  public static final int progressBar_card_validation_progress = 2131296723;

  public static final int progressBar_coin_balance = 2131296724;

  public static final int progressBar_subscription_in_progress = 2131296725;

  /**
   * The three spellings split into separate runs. progressBar_ names (2131296723 to 2131296725)
   * come first, then progress_circular and progress_horizontal, then the progressbar_ names
   * starting at 2131296728. This follows from 'B' < '_' < 'b' in character codes.
   */
  public static final int progress_circular = 2131296726;

  public static final int progress_horizontal = 2131296727;

  public static final int progressbar_bottom_panel_media_loading = 2131296728;

  public static final int progressbar_card_topup_loading = 2131296729;

  public static final int progressbar_coin_balance_loading = 2131296730;

  public static final int progressbar_featured_items_loading = 2131296731;

  public static final int progressbar_manage_subscription_loading = 2131296732;

  public static final int progressbar_phone_verification = 2131296733;

  public static final int progressbar_plans_loading = 2131296734;

  public static final int progressbar_playlist_detail_loading = 2131296735;

  public static final int progressbar_registration_progress = 2131296736;

  public static final int progressbar_search_results = 2131296737;

  public static final int progressbar_signup_progress = 2131296738;

  public static final int progressbar_store_detail_loading = 2131296739;

  public static final int progressbar_store_main_loading = 2131296740;

  public static final int progressbar_store_media_listing = 2131296741;

  public static final int progressbar_store_song_downloading = 2131296742;

  public static final int progressbar_verification_progress = 2131296743;

  public static final int progressbar_verification_sms_resend = 2131296744;

  public static final int progressbar_voucher_processing = 2131296745;

  public static final int radial = 2131296746;

  public static final int radio = 2131296747;

  public static final int radio_package_selector = 2131296748;

  public static final int radio_subscription_recharge_credit_card = 2131296749;

  public static final int radio_subscription_recharge_voucher = 2131296750;

  public static final int radio_subscription_start_recharge = 2131296751;

  public static final int radio_subscription_start_subscribe = 2131296752;

  /**
   * These are bare ints rather than an enum, so they give no type checking. Any int, including
   * arithmetic results, is accepted wherever one of them is expected, and comparing two of them
   * with == is plain integer equality.
   */
  public static final int radiogroup_subscription = 2131296753;

  public static final int radiogroup_subscription_plans = 2131296754;

  public static final int radiogroup_subscription_recharge_options = 2131296755;

  public static final int recycler_countryDialog = 2131296756;

  public static final int recycler_view = 2131296757;

  public static final int recyclerview_album_detail_songs = 2131296758;

  public static final int recyclerview_currently_playing_list = 2131296759;

  public static final int recyclerview_dialog_add_to_playlist_playlists = 2131296760;

  public static final int recyclerview_downloads = 2131296761;

  public static final int recyclerview_featured_detail_songs = 2131296762;

  public static final int recyclerview_local_library_recently_added = 2131296763;

  public static final int recyclerview_music = 2131296764;

  public static final int recyclerview_playlist_detail_songs_in_playlist = 2131296765;

  public static final int recyclerview_playlists_playlists = 2131296766;

  public static final int recyclerview_search_songs_result = 2131296767;

  public static final int recyclerview_songs_filter_songs = 2131296768;

  public static final int recyclerview_songs_in_playlist = 2131296769;

  public static final int recyclerview_store_browser_media_listing = 2131296770;

  public static final int recyclerview_store_home_category_anthem = 2131296771;

  public static final int recyclerview_store_home_category_chorus = 2131296772;

  public static final int recyclerview_store_home_category_hymn = 2131296773;

  public static final int recyclerview_store_media_detail_songs = 2131296774;

  public static final int repeat = 2131296775;

  public static final int restart = 2131296776;

  public static final int reverse = 2131296777;

  /**
   * RIGHT holds 2131296300 and right holds 2131296778, 478 positions apart. right_icon, right_side
   * and right_to_left follow right directly by the prefix rule.
   */
  public static final int right = 2131296778;

  public static final int right_icon = 2131296779;

  public static final int right_side = 2131296780;

  public static final int right_to_left = 2131296781;

  /**
   * rlClickConsumer precedes rl_holder because upper-case 'C' sorts below '_'. The rl_ entries
   * then follow in plain string order.
   */
  public static final int rlClickConsumer = 2131296782;

  public static final int rl_holder = 2131296783;

  public static final int rl_query_holder = 2131296784;

  public static final int rl_title = 2131296785;

  public static final int round = 2131296786;

  public static final int save_image_matrix = 2131296787;

  public static final int save_non_transition_alpha = 2131296788;

  public static final int save_scale_type = 2131296789;

  public static final int screen = 2131296790;

  public static final int scroll = 2131296791;

  public static final int scrollIndicatorDown = 2131296792;

  public static final int scrollIndicatorUp = 2131296793;

  public static final int scrollView = 2131296794;

  public static final int scrollable = 2131296795;

  public static final int search_badge = 2131296796;

  public static final int search_bar = 2131296797;

  public static final int search_button = 2131296798;

  public static final int search_close_btn = 2131296799;

  public static final int search_edit_frame = 2131296800;

  public static final int search_go_btn = 2131296801;

  public static final int search_mag_icon = 2131296802;

  public static final int search_plate = 2131296803;

  public static final int search_src_text = 2131296804;

  public static final int search_voice_btn = 2131296805;

  public static final int searchview_activity_search = 2131296806;

  public static final int seekbar = 2131296807;

  public static final int seekbar_now_playing_seekbar = 2131296808;

  public static final int seekbar_value = 2131296809;

  public static final int select_dialog_listview = 2131296810;

  public static final int selected = 2131296811;

  public static final int settingsContainer = 2131296812;

  public static final int shimmer_framelayout = 2131296813;

  public static final int shortcut = 2131296814;

  public static final int showCustom = 2131296815;

  public static final int showHome = 2131296816;

  public static final int showTitle = 2131296817;

  public static final int sliding_layout_currently_playing_list = 2131296818;

  public static final int sliding_layout_now_playing = 2131296819;

  public static final int smallLabel = 2131296820;

  public static final int snackbar_action = 2131296821;

  public static final int snackbar_text = 2131296822;

  public static final int snap = 2131296823;

  public static final int snapMargins = 2131296824;

  public static final int spacer = 2131296825;

  public static final int spinner = 2131296826;

  public static final int split_action_bar = 2131296827;

  public static final int spread = 2131296828;

  public static final int spread_inside = 2131296829;

  public static final int square = 2131296830;

  public static final int src_atop = 2131296831;

  public static final int src_in = 2131296832;

  public static final int src_over = 2131296833;

  public static final int standard = 2131296834;

  public static final int start = 2131296835;

  public static final int status_bar_latest_event_content = 2131296836;

  public static final int stretch = 2131296837;

  public static final int submenuarrow = 2131296838;

  public static final int submit_area = 2131296839;

  public static final int subscriptionContainer = 2131296840;

  public static final int swiperefresh_manage_subscription = 2131296841;

  public static final int swiperefresh_store_main = 2131296842;

  public static final int switchWidget = 2131296843;

  public static final int tabMode = 2131296844;

  public static final int tablayout_activity_search = 2131296845;

  public static final int tablayout_appbar_main = 2131296846;

  public static final int tag_accessibility_actions = 2131296847;

  public static final int tag_accessibility_clickable_spans = 2131296848;

  public static final int tag_accessibility_heading = 2131296849;

  public static final int tag_accessibility_pane_title = 2131296850;

  public static final int tag_screen_reader_focusable = 2131296851;

  public static final int tag_transition_group = 2131296852;

  public static final int tag_unhandled_key_event_manager = 2131296853;

  public static final int tag_unhandled_key_listeners = 2131296854;

  /**
   * text, text2 and textInputLayout_signup_with_phone take 2131296855 to 2131296857. text is a
   * prefix of the others, and the digit '2' has a lower code than the letter 'I'.
   */
  public static final int text = 2131296855;

  public static final int text2 = 2131296856;

  public static final int textInputLayout_signup_with_phone = 2131296857;

  public static final int textSpacerNoButtons = 2131296858;

  public static final int textSpacerNoTitle = 2131296859;

  public static final int textStart = 2131296860;

  public static final int textView_card_amount_minimum_hint = 2131296861;

  public static final int textView_code = 2131296862;

  public static final int textView_confirm_message = 2131296863;

  public static final int textView_confirm_title = 2131296864;

  public static final int textView_countryName = 2131296865;

  public static final int textView_new_update_title = 2131296866;

  public static final int textView_noresult = 2131296867;

  public static final int textView_permission_required_title = 2131296868;

  public static final int textView_scubsciption_coins = 2131296869;

  public static final int textView_selectedCountry = 2131296870;

  /**
   * textView_title (2131296871) and textview_title (2131296992) are separate fields 121 apart,
   * distinguished only by the case of one letter. The textView_ run ends here, and textWatcher
   * comes next because 'V' precedes 'W'.
   */
  public static final int textView_title = 2131296871;

  public static final int textWatcher = 2131296872;

  /**
   * Lands between textWatcher and textbutton_card_amount_clear, at 2131296873. This is because '_'
   * sorts above every upper-case letter but below every lower-case one.
   */
  public static final int text_input_password_toggle = 2131296873;

  public static final int textbutton_card_amount_clear = 2131296874;

  public static final int textiinputedittext_signup_details_email = 2131296875;

  public static final int textinput_counter = 2131296876;

  public static final int textinput_error = 2131296877;

  public static final int textinput_helper_text = 2131296878;

  public static final int textinputedittext_amount_entry_amount = 2131296879;

  public static final int textinputedittext_recharge_voucher_code = 2131296880;

  public static final int textinputedittext_signup_details_first_name = 2131296881;

  public static final int textinputedittext_signup_details_last_name = 2131296882;

  public static final int textinputedittext_signup_email = 2131296883;

  public static final int textinputedittext_signup_first_name = 2131296884;

  public static final int textinputedittext_signup_last_name = 2131296885;

  public static final int textinputedittext_signup_password = 2131296886;

  public static final int textinputedittext_signup_phone = 2131296887;

  public static final int textinputedittext_signup_with_phone = 2131296888;

  public static final int textinputedittext_verification_code = 2131296889;

  public static final int textinputlayout_amount_entry_amount = 2131296890;

  public static final int textinputlayout_recharge_voucher_entry = 2131296891;

  public static final int textinputlayout_signup_details_email = 2131296892;

  public static final int textinputlayout_signup_details_first_name = 2131296893;

  public static final int textinputlayout_signup_details_last_name = 2131296894;

  public static final int textinputlayout_signup_email = 2131296895;

  public static final int textinputlayout_signup_first_name = 2131296896;

  public static final int textinputlayout_signup_last_name = 2131296897;

  public static final int textinputlayout_signup_password = 2131296898;

  public static final int textinputlayout_signup_phone = 2131296899;

  public static final int textinputlayout_verification_code = 2131296900;

  /**
   * The textview_ run, with a lower-case v, begins here at 2131296901. It continues to
   * textview_verification_resend_sms at 2131296994, well past the textView_ and textinput names
   * that precede it.
   */
  public static final int textview_action_mode_subtitle = 2131296901;

  public static final int textview_action_mode_title = 2131296902;

  public static final int textview_action_success_message = 2131296903;

  public static final int textview_add_to_playlist_no_playlist = 2131296904;

  public static final int textview_already_have_account = 2131296905;

  public static final int textview_bottom_panel_play_controls_song_album = 2131296906;

  public static final int textview_bottom_panel_play_controls_song_title = 2131296907;

  public static final int textview_card_amount_entry_amount_label = 2131296908;

  public static final int textview_coin_balance_balance = 2131296909;

  public static final int textview_currently_playing_list_item_song_artist = 2131296910;

  public static final int textview_currently_playing_list_item_song_title = 2131296911;

  public static final int textview_detail_featured_item_number = 2131296912;

  public static final int textview_detail_featured_item_title = 2131296913;

  public static final int textview_dialog_add_playlist_header = 2131296914;

  public static final int textview_dialog_add_to_playlist_header = 2131296915;

  public static final int textview_explanation = 2131296916;

  public static final int textview_featured_caption = 2131296917;

  public static final int textview_item_music_library_album_artist = 2131296918;

  public static final int textview_item_music_library_album_title = 2131296919;

  public static final int textview_item_music_library_artist_name = 2131296920;

  public static final int textview_item_music_library_playlist_subtitle = 2131296921;

  public static final int textview_item_music_library_playlist_title = 2131296922;

  public static final int textview_item_music_subtitle = 2131296923;

  public static final int textview_item_music_title = 2131296924;

  public static final int textview_item_store_album_artist = 2131296925;

  public static final int textview_item_store_album_large_artist = 2131296926;

  public static final int textview_item_store_album_large_title = 2131296927;

  public static final int textview_item_store_album_title = 2131296928;

  public static final int textview_local_library_icon_albums = 2131296929;

  public static final int textview_local_library_icon_artists = 2131296930;

  public static final int textview_local_library_icon_downloads = 2131296931;

  public static final int textview_local_library_icon_playlists = 2131296932;

  public static final int textview_local_library_icon_songs = 2131296933;

  public static final int textview_local_library_label_recently_added = 2131296934;

  public static final int textview_login_or = 2131296935;

  public static final int textview_login_success_user_name = 2131296936;

  public static final int textview_login_success_welcome = 2131296937;

  public static final int textview_manage_playlist_num_songs = 2131296938;

  public static final int textview_manage_subscription_cancel_subscription = 2131296939;

  public static final int textview_manage_subscription_cancel_subscription_explanation = 2131296940;

  public static final int textview_manage_subscription_current_subscription_expiry = 2131296941;

  public static final int textview_manage_subscription_current_subscription_label = 2131296942;

  public static final int textview_manage_subscription_current_subscription_title = 2131296943;

  public static final int textview_manage_subscription_other_options_label = 2131296944;

  public static final int textview_media_info_description = 2131296945;

  public static final int textview_media_info_subtitle = 2131296946;

  public static final int textview_media_info_title = 2131296947;

  public static final int textview_nav_header_coin_balance = 2131296948;

  public static final int textview_nav_header_subscriber_name = 2131296949;

  public static final int textview_network_error_description = 2131296950;

  public static final int textview_network_error_issue = 2131296951;

  public static final int textview_now_playing_buffering = 2131296952;

  public static final int textview_now_playing_song_album = 2131296953;

  public static final int textview_now_playing_song_title = 2131296954;

  public static final int textview_now_playing_time_ellapsed = 2131296955;

  public static final int textview_now_playing_time_remaining = 2131296956;

  public static final int textview_package_subtitle = 2131296957;

  public static final int textview_package_title = 2131296958;

  public static final int textview_permission_required_explanation = 2131296959;

  public static final int textview_playlists_num_items = 2131296960;

  public static final int textview_recent_search_header = 2131296961;

  public static final int textview_recharge_voucher_entry_explanation = 2131296962;

  public static final int textview_search_result_subtitle = 2131296963;

  public static final int textview_search_result_title = 2131296964;

  public static final int textview_search_results_error = 2131296965;

  public static final int textview_signup_code_explanation = 2131296966;

  public static final int textview_signup_code_instruction = 2131296967;

  public static final int textview_signup_details_explanation = 2131296968;

  public static final int textview_signup_details_instruction = 2131296969;

  public static final int textview_signup_error = 2131296970;

  public static final int textview_signup_hello = 2131296971;

  public static final int textview_signup_login_instead = 2131296972;

  public static final int textview_signup_phone_instruction = 2131296973;

  public static final int textview_signup_phone_verification_explanation = 2131296974;

  public static final int textview_signup_success_logging_in = 2131296975;

  public static final int textview_signup_verification_change_phone_number = 2131296976;

  public static final int textview_simple_label_header = 2131296977;

  public static final int textview_store_home_category_anthem_name = 2131296978;

  public static final int textview_store_home_category_chorus_name = 2131296979;

  public static final int textview_store_home_category_hymn_name = 2131296980;

  public static final int textview_store_home_featured_text = 2131296981;

  public static final int textview_store_song_artist = 2131296982;

  public static final int textview_store_song_title = 2131296983;

  public static final int textview_subscription_explanation = 2131296984;

  public static final int textview_subscription_options_error = 2131296985;

  public static final int textview_subscription_package_description = 2131296986;

  public static final int textview_subscription_recharge_explanation = 2131296987;

  public static final int textview_subscription_recharge_recharge_with_caption = 2131296988;

  public static final int textview_subscription_start_coin_balance = 2131296989;

  public static final int textview_subscription_start_subscription_title = 2131296990;

  public static final int textview_subscription_subscribe_instruction = 2131296991;

  public static final int textview_title = 2131296992;

  public static final int textview_update_explanation = 2131296993;

  public static final int textview_verification_resend_sms = 2131296994;

  /**
   * texview_ sorts after every textview_ name because at the fourth character 'v' comes after 't'.
   * Its two members take 2131296995 and 2131296996.
   */
  public static final int texview_item_store_home_featured_description = 2131296995;

  public static final int texview_item_store_home_featured_title = 2131296996;

  /**
   * time follows the texview_ pair because 'i' comes after 'e' at the second character. title and
   * its extensions come next.
   */
  public static final int time = 2131296997;

  public static final int title = 2131296998;

  public static final int titleDividerNoCustom = 2131296999;

  /**
   * The value passes from 2131296999 to 2131297000 here with no jump, so decimal boundaries mean
   * nothing to the sequence. titleDividerNoCustom sits before title_template because 'D' sorts
   * below '_'.
   */
  public static final int title_template = 2131297000;

  public static final int toolbar = 2131297001;

  public static final int toolbar_activity_search = 2131297002;

  public static final int toolbar_fragment_album_detail = 2131297003;

  public static final int toolbar_fragment_featured_detail = 2131297004;

  public static final int toolbar_fragment_store_media_detail = 2131297005;

  public static final int toolbar_settings = 2131297006;

  public static final int toolbar_subscription = 2131297007;

  public static final int top = 2131297008;

  public static final int topPanel = 2131297009;

  public static final int top_to_bottom = 2131297010;

  public static final int touch_outside = 2131297011;

  public static final int transition_current_scene = 2131297012;

  public static final int transition_layout_save = 2131297013;

  public static final int transition_position = 2131297014;

  public static final int transition_scene_layoutid_cache = 2131297015;

  public static final int transition_transform = 2131297016;

  public static final int unchecked = 2131297017;

  public static final int uniform = 2131297018;

  public static final int unlabeled = 2131297019;

  public static final int up = 2131297020;

  public static final int useLogo = 2131297021;

  public static final int value_background_image = 2131297022;

  public static final int value_description = 2131297023;

  public static final int value_title = 2131297024;

  public static final int view_offset_helper = 2131297025;

  public static final int view_signup_phone_edittext_underline = 2131297026;

  public static final int viewpager_activity_search = 2131297027;

  public static final int viewpager_content_main = 2131297028;

  public static final int viewpager_store_home_featured = 2131297029;

  public static final int visible = 2131297030;

  public static final int volume_item_container = 2131297031;

  public static final int webview_credit_card_topup_payment = 2131297032;

  public static final int wide = 2131297033;

  public static final int withText = 2131297034;

  public static final int wrap = 2131297035;

  /**
   * Last field, at index 780, bringing the count to 781. Its value leaves 16186611 below
   * Integer.MAX_VALUE (2147483647), so extending the sequence by one per new name stays well
   * inside the int range. wrap precedes it by the prefix rule.
   */
  public static final int wrap_content = 2131297036;
}
