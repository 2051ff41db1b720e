package com.peldatra.libreria;

public final class R {
    public static final class anim {
        /**
         * Animazione Alpha 0,1
         */
        public static final int alpha01 = 0x7f040000;
        /**
         * Animazione Alpha 1,0
         */
        public static final int alpha10 = 0x7f040001;
        public static final int anim = 0x7f040002;
        public static final int anim2 = 0x7f040003;
        public static final int anim_freccia_off = 0x7f040004;
        public static final int anim_freccia_on = 0x7f040005;
        public static final int animacarrello = 0x7f040006;
        public static final int appear = 0x7f040007;
        public static final int carrello = 0x7f040008;
        public static final int disappear = 0x7f040009;
        public static final int grow_from_bottom = 0x7f04000a;
        public static final int grow_from_bottomleft_to_topright = 0x7f04000b;
        public static final int grow_from_bottomright_to_topleft = 0x7f04000c;
        public static final int grow_from_top = 0x7f04000d;
        public static final int grow_from_topleft_to_bottomright = 0x7f04000e;
        public static final int grow_from_topright_to_bottomleft = 0x7f04000f;
        public static final int pump_bottom = 0x7f040010;
        public static final int pump_top = 0x7f040011;
        public static final int rail = 0x7f040012;
        public static final int shrink_from_bottom = 0x7f040013;
        public static final int shrink_from_bottomleft_to_topright = 0x7f040014;
        public static final int shrink_from_bottomright_to_topleft = 0x7f040015;
        public static final int shrink_from_top = 0x7f040016;
        public static final int shrink_from_topleft_to_bottomright = 0x7f040017;
        public static final int shrink_from_topright_to_bottomleft = 0x7f040018;
        public static final int slide_down_in = 0x7f040019;
        public static final int slide_down_out = 0x7f04001a;
        public static final int slide_left_in = 0x7f04001b;
        public static final int slide_left_out = 0x7f04001c;
        public static final int slide_right_in = 0x7f04001d;
        public static final int slide_right_out = 0x7f04001e;
        public static final int slide_up_in = 0x7f04001f;
        public static final int slide_up_out = 0x7f040020;
    }
    public static final class array {
        public static final int giorni_array = 0x7f0a0001;
        public static final int mesi_array = 0x7f0a0000;
    }
    public static final class attr {
        public static final int activeColor = 0x7f010039;
        public static final int activeType = 0x7f01003f;
        public static final int behindFadeDegree = 0x7f01001e;
        public static final int behindFadeEnabled = 0x7f01001d;
        public static final int behindOffset = 0x7f010016;
        public static final int behindScrollScale = 0x7f010018;
        public static final int behindWidth = 0x7f010017;
        public static final int centered = 0x7f010025;
        public static final int centrato = 0x7f01003c;
        public static final int clipPadding = 0x7f01002c;
        public static final int confirm_logout = 0x7f01000c;
        public static final int done_button_background = 0x7f010006;
        public static final int done_button_text = 0x7f010004;
        public static final int extra_fields = 0x7f010001;
        public static final int fadeOut = 0x7f01003d;
        public static final int fetch_user_info = 0x7f01000d;
        public static final int fillColor = 0x7f010026;
        public static final int footerColor = 0x7f01002d;
        public static final int footerIndicatorHeight = 0x7f010030;
        public static final int footerIndicatorStyle = 0x7f01002f;
        public static final int footerIndicatorUnderlinePadding = 0x7f010031;
        public static final int footerLineHeight = 0x7f01002e;
        public static final int footerPadding = 0x7f010032;
        public static final int inactiveColor = 0x7f01003a;
        public static final int inactiveType = 0x7f01003e;
        public static final int is_cropped = 0x7f010011;
        public static final int login_text = 0x7f01000e;
        public static final int logout_text = 0x7f01000f;
        public static final int mode = 0x7f010012;
        public static final int multi_select = 0x7f010007;
        public static final int orientation = 0x7f010027;
        public static final int preset_size = 0x7f010010;
        public static final int radius = 0x7f010028;
        public static final int radius_in_meters = 0x7f010008;
        public static final int raggio = 0x7f01003b;
        public static final int results_limit = 0x7f010009;
        public static final int search_text = 0x7f01000a;
        public static final int selectedBold = 0x7f010034;
        public static final int selectedColor = 0x7f010033;
        public static final int selectorDrawable = 0x7f010020;
        public static final int selectorEnabled = 0x7f01001f;
        public static final int shadowDrawable = 0x7f01001b;
        public static final int shadowWidth = 0x7f01001c;
        public static final int show_pictures = 0x7f010000;
        public static final int show_search_box = 0x7f01000b;
        public static final int show_title_bar = 0x7f010002;
        public static final int sidebuffer = 0x7f010040;
        public static final int snap = 0x7f010029;
        public static final int strokeColor = 0x7f01002a;
        public static final int strokeWidth = 0x7f01002b;
        public static final int textColor = 0x7f010035;
        public static final int textSize = 0x7f010036;
        public static final int titlePadding = 0x7f010037;
        public static final int title_bar_background = 0x7f010005;
        public static final int title_text = 0x7f010003;
        public static final int topPadding = 0x7f010038;
        public static final int touchModeAbove = 0x7f010019;
        public static final int touchModeBehind = 0x7f01001a;
        public static final int viewAbove = 0x7f010013;
        public static final int viewBehindLeft = 0x7f010014;
        public static final int viewBehindRight = 0x7f010015;
        public static final int vpiCirclePageIndicatorStyle = 0x7f010021;
        public static final int vpiTabPageIndicatorStyle = 0x7f010023;
        public static final int vpiTabTextStyle = 0x7f010024;
        public static final int vpiTitlePageIndicatorStyle = 0x7f010022;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered = 0x7f0b0000;
        public static final int default_circle_indicator_snap = 0x7f0b0001;
        public static final int default_title_indicator_selected_bold = 0x7f0b0002;
    }
    public static final class color {
        /**
         * Colore della barra bassa
         */
        public static final int barra_bassa = 0x7f070023;
        /**
         * Colore per lo sfondo della barra di blocco delle categorie
         */
        public static final int barra_categorie = 0x7f070026;
        public static final int biacno = 0x7f070021;
        public static final int black = 0x7f07000a;
        public static final int blu = 0x7f070022;
        public static final int blue = 0x7f070009;
        public static final int com_facebook_blue = 0x7f070000;
        public static final int com_facebook_loginfragment_connected_shadow_color = 0x7f070002;
        public static final int com_facebook_loginfragment_connected_text_color = 0x7f070001;
        public static final int com_facebook_loginfragment_not_connected_text_color = 0x7f070003;
        public static final int com_facebook_loginview_text_color = 0x7f070004;
        public static final int dark_blue = 0x7f07000e;
        public static final int dark_gray = 0x7f07000f;
        public static final int dark_red = 0x7f07000c;
        public static final int default_circle_indicator_fill_color = 0x7f07001a;
        public static final int default_circle_indicator_stroke_color = 0x7f07001b;
        public static final int default_title_indicator_footer_color = 0x7f07001c;
        public static final int default_title_indicator_selected_color = 0x7f07001d;
        public static final int default_title_indicator_text_color = 0x7f07001e;
        public static final int gray = 0x7f07000b;
        public static final int green = 0x7f070008;
        public static final int grigio = 0x7f070027;
        public static final int holo_blue_bright = 0x7f070005;
        public static final int light_blue = 0x7f07000d;
        public static final int light_gray = 0x7f070010;
        public static final int light_red = 0x7f070007;
        public static final int nero = 0x7f070020;
        public static final int opacita = 0x7f070011;
        public static final int purple = 0x7f07001f;
        public static final int red = 0x7f070006;
        public static final int sfondo_diretta = 0x7f070029;
        public static final int sfondo_pager = 0x7f070025;
        public static final int testo = 0x7f070028;
        public static final int testo_calendar_selector = 0x7f07002a;
        public static final int titolo_pager = 0x7f070024;
        public static final int vpi__background_holo_dark = 0x7f070012;
        public static final int vpi__background_holo_light = 0x7f070013;
        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f070016;
        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f070017;
        public static final int vpi__bright_foreground_holo_dark = 0x7f070014;
        public static final int vpi__bright_foreground_holo_light = 0x7f070015;
        public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f070018;
        public static final int vpi__bright_foreground_inverse_holo_light = 0x7f070019;
        public static final int vpi__dark_theme = 0x7f07002b;
        public static final int vpi__light_theme = 0x7f07002c;
    }
    public static final class dimen {
        public static final int actionbar_home_width = 0x7f080023;
        /**
         * Altezza della barre
         */
        public static final int altezza_barra = 0x7f08001e;
        /**
         * Altezza barra alta
         */
        public static final int altezza_barra_alta = 0x7f080021;
        /**
         * Altezza barra menu
         */
        public static final int altezza_barra_menu = 0x7f08001f;
        /**
         * Altezza icona info
         */
        public static final int altezza_icona_info = 0x7f080022;
        /**
         * Altezza barra dell'indicatore
         */
        public static final int altezza_indicatore = 0x7f080020;
        public static final int com_facebook_loginfragment_profile_picture_height = 0x7f080001;
        public static final int com_facebook_loginfragment_profile_picture_width = 0x7f080000;
        public static final int com_facebook_loginview_height = 0x7f080007;
        public static final int com_facebook_loginview_padding_bottom = 0x7f080005;
        public static final int com_facebook_loginview_padding_left = 0x7f080002;
        public static final int com_facebook_loginview_padding_right = 0x7f080003;
        public static final int com_facebook_loginview_padding_top = 0x7f080004;
        public static final int com_facebook_loginview_text_size = 0x7f080008;
        public static final int com_facebook_loginview_width = 0x7f080006;
        public static final int com_facebook_profilepictureview_preset_size_large = 0x7f08000b;
        public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f08000a;
        public static final int com_facebook_profilepictureview_preset_size_small = 0x7f080009;
        public static final int dashboard_button_height = 0x7f080010;
        /**
         * Larghezza un bottone dashboard
         */
        public static final int dashboard_button_width = 0x7f080011;
        /**
         * Padding della dashboard
         */
        public static final int dashboard_padding = 0x7f080012;
        public static final int default_circle_indicator_radius = 0x7f080014;
        public static final int default_circle_indicator_stroke_width = 0x7f080015;
        public static final int default_title_indicator_clip_padding = 0x7f080016;
        public static final int default_title_indicator_footer_indicator_height = 0x7f080018;
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f080019;
        public static final int default_title_indicator_footer_line_height = 0x7f080017;
        public static final int default_title_indicator_footer_padding = 0x7f08001a;
        public static final int default_title_indicator_text_size = 0x7f08001b;
        public static final int default_title_indicator_title_padding = 0x7f08001c;
        public static final int default_title_indicator_top_padding = 0x7f08001d;
        public static final int list_padding = 0x7f080024;
        public static final int menu_header_line = 0x7f08000e;
        /**
         * Padding superiore del campo header del menu laterale
         */
        public static final int menu_header_padding_top = 0x7f08000d;
        /**
         * Lato dell'area dell'icona nel menu laterale
         */
        public static final int menu_icon_side = 0x7f08000f;
        /**
         * Padding degli elementi del menu laterale
         */
        public static final int menu_item_padding = 0x7f08000c;
        /**
         * Dimensione della fonte del more label
         */
        public static final int more_item_text_size = 0x7f080013;
        public static final int shadow_width = 0x7f080025;
        public static final int testo = 0x7f080026;
    }
    public static final class drawable {
        public static final int add_journal_icon = 0x7f020000;
        public static final int archivio1 = 0x7f020001;
        public static final int archivio_on1 = 0x7f020002;
        /**
         * Icona Archivio TG
         */
        public static final int archivio_tg = 0x7f020003;
        /**
         * Icona Archivio Tg Attivo
         */
        public static final int archivio_tg_on = 0x7f020004;
        public static final int arrow_down = 0x7f020005;
        public static final int arrow_up = 0x7f020006;
        /**
         * Bottone NEXT (>)
         */
        public static final int avanti = 0x7f020007;
        /**
         * Icona avanti
         */
        public static final int avanti_scuro = 0x7f020008;
        /**
         * Sfondo
         */
        public static final int background = 0x7f020009;
        /**
         * Icona sinistra di Balloon
         */
        public static final int balloon_disclosure = 0x7f02000a;
        public static final int balloon_overlay_bg_selector = 0x7f02000b;
        /**
         * Icona chiudi di Balloon
         */
        public static final int balloon_overlay_close = 0x7f02000c;
        public static final int balloon_overlay_focused = 0x7f02000d;
        public static final int balloon_overlay_unfocused = 0x7f02000e;
        public static final int bg = 0x7f02000f;
        public static final int bg_bianco = 0x7f020010;
        public static final int bg_bianco_opaco = 0x7f020011;
        /**
         * Sfondo del calendario
         */
        public static final int bg_calendar = 0x7f020012;
        /**
         * Sfondo del calendario: titolo
         */
        public static final int bg_calendar_header = 0x7f020013;
        public static final int bg_marrone = 0x7f020014;
        public static final int bg_nero = 0x7f020015;
        /**
         * Selettore dei toggle off
         */
        public static final int btn_toggle_off = 0x7f020016;
        public static final int com_facebook_button_check = 0x7f020017;
        public static final int com_facebook_button_check_off = 0x7f020018;
        public static final int com_facebook_button_check_on = 0x7f020019;
        public static final int com_facebook_button_grey_focused = 0x7f02001a;
        public static final int com_facebook_button_grey_normal = 0x7f02001b;
        public static final int com_facebook_button_grey_pressed = 0x7f02001c;
        public static final int com_facebook_close = 0x7f02001d;
        public static final int com_facebook_icon = 0x7f02001e;
        public static final int com_facebook_list_divider = 0x7f02001f;
        public static final int com_facebook_list_section_header_background = 0x7f020020;
        public static final int com_facebook_loginbutton_blue = 0x7f020021;
        public static final int com_facebook_loginbutton_blue_focused = 0x7f020022;
        public static final int com_facebook_loginbutton_blue_normal = 0x7f020023;
        public static final int com_facebook_loginbutton_blue_pressed = 0x7f020024;
        public static final int com_facebook_loginbutton_silver = 0x7f020025;
        public static final int com_facebook_loginfragment_background_gradient = 0x7f020026;
        public static final int com_facebook_logo = 0x7f020027;
        public static final int com_facebook_picker_item_background = 0x7f020028;
        public static final int com_facebook_picker_list_focused = 0x7f020029;
        public static final int com_facebook_picker_list_longpressed = 0x7f02002a;
        public static final int com_facebook_picker_list_pressed = 0x7f02002b;
        public static final int com_facebook_picker_list_selector = 0x7f02002c;
        public static final int com_facebook_picker_list_selector_background_transition = 0x7f02002d;
        public static final int com_facebook_picker_list_selector_disabled = 0x7f02002e;
        public static final int com_facebook_picker_top_button = 0x7f02002f;
        public static final int com_facebook_place_default_icon = 0x7f020030;
        public static final int com_facebook_profile_default_icon = 0x7f020031;
        public static final int com_facebook_profile_picture_blank_portrait = 0x7f020032;
        public static final int com_facebook_profile_picture_blank_square = 0x7f020033;
        public static final int com_facebook_top_background = 0x7f020034;
        public static final int com_facebook_top_button = 0x7f020035;
        /**
         * Freccia al menu
         */
        public static final int custom_up = 0x7f020036;
        /**
         * Default ombra
         */
        public static final int defaultshadow = 0x7f020037;
        /**
         * Icona diretta TV
         */
        public static final int diretta_off = 0x7f020038;
        /**
         * Icona diretta TV
         */
        public static final int diretta_on = 0x7f020039;
        /**
         * Facebook icon.
         */
        public static final int facebook_icon = 0x7f02003a;
        /**
         * Icona Font meno
         */
        public static final int font_meno = 0x7f02003b;
        /**
         * Icona Font più
         */
        public static final int font_piu = 0x7f02003c;
        /**
         * Icona freccia destra calendario
         */
        public static final int freccia_cal_dx = 0x7f02003d;
        /**
         * Icona freccia sinistra
         */
        public static final int freccia_cal_sx = 0x7f02003e;
        /**
         * Gradiente superiore della barra
         */
        public static final int gradient_barra_alta = 0x7f02003f;
        public static final int gradient_barra_bassa = 0x7f020040;
        public static final int gradient_barra_cerca = 0x7f020041;
        public static final int gradient_barra_menu = 0x7f020042;
        public static final int gradient_barra_menu_inversa = 0x7f020043;
        public static final int gradient_grigio = 0x7f020044;
        /**
         * Gradiente dello splash
         */
        public static final int gradient_splash = 0x7f020045;
        /**
         * Gradiente dei titoli del pager
         */
        public static final int gradient_title_pager = 0x7f020046;
        /**
         * Gradiente del testo nel selettore di archivio
         */
        public static final int gradient_titolo_archivio = 0x7f020047;
        /**
         * Icona home
         */
        public static final int home = 0x7f020048;
        public static final int home_1 = 0x7f020049;
        public static final int home_on = 0x7f02004a;
        public static final int home_on1 = 0x7f02004b;
        /**
         * Icona del programma
         */
        public static final int ic_launcher = 0x7f02004c;
        public static final int ic_launcher_30 = 0x7f02004d;
        /**
         * Icona del programma
         */
        public static final int ic_launcher_poldo = 0x7f02004e;
        /**
         * Bottone della ricerca
         */
        public static final int ic_menu_search_selected = 0x7f02004f;
        /**
         * Bottone della ricerca
         */
        public static final int ic_menu_search_unselected = 0x7f020050;
        public static final int icon = 0x7f020051;
        public static final int iconapp = 0x7f020052;
        public static final int indietro = 0x7f020053;
        /**
         * Icona indietro
         */
        public static final int indietro_scuro = 0x7f020054;
        public static final int info = 0x7f020055;
        /**
         * Freccia di muovi finestra verso sinistra
         */
        public static final int left_arrow = 0x7f020056;
        public static final int logo = 0x7f020057;
        public static final int logo_l = 0x7f020058;
        public static final int logo_no_image = 0x7f020059;
        /**
         * Logo dello Splash screen
         */
        public static final int logo_splash = 0x7f02005a;
        /**
         * Icona ombra
         */
        public static final int ombra_down = 0x7f02005b;
        /**
         * Icona ombra
         */
        public static final int ombra_up = 0x7f02005c;
        public static final int palinsesto = 0x7f02005d;
        /**
         * Icona palinsesto
         */
        public static final int palinsesto1 = 0x7f02005e;
        public static final int palinsesto_on = 0x7f02005f;
        /**
         * Icona palinsesto
         */
        public static final int palinsesto_on1 = 0x7f020060;
        /**
         * Icona della pausa di default
         */
        public static final int pausa = 0x7f020061;
        public static final int pausa_35 = 0x7f020062;
        /**
         * Icona del play di default
         */
        public static final int play = 0x7f020063;
        public static final int play_35 = 0x7f020064;
        public static final int poldo_poldo = 0x7f020065;
        /**
         * Logo
         */
        public static final int poldolog = 0x7f020066;
        public static final int popup2 = 0x7f020067;
        public static final int powerby150 = 0x7f020068;
        public static final int powerby75 = 0x7f020069;
        public static final int programmi = 0x7f02006a;
        public static final int programmi_1 = 0x7f02006b;
        public static final int programmi_on = 0x7f02006c;
        /**
         * Icona programmi
         */
        public static final int programmi_on1 = 0x7f02006d;
        public static final int pub = 0x7f02006e;
        /**
         * Pulsante Archivio
         */
        public static final int puls_archivio = 0x7f02006f;
        /**
         * Pulsante Archivio spento
         */
        public static final int puls_archivio_off = 0x7f020070;
        /**
         * Pulsante Archivio acceso
         */
        public static final int puls_archivio_on = 0x7f020071;
        public static final int puls_blu_on = 0x7f020072;
        public static final int puls_cerca = 0x7f020073;
        /**
         * Indicatore da
         */
        public static final int puls_da = 0x7f020074;
        /**
         * Indicatore da
         */
        public static final int puls_da_off = 0x7f020075;
        /**
         * Indicatore da
         */
        public static final int puls_da_on = 0x7f020076;
        /**
         * Pulsante RADIO
         */
        public static final int puls_radio = 0x7f020077;
        public static final int puls_rosso = 0x7f020078;
        public static final int puls_rosso_disattivato = 0x7f020079;
        public static final int puls_rosso_off = 0x7f02007a;
        public static final int puls_rosso_on = 0x7f02007b;
        public static final int puls_ultima_edizione = 0x7f02007c;
        public static final int puls_verde = 0x7f02007d;
        public static final int puls_verde_off = 0x7f02007e;
        public static final int puls_verde_on = 0x7f02007f;
        /**
         * Icona spegni radio
         */
        public static final int radio_off = 0x7f020080;
        /**
         * Icona accendi radio
         */
        public static final int radio_on = 0x7f020081;
        public static final int right_arrow = 0x7f020082;
        public static final int selector_avanti = 0x7f020083;
        public static final int selector_indietro = 0x7f020084;
        public static final int selector_play = 0x7f020085;
        public static final int sfondo_barra = 0x7f020086;
        public static final int sfondo_barra_scorrimento = 0x7f020087;
        public static final int sfondo_bianco = 0x7f020088;
        public static final int sfondo_programma = 0x7f020089;
        public static final int sfondo_riga = 0x7f02008a;
        public static final int sfondo_riga_on = 0x7f02008b;
        /**
         * Sfondo riga lunga
         */
        public static final int sfondo_rigona = 0x7f02008c;
        public static final int sfondo_testo_verticale = 0x7f02008d;
        /**
         * Sfondo della seek bar in mod no snap
         */
        public static final int slider_nosnap = 0x7f02008e;
        /**
         * Sfondo della seek bar in mod snap
         */
        public static final int slider_snap = 0x7f02008f;
        public static final int splash = 0x7f020090;
        public static final int tasto_azzurro = 0x7f020091;
        public static final int tasto_azzurro_off = 0x7f020092;
        public static final int tasto_azzurro_on = 0x7f020093;
        public static final int tasto_bianco = 0x7f020094;
        public static final int tasto_bianco_dis = 0x7f020095;
        public static final int tasto_bianco_off = 0x7f020096;
        public static final int tasto_bianco_on = 0x7f020097;
        public static final int tasto_calendar = 0x7f020098;
        /**
         * Barra di selezione del Calendario off
         */
        public static final int tasto_calendar_off = 0x7f020099;
        /**
         * Barra di selezione del Calendario on
         */
        public static final int tasto_calendar_on = 0x7f02009a;
        public static final int tasto_calendar_selected = 0x7f02009b;
        /**
         * Icona diretta
         */
        public static final int tasto_diretta = 0x7f02009c;
        public static final int tasto_giallo = 0x7f02009d;
        public static final int tasto_giallo_off = 0x7f02009e;
        public static final int tasto_giallo_on = 0x7f02009f;
        public static final int tasto_nero = 0x7f0200a0;
        public static final int tasto_nero_dis = 0x7f0200a1;
        public static final int tasto_nero_off = 0x7f0200a2;
        public static final int tasto_nero_on = 0x7f0200a3;
        public static final int tasto_rosso = 0x7f0200a4;
        public static final int tasto_rosso_off = 0x7f0200a5;
        public static final int tasto_rosso_on = 0x7f0200a6;
        public static final int tasto_verde = 0x7f0200a7;
        public static final int tasto_verde_off = 0x7f0200a8;
        public static final int tasto_verde_on = 0x7f0200a9;
        public static final int vpi__tab_indicator = 0x7f0200aa;
        public static final int vpi__tab_selected_focused_holo = 0x7f0200ab;
        public static final int vpi__tab_selected_holo = 0x7f0200ac;
        public static final int vpi__tab_selected_pressed_holo = 0x7f0200ad;
        public static final int vpi__tab_unselected_focused_holo = 0x7f0200ae;
        public static final int vpi__tab_unselected_holo = 0x7f0200af;
        public static final int vpi__tab_unselected_pressed_holo = 0x7f0200b0;
        public static final int wheel_bg = 0x7f0200b1;
        public static final int wheel_val = 0x7f0200b2;
        public static final int zoom = 0x7f0200b3;
    }
    public static final class id {
        public static final int LinearLayout01 = 0x7f05004f;
        public static final int LinearLayout1 = 0x7f0500a2;
        public static final int ScrollView01 = 0x7f05008d;
        public static final int TextView02 = 0x7f050022;
        public static final int View01 = 0x7f05007a;
        public static final int al_pulsante = 0x7f05001c;
        /**
         * Testo al
         */
        public static final int al_testo = 0x7f050023;
        public static final int apri_correlati = 0x7f050093;
        public static final int archivio_caricamento = 0x7f050028;
        public static final int archivio_data = 0x7f050082;
        public static final int archivio_edizioni = 0x7f050016;
        public static final int archivio_guarda = 0x7f050017;
        public static final int arrow_down = 0x7f050081;
        public static final int arrow_up = 0x7f050080;
        /**
         * Icona chiudi del Balloon
         */
        public static final int balloon_close = 0x7f05000a;
        /**
         * Icona sinistra di Balloon
         */
        public static final int balloon_disclosure = 0x7f05002c;
        /**
         * Contenitore centro del Balloon
         */
        public static final int balloon_inner_layout = 0x7f050009;
        public static final int balloon_item_snippet = 0x7f05002b;
        /**
         * Titolo del Balloon
         */
        public static final int balloon_item_title = 0x7f05002a;
        /**
         * Sfondo del Balloon
         */
        public static final int balloon_main_layout = 0x7f050029;
        public static final int barra_alta = 0x7f05006a;
        public static final int barra_bassa = 0x7f05006f;
        public static final int barra_bassa_dettaglio = 0x7f05005d;
        public static final int barra_edizione = 0x7f0500b2;
        public static final int barra_slide = 0x7f050012;
        public static final int both = 0x7f050005;
        /**
         * Contenitore del calendario
         */
        public static final int calendar = 0x7f050031;
        public static final int calendar_contenitore_giorni = 0x7f050030;
        /**
         * Data selezionata
         */
        public static final int calendar_data_selezionata = 0x7f05002e;
        /**
         * Pulsante Avanti ( > )
         */
        public static final int calendar_next = 0x7f05002f;
        /**
         * Pulsante Indietro ( < )
         */
        public static final int calendar_prev = 0x7f05002d;
        public static final int calendario_annulla = 0x7f050036;
        /**
         * Pulsante conferma selezione della data
         */
        public static final int calendario_ok = 0x7f050035;
        public static final int com_facebook_loginfragment_login_button = 0x7f05003b;
        public static final int com_facebook_loginfragment_logo_image = 0x7f050039;
        public static final int com_facebook_loginfragment_profile_name = 0x7f05003a;
        public static final int com_facebook_picker_activity_circle = 0x7f050038;
        public static final int com_facebook_picker_checkbox = 0x7f05003d;
        public static final int com_facebook_picker_checkbox_stub = 0x7f050041;
        public static final int com_facebook_picker_divider = 0x7f050045;
        public static final int com_facebook_picker_done_button = 0x7f050044;
        public static final int com_facebook_picker_image = 0x7f05003e;
        public static final int com_facebook_picker_list_section_header = 0x7f050042;
        public static final int com_facebook_picker_list_view = 0x7f050037;
        public static final int com_facebook_picker_profile_pic_stub = 0x7f05003f;
        public static final int com_facebook_picker_row_activity_circle = 0x7f05003c;
        public static final int com_facebook_picker_title = 0x7f050040;
        public static final int com_facebook_picker_title_bar = 0x7f050047;
        public static final int com_facebook_picker_title_bar_stub = 0x7f050046;
        public static final int com_facebook_picker_top_bar = 0x7f050043;
        public static final int com_facebook_placepickerfragment_search_box_stub = 0x7f050048;
        public static final int contenitore = 0x7f050070;
        public static final int contenitore_barra_bassa = 0x7f05006e;
        public static final int contenitore_barra_bassa_dettaglio = 0x7f050090;
        public static final int contenitore_edizione_due = 0x7f050086;
        public static final int contenitore_edizione_uno = 0x7f050083;
        public static final int contenitore_esterno_sotto_video = 0x7f0500bd;
        public static final int contenitore_esterno_video = 0x7f0500b5;
        public static final int contenitore_overlay_video = 0x7f0500b9;
        public static final int contenitore_testi = 0x7f05001a;
        /**
         * Contenitore di Dateslider
         */
        public static final int contieni_calendario = 0x7f050033;
        public static final int controller_avanti = 0x7f05004e;
        public static final int controller_indietro = 0x7f05004d;
        /**
         * Pulsante Play e Pausa
         */
        public static final int controller_play_pausa = 0x7f050050;
        public static final int controller_seek = 0x7f050051;
        /**
         * Tempo trascorso
         */
        public static final int controller_tempo = 0x7f050053;
        /**
         * Tempo totale
         */
        public static final int controller_tempo_totale = 0x7f050054;
        public static final int dal_pulsante = 0x7f05001b;
        public static final int dal_testo = 0x7f050021;
        public static final int dateSliderButLayout = 0x7f050034;
        public static final int dateSliderCancelButton = 0x7f050056;
        public static final int dateSliderMainLayout = 0x7f050032;
        /**
         * Pulsante conferma selezione della data
         */
        public static final int dateSliderOkButton = 0x7f050055;
        public static final int dateSliderTitleText = 0x7f050062;
        public static final int day = 0x7f05001d;
        public static final int day_archivio = 0x7f050013;
        public static final int descrizione_edizione_due = 0x7f050088;
        public static final int descrizione_edizione_uno = 0x7f050085;
        /**
         * Layout per l'apertura di contenuto correlato
         */
        public static final int dettaglio_apri_correlati = 0x7f050061;
        /**
         * Icona per l'aumento della dimensione del testo della descrizione
         */
        public static final int dettaglio_aumenta_font = 0x7f05005e;
        /**
         * Descrizione del contenuto
         */
        public static final int dettaglio_descrizione = 0x7f05005c;
        /**
         * Icona per la diminuzione della dimensione del testo della descrizione
         */
        public static final int dettaglio_diminuisci_font = 0x7f05005f;
        /**
         * Titolo del contenuto
         */
        public static final int dettaglio_titolo = 0x7f05005b;
        public static final int diretta_badge = 0x7f050064;
        public static final int diretta_titolo = 0x7f050063;
        public static final int edizione_completa = 0x7f0500b0;
        public static final int edizione_oggi = 0x7f0500b3;
        public static final int fill = 0x7f050011;
        public static final int fullscreen = 0x7f050007;
        public static final int grid_item_image = 0x7f050065;
        public static final int grid_item_testo_data = 0x7f050067;
        public static final int grid_item_testo_sottotitolo = 0x7f050068;
        public static final int grid_item_testo_titolo = 0x7f050066;
        public static final int gridcell = 0x7f050069;
        /**
         * Pulsante Apri archivio
         */
        public static final int home_apri_archivio = 0x7f0500af;
        /**
         * Pulsante Cerca
         */
        public static final int home_apri_cerca = 0x7f0500b1;
        public static final int home_caricamento = 0x7f0500bf;
        public static final int home_contenitore_prima_video = 0x7f0500b6;
        public static final int home_list = 0x7f0500be;
        public static final int home_ora_edizione = 0x7f0500b4;
        public static final int horizontal = 0x7f05000b;
        public static final int imageView1 = 0x7f05006b;
        public static final int imageView2 = 0x7f0500ad;
        public static final int info = 0x7f05006c;
        public static final int item_image = 0x7f050075;
        public static final int item_no_image = 0x7f050074;
        public static final int item_testo_data = 0x7f050077;
        public static final int item_testo_sottotitolo = 0x7f050078;
        public static final int item_testo_titolo = 0x7f050076;
        public static final int large = 0x7f050002;
        /**
         * Layout della lista dei programmi correlati
         */
        public static final int layout_lista_correlati = 0x7f050025;
        public static final int layout_ricerca = 0x7f050018;
        public static final int left = 0x7f050003;
        public static final int linearLayout1 = 0x7f050098;
        public static final int linearLayout2 = 0x7f05004c;
        public static final int linear_contenitore_web = 0x7f050071;
        public static final int linear_controller = 0x7f05004b;
        public static final int lista_passate = 0x7f050026;
        public static final int margin = 0x7f050006;
        public static final int mega_libreria_caricamento_custom_prog = 0x7f05007d;
        public static final int mega_libreria_caricamento_custom_titolo = 0x7f05007c;
        public static final int mega_libreria_sfondo_dialog = 0x7f05007b;
        public static final int month = 0x7f05001e;
        public static final int month_archivio = 0x7f050014;
        public static final int none = 0x7f05000d;
        public static final int normal = 0x7f050001;
        public static final int overlay_data = 0x7f05009a;
        public static final int overlay_immagine = 0x7f050097;
        public static final int overlay_immagine_dettaglio = 0x7f050058;
        public static final int overlay_titolo = 0x7f050099;
        public static final int pager_list = 0x7f050027;
        public static final int pagina_grid = 0x7f05009b;
        public static final int palinsesto_aumenta_font = 0x7f050091;
        public static final int palinsesto_caricamento = 0x7f05009e;
        public static final int palinsesto_data = 0x7f05008b;
        public static final int palinsesto_descrizione = 0x7f05008c;
        public static final int palinsesto_descrizione_puntata = 0x7f05008f;
        public static final int palinsesto_diminuisci_font = 0x7f050092;
        public static final int palinsesto_immagine = 0x7f050089;
        public static final int palinsesto_indicator = 0x7f05009c;
        public static final int palinsesto_pager = 0x7f05009d;
        public static final int palinsesto_titolo = 0x7f05008e;
        public static final int palinsesto_titolo_overlay = 0x7f05008a;
        public static final int picker_subtitle = 0x7f05004a;
        public static final int primo = 0x7f050057;
        public static final int programma_descrizione = 0x7f050095;
        public static final int programma_nuovo_immagine = 0x7f050096;
        public static final int programma_titolo = 0x7f050094;
        public static final int programmi_caricamento = 0x7f0500a1;
        public static final int programmi_pager = 0x7f0500a0;
        public static final int programmi_pager_indicator = 0x7f05009f;
        public static final int progressBar1 = 0x7f0500ac;
        public static final int pulsante_icona_immagine = 0x7f0500a5;
        public static final int pulsante_immagine = 0x7f0500a3;
        public static final int pulsante_tablet_linea = 0x7f0500a7;
        public static final int pulsante_tablet_testo = 0x7f0500a6;
        public static final int pulsante_testo = 0x7f0500a4;
        public static final int r = 0x7f050060;
        public static final int radio = 0x7f05006d;
        public static final int relativeLayout1 = 0x7f050052;
        public static final int ricerca_edit = 0x7f050019;
        public static final int ricerca_lista = 0x7f050024;
        public static final int right = 0x7f050004;
        public static final int scrollView1 = 0x7f05005a;
        public static final int scroller = 0x7f05007e;
        public static final int search_box = 0x7f050049;
        public static final int secondo = 0x7f050059;
        public static final int selected_view = 0x7f050008;
        public static final int slidingmenulayout = 0x7f0500a9;
        public static final int slidingmenumain = 0x7f0500a8;
        public static final int slidingmenurowicon = 0x7f0500aa;
        public static final int slidingmenurowtitle = 0x7f0500ab;
        public static final int small = 0x7f050000;
        public static final int stato_home_full = 0x7f0500b8;
        public static final int stato_home_overlay_immagine = 0x7f0500ba;
        public static final int stato_home_overlay_titolo = 0x7f0500bb;
        public static final int stato_home_video = 0x7f0500b7;
        public static final int stato_home_video_caricamento = 0x7f0500bc;
        public static final int stroke = 0x7f050010;
        public static final int text = 0x7f0500c5;
        public static final int textView3 = 0x7f050020;
        public static final int text_search = 0x7f0500c6;
        public static final int title = 0x7f050079;
        public static final int titolo_edizione_due = 0x7f050087;
        public static final int titolo_edizione_uno = 0x7f050084;
        public static final int tracks = 0x7f05007f;
        public static final int triangle = 0x7f05000e;
        public static final int underline = 0x7f05000f;
        public static final int vertical = 0x7f05000c;
        public static final int video_info_desc = 0x7f0500c4;
        public static final int video_info_layout = 0x7f0500c2;
        public static final int video_info_titolo = 0x7f0500c3;
        public static final int video_pausa = 0x7f0500c1;
        public static final int video_video = 0x7f0500c0;
        public static final int web = 0x7f050073;
        public static final int web_home = 0x7f050072;
        public static final int web_splash = 0x7f0500ae;
        public static final int year = 0x7f05001f;
        public static final int year_archivio = 0x7f050015;
    }

