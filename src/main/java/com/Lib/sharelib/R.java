package com.Lib.sharelib;

public final class R {
    public static final class drawable {
        public static final int ssdk_auth_title_back = 2130837861;
        public static final int ssdk_back_arr = 2130837862;
        public static final int ssdk_logo = 2130837863;
        public static final int ssdk_oks_auth_follow_cb_chd = 2130837864;
        public static final int ssdk_oks_auth_follow_cb_unc = 2130837865;
        public static final int ssdk_oks_auth_title_back = 2130837866;
        public static final int ssdk_oks_blue_point = 2130837867;
        public static final int ssdk_oks_btn_back_nor = 2130837868;
        public static final int ssdk_oks_classic_platform_corners_bg = 2130837869;
        public static final int ssdk_oks_edittext_back = 2130837870;
        public static final int ssdk_oks_img_cancel = 2130837871;
        public static final int ssdk_oks_light_blue_point = 2130837872;
        public static final int ssdk_oks_logo_baidu = 2130837873;
        public static final int ssdk_oks_logo_qq = 2130837874;
        public static final int ssdk_oks_logo_qzone = 2130837875;
        public static final int ssdk_oks_logo_sinaweibo = 2130837876;
        public static final int ssdk_oks_logo_wechat = 2130837877;
        public static final int ssdk_oks_logo_wechatmoments = 2130837878;
        public static final int ssdk_oks_pin = 2130837879;
        public static final int ssdk_oks_ptr_ptr = 2130837880;
        public static final int ssdk_oks_shake_to_share_back = 2130837881;
        public static final int ssdk_oks_skyblue_editpage_bg = 2130837882;
        public static final int ssdk_oks_skyblue_editpage_close = 2130837883;
        public static final int ssdk_oks_skyblue_editpage_divider = 2130837884;
        public static final int ssdk_oks_skyblue_editpage_image_bg = 2130837885;
        public static final int ssdk_oks_skyblue_editpage_image_remove = 2130837886;
        public static final int ssdk_oks_skyblue_platform_list_item = 2130837887;
        public static final int ssdk_oks_skyblue_platform_list_item_selected = 2130837888;
        public static final int ssdk_oks_skyblue_platform_list_selector = 2130837889;
        public static final int ssdk_title_div = 2130837890;
        public static final int titlebar_left = 2130837911;
    }
    public static final class layout {
        public static final int ssdk_oks_skyblue_editpage = 2130903214;
        public static final int ssdk_oks_skyblue_editpage_at_layout = 2130903215;
        public static final int ssdk_oks_skyblue_editpage_inc_image_layout = 2130903216;
        public static final int ssdk_oks_skyblue_share_actionbar = 2130903217;
        public static final int ssdk_oks_skyblue_share_platform_list = 2130903218;
        public static final int ssdk_oks_skyblue_share_platform_list_item = 2130903219;
		public static final int layout_titlebar = 2130903173;
		public static final int layout_view_share_webview = 2130903187;
    }
    public static final class string {
        public static final int ssdk_alipay = 2131165209;
        public static final int ssdk_alipay_client_inavailable = 2131165210;
        public static final int ssdk_baidutieba = 2131165566;
        public static final int ssdk_baidutieba_client_inavailable = 2131165567;
        public static final int ssdk_bluetooth = 2131165211;
        public static final int ssdk_douban = 2131165212;
        public static final int ssdk_dropbox = 2131165213;
        public static final int ssdk_email = 2131165214;
        public static final int ssdk_evernote = 2131165215;
        public static final int ssdk_facebook = 2131165216;
        public static final int ssdk_facebookmessenger = 2131165217;
        public static final int ssdk_flickr = 2131165218;
        public static final int ssdk_foursquare = 2131165219;
        public static final int ssdk_google_plus_client_inavailable = 2131165220;
        public static final int ssdk_googleplus = 2131165221;
        public static final int ssdk_instagram = 2131165222;
        public static final int ssdk_instagram_client_inavailable = 2131165223;
        public static final int ssdk_instapager_email_or_password_incorrect = 2131165224;
        public static final int ssdk_instapager_login_html = 2131165568;
        public static final int ssdk_instapaper = 2131165225;
        public static final int ssdk_instapaper_email = 2131165226;
        public static final int ssdk_instapaper_login = 2131165227;
        public static final int ssdk_instapaper_logining = 2131165228;
        public static final int ssdk_instapaper_pwd = 2131165229;
        public static final int ssdk_kaixin = 2131165230;
        public static final int ssdk_kakaostory = 2131165231;
        public static final int ssdk_kakaostory_client_inavailable = 2131165232;
        public static final int ssdk_kakaotalk = 2131165233;
        public static final int ssdk_kakaotalk_client_inavailable = 2131165234;
        public static final int ssdk_laiwang = 2131165235;
        public static final int ssdk_laiwang_client_inavailable = 2131165236;
        public static final int ssdk_laiwangmoments = 2131165237;
        public static final int ssdk_line = 2131165238;
        public static final int ssdk_line_client_inavailable = 2131165239;
        public static final int ssdk_linkedin = 2131165240;
        public static final int ssdk_mingdao = 2131165241;
        public static final int ssdk_mingdao_share_content = 2131165242;
        public static final int ssdk_neteasemicroblog = 2131165243;
        public static final int ssdk_oks_cancel = 2131165244;
        public static final int ssdk_oks_finish = 2131165245;
        public static final int ssdk_oks_list_friends = 2131165246;
        public static final int ssdk_oks_multi_share = 2131165247;
        public static final int ssdk_oks_pull_to_refresh = 2131165248;
        public static final int ssdk_oks_refreshing = 2131165249;
        public static final int ssdk_oks_release_to_refresh = 2131165250;
        public static final int ssdk_oks_select_a_friend = 2131165251;
        public static final int ssdk_oks_select_one_plat_at_least = 2131165252;
        public static final int ssdk_oks_shake2share = 2131165253;
        public static final int ssdk_oks_share = 2131165254;
        public static final int ssdk_oks_share_canceled = 2131165255;
        public static final int ssdk_oks_share_completed = 2131165256;
        public static final int ssdk_oks_share_failed = 2131165257;
        public static final int ssdk_oks_share_to = 2131165258;
        public static final int ssdk_oks_sharing = 2131165259;
        public static final int ssdk_oks_title = 2131165569;
        public static final int ssdk_pinterest = 2131165260;
        public static final int ssdk_pinterest_client_inavailable = 2131165261;
        public static final int ssdk_pocket = 2131165262;
        public static final int ssdk_qq = 2131165263;
        public static final int ssdk_qq_client_inavailable = 2131165264;
        public static final int ssdk_qzone = 2131165265;
        public static final int ssdk_renren = 2131165266;
        public static final int ssdk_share_to_baidutieba = 2131165570;
        public static final int ssdk_share_to_mingdao = 2131165267;
        public static final int ssdk_share_to_qq = 2131165268;
        public static final int ssdk_share_to_qzone = 2131165269;
        public static final int ssdk_share_to_qzone_default = 2131165270;
        public static final int ssdk_shortmessage = 2131165271;
        public static final int ssdk_sinaweibo = 2131165272;
        public static final int ssdk_sohumicroblog = 2131165273;
        public static final int ssdk_sohusuishenkan = 2131165274;
        public static final int ssdk_tencentweibo = 2131165275;
        public static final int ssdk_tumblr = 2131165276;
        public static final int ssdk_twitter = 2131165277;
        public static final int ssdk_use_login_button = 2131165278;
        public static final int ssdk_vkontakte = 2131165279;
        public static final int ssdk_website = 2131165280;
        public static final int ssdk_wechat = 2131165281;
        public static final int ssdk_wechat_client_inavailable = 2131165282;
        public static final int ssdk_wechatfavorite = 2131165283;
        public static final int ssdk_wechatmoments = 2131165284;
        public static final int ssdk_weibo_oauth_regiseter = 2131165285;
        public static final int ssdk_weibo_upload_content = 2131165286;
        public static final int ssdk_whatsapp = 2131165287;
        public static final int ssdk_whatsapp_client_inavailable = 2131165288;
        public static final int ssdk_yixin = 2131165289;
        public static final int ssdk_yixin_client_inavailable = 2131165290;
        public static final int ssdk_yixinmoments = 2131165291;
        public static final int ssdk_youdao = 2131165292;
		public static final int share_bd = 2131165562;

    }
    public static final class style {
        public static final int AppBaseTheme = 2131296260;

