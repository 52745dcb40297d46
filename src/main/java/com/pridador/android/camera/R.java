package com.pridador.android.camera;

public final class R {

    public static final class attr {
        public static final int metaButtonBarButtonStyle = 2130772122;
        public static final int metaButtonBarStyle = 2130772121;
    }

    public static final class color {
        public static final int black_overlay = 2131558447;
        public static final int camera_background = 2131558456;
        public static final int camera_gray_background = 2131558457;
    }

    public static final class dimen {
        public static final int base_padding = 2131296336;
        public static final int camera_screen_dialog_spinner_width = 2131296337;
        public static final int medium_margin = 2131296489;
        public static final int settings_item_padding = 2131296498;
        public static final int small_margin = 2131296499;
    }

    public static final class drawable {
        public static final int camera_capture = 2130837710;
        public static final int cam_flash_auto_icn = 2130837707;
        public static final int cam_flash_fill_flash_icn = 2130837708;
        public static final int cam_flash_off_icn = 2130837709;
        public static final int cancel_drawable = 2130837711;
        public static final int ic_cancel_selected = 2130837794;
        public static final int ic_cancel_unselected = 2130837795;
        public static final int ic_save_selected = 2130837834;
        public static final int ic_save_unselected = 2130837835;
        public static final int icon_camera_snap_selected = 2130837873;
        public static final int icon_camera_snap_unselected = 2130837874;
        public static final int no_image = 2130837933;
        public static final int save_photo_drawable = 2130837983;
    }

    public static final class id {
        public static final int cancel = 2131624784;
        public static final int controls_layout = 2131624736;
        public static final int main_container = 2131624358;
        public static final int save_photo = 2131624785;
        public static final int camera_preview = 2131624735;
        public static final int capture = 2131624738;
        public static final int flash_mode = 2131624737;
        public static final int fragment_content = 2131624359;
        public static final int photo = 2131624783;
        public static final int progress = 2131624360;
    }

    public static final class layout {
        public static final int activity_photo = 2130903101;
        public static final int activity_with_fragment = 2130903138;
        public static final int fragment_camera = 2130903180;
        public static final int fragment_no_camera = 2130903188;
        public static final int fragment_photo_preview = 2130903191;
    }

    public static final class string {
        public static final int lbl_camera_unavailable = 2131165462;
        public static final int read_sdcard_unavailable = 2131165524;
        public static final int write_sdcard_unavailable = 2131165609;
    }

    public static final class styleable {
        public static final int[] ButtonBarContainerTheme = {R.attr.metaButtonBarStyle, R.attr.metaButtonBarButtonStyle};
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;
    }

    public static final class style {
        public static final int Theme_Camera = 2131362104;
    }
}