    public static final class integer {
        public static final int default_circle_indicator_orientation = 0x7f0c0000;
        public static final int default_title_indicator_footer_indicator_style = 0x7f0c0001;
    }
    public static final class layout {
        public static final int activity_left = 0x7f030000;
        public static final int activity_right = 0x7f030001;
        public static final int archivio = 0x7f030002;
        public static final int balloon_overlay = 0x7f030003;
        public static final int calendar = 0x7f030004;
        public static final int calendar_dialog = 0x7f030005;
        public static final int com_facebook_friendpickerfragment = 0x7f030006;
        public static final int com_facebook_loginfragment = 0x7f030007;
        public static final int com_facebook_picker_activity_circle_row = 0x7f030008;
        public static final int com_facebook_picker_checkbox = 0x7f030009;
        public static final int com_facebook_picker_image = 0x7f03000a;
        public static final int com_facebook_picker_list_row = 0x7f03000b;
        public static final int com_facebook_picker_list_section_header = 0x7f03000c;
        public static final int com_facebook_picker_search_box = 0x7f03000d;
        public static final int com_facebook_picker_title_bar = 0x7f03000e;
        public static final int com_facebook_picker_title_bar_stub = 0x7f03000f;
        public static final int com_facebook_placepickerfragment = 0x7f030010;
        public static final int com_facebook_placepickerfragment_list_row = 0x7f030011;
        public static final int controller = 0x7f030012;
        public static final int dateslider = 0x7f030013;
        public static final int dettaglio = 0x7f030014;
        public static final int dialogtitle = 0x7f030015;
        public static final int diretta = 0x7f030016;
        public static final int grid_item_layout = 0x7f030017;
        /**
         * Definisce l'aspetto di una singola cella
         */
        public static final int gridcell = 0x7f030018;
        public static final int home = 0x7f030019;
        public static final int info = 0x7f03001a;
        /**
         * Layout di ogni riga della lista
         */
        public static final int item_layout = 0x7f03001b;
        public static final int list = 0x7f03001c;
        /**
         * Layout di ogni singolo elemento di azione del popup
         */
        public static final int mega_action_item = 0x7f03001d;
        public static final int mega_caricamento = 0x7f03001e;
        public static final int mega_popup = 0x7f03001f;
        public static final int oggetto_archivio = 0x7f030020;
        public static final int oggetto_palinsesto = 0x7f030021;
        public static final int oggetto_programma = 0x7f030022;
        public static final int oggetto_programma_nuovo = 0x7f030023;
        public static final int overlay = 0x7f030024;
        public static final int pagina = 0x7f030025;
        public static final int palinsesto = 0x7f030026;
        public static final int programmi = 0x7f030027;
        public static final int pulsante = 0x7f030028;
        public static final int pulsante_icona = 0x7f030029;
        /**
         * Layout per il tablet
         */
        public static final int pulsante_tablet = 0x7f03002a;
        public static final int scroller = 0x7f03002b;
        public static final int separatore_orizzontale = 0x7f03002c;
        public static final int shadow = 0x7f03002d;
        public static final int slidingmenumain = 0x7f03002e;
        public static final int slidingmenumainlist = 0x7f03002f;
        public static final int slidingmenurow = 0x7f030030;
        public static final int splash = 0x7f030031;
        public static final int stato_home = 0x7f030032;
        /**
         * Interfaccia video principale
         */
        public static final int video = 0x7f030033;
        public static final int vpi__tab = 0x7f030034;
        public static final int wheel_text_item = 0x7f030035;
        public static final int wheel_text_item_search = 0x7f030036;
    }
    public static final class string {
        public static final int app_name = 0x7f060016;
        public static final int archivio = 0x7f060029;
        public static final int archivio_tg = 0x7f060024;
        public static final int cancella = 0x7f06001d;
        public static final int caricamento_annullato_ = 0x7f06001a;
        public static final int cerca_ = 0x7f06002c;
        public static final int com_facebook_choose_friends = 0x7f06000f;
        public static final int com_facebook_dialogloginactivity_ok_button = 0x7f060000;
        public static final int com_facebook_loading = 0x7f060011;
        public static final int com_facebook_loginfragment_log_in_button = 0x7f060008;
        public static final int com_facebook_loginfragment_logged_in = 0x7f060009;
        public static final int com_facebook_loginfragment_not_logged_in = 0x7f06000a;
        public static final int com_facebook_loginview_cancel_action = 0x7f060006;
        public static final int com_facebook_loginview_log_in_button = 0x7f060002;
        public static final int com_facebook_loginview_log_out_action = 0x7f060005;
        public static final int com_facebook_loginview_log_out_button = 0x7f060001;
        public static final int com_facebook_loginview_logged_in_as = 0x7f060003;
        public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f060004;
        public static final int com_facebook_logo_content_description = 0x7f060007;
        public static final int com_facebook_nearby = 0x7f060010;
        public static final int com_facebook_picker_done_button_text = 0x7f06000e;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f06000c;
        public static final int com_facebook_placepicker_subtitle_format = 0x7f06000b;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f06000d;
        public static final int conferma = 0x7f06001c;
        public static final int data_non_valida = 0x7f060018;
        public static final int dateSliderTitle = 0x7f06001e;
        public static final int diretta_tv = 0x7f060023;
        public static final int edizione_completa = 0x7f06002b;
        public static final int guarda = 0x7f060027;
        public static final int hello = 0x7f060021;
        public static final int home = 0x7f060022;
        public static final int image = 0x7f060019;
        public static final int more_label = 0x7f060017;
        public static final int no = 0x7f060013;
        public static final int ok = 0x7f060012;
        public static final int palinsesto = 0x7f060025;
        public static final int programmi = 0x7f060026;
        public static final int puntate_passate = 0x7f06002d;
        public static final int ricerca = 0x7f06002a;
        public static final int seleziona_una_data = 0x7f06001b;
        public static final int si = 0x7f06001f;
        public static final int si_verificato_un_errore_di_rete = 0x7f060020;
        public static final int ultima = 0x7f060028;
        public static final int video_error_message = 0x7f060015;
        public static final int video_error_title = 0x7f060014;
    }
    public static final class style {
        public static final int Animations = 0x7f090002;
        public static final int Animations_GrowFromBottom = 0x7f09000d;
        public static final int Animations_GrowFromTop = 0x7f09000e;
        public static final int Animations_PopDownMenu = 0x7f090003;
        public static final int Animations_PopDownMenu_Center = 0x7f090004;
        public static final int Animations_PopDownMenu_Left = 0x7f090005;
        public static final int Animations_PopDownMenu_Reflect = 0x7f090007;
        public static final int Animations_PopDownMenu_Right = 0x7f090006;
        public static final int Animations_PopUpMenu = 0x7f090008;
        public static final int Animations_PopUpMenu_Center = 0x7f090009;
        public static final int Animations_PopUpMenu_Left = 0x7f09000a;
        public static final int Animations_PopUpMenu_Reflect = 0x7f09000c;
        public static final int Animations_PopUpMenu_Right = 0x7f09000b;
        public static final int AudioFileInfoOverlayText = 0x7f090016;
        public static final int TextAppearance_TabPageIndicator = 0x7f090015;
        public static final int Theme_PageIndicatorDefaults = 0x7f09000f;
        public static final int Widget = 0x7f090010;
        public static final int Widget_CirclePageIndicator = 0x7f090011;
        public static final int Widget_TabPageIndicator = 0x7f090013;
        public static final int Widget_TabPageIndicator_Text = 0x7f090014;
        public static final int Widget_TitlePageIndicator = 0x7f090012;
        public static final int com_facebook_loginview_default_style = 0x7f090000;
        public static final int com_facebook_loginview_silver_style = 0x7f090001;
    }
    public static final class styleable {
        /**
         * <p>This symbol is the offset where the {@link R.attr#activeColor}
         * attribute's value can be found in the {@link #CircleFlowIndicator} array.
         *
         */
        public static final int CircleFlowIndicator_activeColor = 0;
        /**
         * <p>This symbol is the offset where the {@link R.attr#activeType}
         * attribute's value can be found in the {@link #CircleFlowIndicator} array.
         *
         */
        public static final int CircleFlowIndicator_activeType = 6;
        /**
         * <p>This symbol is the offset where the {@link R.attr#centrato}
         * attribute's value can be found in the {@link #CircleFlowIndicator} array.
         *
         */
        public static final int CircleFlowIndicator_centrato = 3;
        /**
         * <p>This symbol is the offset where the {@link R.attr#fadeOut}
         * attribute's value can be found in the {@link #CircleFlowIndicator} array.
         *
         */
        public static final int CircleFlowIndicator_fadeOut = 4;
        /**
         * <p>This symbol is the offset where the {@link R.attr#inactiveColor}
         * attribute's value can be found in the {@link #CircleFlowIndicator} array.
         *
         */
        public static final int CircleFlowIndicator_inactiveColor = 1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#inactiveType}
         * attribute's value can be found in the {@link #CircleFlowIndicator} array.
         *
         */
        public static final int CircleFlowIndicator_inactiveType = 5;
        /**
         * <p>This symbol is the offset where the {@link R.attr#raggio}
         * attribute's value can be found in the {@link #CircleFlowIndicator} array.
         *
         */
        public static final int CircleFlowIndicator_raggio = 2;
        /**
         * <p>This symbol is the offset where the {@link R.attr#centered}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         *
         */
        public static final int CirclePageIndicator_centered = 0;
        /**
         * <p>This symbol is the offset where the {@link R.attr#fillColor}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         *
         */
        public static final int CirclePageIndicator_fillColor = 1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#orientation}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         *
         */
        public static final int CirclePageIndicator_orientation = 2;
        /**
         * <p>This symbol is the offset where the {@link R.attr#radius}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         *
         */
        public static final int CirclePageIndicator_radius = 3;
        /**
         * <p>This symbol is the offset where the {@link R.attr#snap}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         *
         */
        public static final int CirclePageIndicator_snap = 4;
        /**
         * <p>This symbol is the offset where the {@link R.attr#strokeColor}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         *
         */
        public static final int CirclePageIndicator_strokeColor = 5;
        /**
         * <p>This symbol is the offset where the {@link R.attr#strokeWidth}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         *
         */
        public static final int CirclePageIndicator_strokeWidth = 6;
        /**
         * <p>This symbol is the offset where the {@link R.attr#behindFadeDegree}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         */
        public static final int SlidingMenu_behindFadeDegree = 12;
        /**
         * <p>This symbol is the offset where the {@link R.attr#behindFadeEnabled}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         */
        public static final int SlidingMenu_behindFadeEnabled = 11;
        /**
         * <p>This symbol is the offset where the {@link R.attr#behindOffset}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         */
        public static final int SlidingMenu_behindOffset = 4;
        /**
         * <p>This symbol is the offset where the {@link R.attr#behindScrollScale}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         */
        public static final int SlidingMenu_behindScrollScale = 6;
        /**
         * <p>This symbol is the offset where the {@link R.attr#behindWidth}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         */
        public static final int SlidingMenu_behindWidth = 5;
        /**
         * <p>This symbol is the offset where the {@link R.attr#mode}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         */
        public static final int SlidingMenu_mode = 0;
        /**
         * <p>This symbol is the offset where the {@link R.attr#selectorDrawable}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         */
        public static final int SlidingMenu_selectorDrawable = 14;
        /**
         * <p>This symbol is the offset where the {@link R.attr#selectorEnabled}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         */
        public static final int SlidingMenu_selectorEnabled = 13;
        /**
         * <p>This symbol is the offset where the {@link R.attr#shadowDrawable}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         */
        public static final int SlidingMenu_shadowDrawable = 9;
        /**
         * <p>This symbol is the offset where the {@link R.attr#shadowWidth}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         */
        public static final int SlidingMenu_shadowWidth = 10;
        /**
         * <p>This symbol is the offset where the {@link R.attr#touchModeAbove}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         */
        public static final int SlidingMenu_touchModeAbove = 7;
        /**
         * <p>This symbol is the offset where the {@link R.attr#touchModeBehind}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         */
        public static final int SlidingMenu_touchModeBehind = 8;
        /**
         * <p>This symbol is the offset where the {@link R.attr#viewAbove}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         */
        public static final int SlidingMenu_viewAbove = 1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#viewBehindLeft}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         */
        public static final int SlidingMenu_viewBehindLeft = 2;
        /**
         * <p>This symbol is the offset where the {@link R.attr#viewBehindRight}
         * attribute's value can be found in the {@link #SlidingMenu} array.
         *
         */
        public static final int SlidingMenu_viewBehindRight = 3;
        /**
         * <p>This symbol is the offset where the {@link R.attr#clipPadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         *
         */
        public static final int TitlePageIndicator_clipPadding = 0;
        /**
         * <p>This symbol is the offset where the {@link R.attr#footerColor}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         *
         */
        public static final int TitlePageIndicator_footerColor = 1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#footerIndicatorHeight}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         *
         */
        public static final int TitlePageIndicator_footerIndicatorHeight = 4;
        /**
         * <p>This symbol is the offset where the {@link R.attr#footerIndicatorStyle}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         *
         */
        public static final int TitlePageIndicator_footerIndicatorStyle = 3;
        /**
         * <p>This symbol is the offset where the {@link R.attr#footerIndicatorUnderlinePadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         *
         */
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 5;
        /**
         * <p>This symbol is the offset where the {@link R.attr#footerLineHeight}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         *
         */
        public static final int TitlePageIndicator_footerLineHeight = 2;
        /**
         * <p>This symbol is the offset where the {@link R.attr#footerPadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         *
         */
        public static final int TitlePageIndicator_footerPadding = 6;
        /**
         * <p>This symbol is the offset where the {@link R.attr#selectedBold}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         *
         */
        public static final int TitlePageIndicator_selectedBold = 8;
        /**
         * <p>This symbol is the offset where the {@link R.attr#selectedColor}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         *
         */
        public static final int TitlePageIndicator_selectedColor = 7;
        /**
         * <p>This symbol is the offset where the {@link R.attr#textColor}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         *
         */
        public static final int TitlePageIndicator_textColor = 9;
        /**
         * <p>This symbol is the offset where the {@link R.attr#textSize}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         *
         */
        public static final int TitlePageIndicator_textSize = 10;
        /**
         * <p>This symbol is the offset where the {@link R.attr#titlePadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         *
         */
        public static final int TitlePageIndicator_titlePadding = 11;
        /**
         * <p>This symbol is the offset where the {@link R.attr#topPadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         *
         */
        public static final int TitlePageIndicator_topPadding = 12;
        /**
         * <p>This symbol is the offset where the {@link R.attr#sidebuffer}
         * attribute's value can be found in the {@link #ViewFlow} array.
         *
         */
        public static final int ViewFlow_sidebuffer = 0;
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabTextStyle = 3;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 1;
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        /**
         * <p>This symbol is the offset where the {@link R.attr#confirm_logout}
         * attribute's value can be found in the {@link #com_facebook_login_view} array.
         *
         */
        public static final int com_facebook_login_view_confirm_logout = 0;
        /**
         * <p>This symbol is the offset where the {@link R.attr#fetch_user_info}
         * attribute's value can be found in the {@link #com_facebook_login_view} array.
         *
         */
        public static final int com_facebook_login_view_fetch_user_info = 1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#login_text}
         * attribute's value can be found in the {@link #com_facebook_login_view} array.
         *
         */
        public static final int com_facebook_login_view_login_text = 2;
        /**
         * <p>This symbol is the offset where the {@link R.attr#logout_text}
         * attribute's value can be found in the {@link #com_facebook_login_view} array.
         *
         */
        public static final int com_facebook_login_view_logout_text = 3;
        /**
         * <p>This symbol is the offset where the {@link R.attr#done_button_background}
         * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
         *
         */
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        /**
         * <p>This symbol is the offset where the {@link R.attr#done_button_text}
         * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
         *
         */
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        /**
         * <p>This symbol is the offset where the {@link R.attr#extra_fields}
         * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
         *
         */
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        public static final int com_facebook_picker_fragment_title_text = 3;
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        /**
         * <p>This symbol is the offset where the {@link R.attr#is_cropped}
         * attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
         *
         */
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#preset_size}
         * attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
         *
         */
        public static final int com_facebook_profile_picture_view_preset_size = 0;
        /**
         * <p>Attributes that can be used with a CircleFlowIndicator.</p>
         */
        public static final int[] CircleFlowIndicator = {
            0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c,
            0x7f01003d, 0x7f01003e, 0x7f01003f
        };
        /**
         * Attributes that can be used with a CirclePageIndicator.
         */
        public static final int[] CirclePageIndicator = {
            0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
            0x7f010029, 0x7f01002a, 0x7f01002b
        };
        public static final int[] SlidingMenu = {
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
            0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
            0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
            0x7f01001e, 0x7f01001f, 0x7f010020
        };
        /**
         * Attributes that can be used with a TitlePageIndicator.
         */
        public static final int[] TitlePageIndicator = {
            0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f,
            0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
            0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
            0x7f010038
        };
        /**
         * Attributes that can be set on a ViewFlow.
         */
        public static final int[] ViewFlow = {
            0x7f010040
        };
        /**
         * Attributes that can be used with a ViewPagerIndicator.
         */
        public static final int[] ViewPagerIndicator = {
            0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024
        };
        public static final int[] com_facebook_friend_picker_fragment = {
            0x7f010007
        };
        public static final int[] com_facebook_login_view = {
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        public static final int[] com_facebook_picker_fragment = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006
        };
        public static final int[] com_facebook_place_picker_fragment = {
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        public static final int[] com_facebook_profile_picture_view = {
            0x7f010010, 0x7f010011
        };
    }
}