        public static final int AppTheme = 2131296385;

    }
    public static final class dimen {
		public static final int text_normal_size = 2131230910;
		public static final int text_small_size = 2131230911;
		public static final int text_title_size = 2131230912;
		public static final int title_height = 2131230913;
		public static final int title_right_size = 2131230915;
		public static final int title_text_size = 2131230916;

	}
    
    public static final class color {
		public static final int dividing_line_color = 2131558506;
		public static final int main_title_diving_color = 2131558564;
		public static final int title_bar_color = 2131558635;
		public static final int title_text_color = 2131558638;
	}
	public static final class id{
		public static final int actionbarLayout = 2131624553;
		public static final int atDescTextView = 2131624565;
		public static final int atLayout = 2131624560;
		public static final int atTextView = 2131624564;
		public static final int backImageView = 2131624568;
		public static final int checkedImageView = 2131624573;
		public static final int closeImageView = 2131624557;
		public static final int divider = 2131624558;
		public static final int gridView = 2131624570;
		public static final int hScrollView = 2131624562;
		public static final int imageRemoveBtn = 2131624567;
		public static final int imageView = 2131624566;
		public static final int imagesLinearLayout = 2131624563;
		public static final int logoImageView = 2131624571;
		public static final int mainRelLayout = 2131624554;
		public static final int nameTextView = 2131624572;
		public static final int okImageView = 2131624569;
		public static final int textCounterTextView = 2131624561;
		public static final int textEditText = 2131624559;
		public static final int titleEditText = 2131624556;
		public static final int titleLayout = 2131624555;
		public static final int title_back = 2131624135;
		public static final int title_right_text = 2131624136;
		public static final int title_text = 2131624137;
		public static final int titlebar = 2131624056;
		public static final int diving_line = 2131624138;
		public static final int web_cust = 2131624160;
	}

}
