package com.evvito.realistic_shaders_mod;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {}

        public static final int colorTint1 = 0x7f050000;
        public static final int colorTint2 = 0x7f050001;

        public static final int colorTint3 = 0x7f050002;
        public static final int colorTint4 = 0x7f050003;

        @SuppressWarnings("unused")
        public static final int colorTint5 = 0x7f050071;

        @SuppressWarnings("unused")
        public static final int colorTint6 = 0x7f05024b;

        @SuppressWarnings("unused")
        public static final int colorTint7 = 0x7f050259;

        @SuppressWarnings("unused")
        public static final int colorTint8 = 0x7f050269;

        @SuppressWarnings("unused")
        public static final int colorTint9 = 0x7f05026a;
    }

    public static final class drawable {

        private drawable() {}

        public static final int drawableItem1 = 0x7f070075;

        public static final int drawableItem2 = 0x7f07007b;
        public static final int drawableItem3 = 0x7f07007e;

        @SuppressWarnings("unused")
        public static final int ic_launcher_background = 0x7f070081;

        @SuppressWarnings("unused")
        public static final int ic_launcher_foreground = 0x7f070082;

        public static final int drawableItem4 = 0x7f07008a;
        public static final int drawableItem5 = 0x7f0700b4;
        public static final int drawableItem6 = 0x7f0700b5;
        public static final int drawableItem7 = 0x7f0700ba;
        public static final int drawableItem8 = 0x7f0700bb;
        public static final int drawableItem9 = 0x7f0700bc;
        public static final int drawableItem10 = 0x7f0700bd;
        public static final int drawableItem11 = 0x7f0700be;
    }

    public static final class id {
        private id() {}

        public static final int idItem1 = 0x7f080000;

        public static final int idItem2 = 0x7f080005;
        public static final int idItem3 = 0x7f080006;
        public static final int imageView = 0x7f080007;

        public static final int idItem4 = 0x7f080008;

        public static final int continueButton = 0x7f08000a;

        public static final int idItem5 = 0x7f08000b;
        public static final int idItem6 = 0x7f08000c;

        public static final int idItem7 = 0x7f08000d;

        public static final int idItem8 = 0x7f080010;
        public static final int idItem9 = 0x7f080011;

        public static final int idItem10 = 0x7f080012;

        public static final int consentMenuItem = 0x7f080013;

        public static final int TextView12 = 0x7f08001b;
        public static final int TextView14 = 0x7f08001c;
        public static final int TextView22 = 0x7f08001d;
        public static final int TextView24 = 0x7f08001e;
        public static final int TextView32 = 0x7f08001f;
        public static final int TextView34 = 0x7f080020;
        public static final int TextView42 = 0x7f080021;
        public static final int TextView44 = 0x7f080022;
        public static final int TextView52 = 0x7f080023;
        public static final int TextView54 = 0x7f080024;
        public static final int TextView62 = 0x7f080025;
        public static final int TextView64 = 0x7f080026;

        public static final int idItem11 = 0x7f080027;
        public static final int progressLabel = 0x7f080028;
        public static final int idItem12 = 0x7f080029;
        public static final int idItem13 = 0x7f08002a;
        public static final int privacyMenuItem = 0x7f08002b;

        public static final int idItem14 = 0x7f08002c;
        public static final int idItem15 = 0x7f080078;
        public static final int idItem16 = 0x7f080079;
        public static final int bannerAdView = 0x7f08007a;
        public static final int idItem17 = 0x7f080080;
        public static final int idItem18 = 0x7f08008c;

        public static final int loadingProgressBar = 0x7f080092;
        public static final int idItem19 = 0x7f0800e0;
        public static final int startButton = 0x7f080109;

        public static final int imageView1 = 0x7f080111;
        public static final int imageView2 = 0x7f080112;
        public static final int imageView3 = 0x7f080113;
        public static final int imageView4 = 0x7f080114;
        public static final int imageView5 = 0x7f080115;
        public static final int imageView6 = 0x7f080116;

        public static final int linInf1 = 0x7f080126;
        public static final int linInf2 = 0x7f080127;
        public static final int linInf3 = 0x7f080128;
        public static final int linInf4 = 0x7f080129;
        public static final int linInf5 = 0x7f08012a;
        public static final int linInf6 = 0x7f08012b;

        public static final int idItem20 = 0x7f08014b;
        public static final int idItem21 = 0x7f080183;
        public static final int idItem22 = 0x7f080190;

        public static final int idItem23 = 0x7f080199;
        public static final int termsMenuItem = 0x7f0801a0;

        public static final int tableLayout1 = 0x7f0801df;
        public static final int tableRow1 = 0x7f0801e0;
        public static final int tableRow2 = 0x7f0801e1;
        public static final int tableRow3 = 0x7f0801e2;
        public static final int tableRow4 = 0x7f0801e3;
        public static final int tableRow5 = 0x7f0801e4;
        public static final int tableRow6 = 0x7f0801e5;

        public static final int idItem24 = 0x7f08020f;
        public static final int idItem25 = 0x7f080218;
        public static final int idItem26 = 0x7f08021d;
        public static final int idItem27 = 0x7f080231;
        public static final int idItem28 = 0x7f080233;
        public static final int interstitialLayout = 0x7f080234;
        public static final int loadingLayout = 0x7f080235;
        public static final int shaderImageButton1 = 0x7f080236;
        public static final int shaderImageButton2 = 0x7f080237;
        public static final int shaderImageButton3 = 0x7f080238;
        public static final int shaderImageButton4 = 0x7f080239;
        public static final int shaderImageButton5 = 0x7f08023a;
        public static final int shaderImageButton6 = 0x7f08023b;
        public static final int shaderTitle1 = 0x7f08023c;
        public static final int shaderTitle2 = 0x7f08023d;
        public static final int shaderTitle3 = 0x7f08023e;
        public static final int shaderTitle4 = 0x7f08023f;
        public static final int shaderTitle5 = 0x7f080240;
        public static final int shaderTitle6 = 0x7f080241;
        public static final int shaderButton1 = 0x7f080242;
        public static final int shaderButton2 = 0x7f080243;
        public static final int shaderButton3 = 0x7f080244;
        public static final int shaderButton4 = 0x7f080245;
        public static final int shaderButton5 = 0x7f080246;
        public static final int shaderButton6 = 0x7f080247;
        public static final int ratingBar = 0x7f080248;
        public static final int Dzr1vw3 = 0x7f080249;
        public static final int cemozf3ekc2 = 0x7f08024a;
        public static final int Ug6s7obgoyt5s = 0x7f08024b;
        public static final int upv0b0lpxgszllgv1 = 0x7f08024c;
        public static final int Tz3tl0kdvc = 0x7f08024d;
        public static final int rymwmz7 = 0x7f08024e;
        public static final int Qgfgsxjg = 0x7f08024f;
        public static final int Zamewcfdfvgln4 = 0x7f080250;
    }

    public static final class layout {
        private layout() {}  // Enforces non-instantiability

        public static final int activity_main = 0x7f0b001c;

        public static final int layoutItem1 = 0x7f0b001d;

        public static final int loadingLayout = 0x7f0b0030;
        public static final int layoutItem2 = 0x7f0b0031;
        public static final int layoutItem3 = 0x7f0b007c;
        public static final int layoutItem4 = 0x7f0b007d;
        public static final int layoutItem5 = 0x7f0b007e;
        public static final int activity_consent = 0x7f0b007f;
        public static final int rating_dialog_layout = 0x7f0b0080;
        public static final int kjkoctiupq = 0x7f0b0081;
    }

    public static final class menu {
        private menu() {}  // Enforces non-instantiability

        public static final int mainMenu = 0x7f0c0000;
        public static final int jvjagiw = 0x7f0c0001;
    }

    public static final class mipmap {
        private mipmap() {}

        @SuppressWarnings("unused")
        public static final int ic_launcher = 0x7f0d0000;

        @SuppressWarnings("unused")
        public static final int ic_launcher_round = 0x7f0d0001;
    }

    public static final class string {
        private string() {}

        public static final int stringItem1 = 0x7f0f0000;
        public static final int stringItem2 = 0x7f0f0001;
        public static final int stringItem3 = 0x7f0f0002;
        public static final int stringItem4 = 0x7f0f0003;
        public static final int stringItem5 = 0x7f0f0004;
        public static final int stringItem6 = 0x7f0f0005;
        public static final int stringItem7 = 0x7f0f0006;
        public static final int stringItem8 = 0x7f0f0007;
        public static final int stringItem9 = 0x7f0f0008;
        public static final int stringItem10 = 0x7f0f0009;
        public static final int phaseOneDoneText = 0x7f0f000a;
        public static final int stringItem11 = 0x7f0f000b;
        public static final int percentSuffix = 0x7f0f000c;
        public static final int stringItem13 = 0x7f0f000d;
        public static final int stringItem14 = 0x7f0f000e;
        public static final int stringItem15 = 0x7f0f000f;
        public static final int phaseTwoSuffix = 0x7f0f0010;
        public static final int stringItem16 = 0x7f0f0011;
        public static final int stringItem17 = 0x7f0f0012;
        public static final int stringItem18 = 0x7f0f0013;
        public static final int stringItem19 = 0x7f0f0014;
        public static final int stringItem20 = 0x7f0f0015;
        public static final int stringItem21 = 0x7f0f0016;
        public static final int stringItem22 = 0x7f0f0017;

        public static final int stringItem23 = 0x7f0f0033;
        public static final int app_name = 0x7f0f0035;
        public static final int stringItem24 = 0x7f0f0037;

        public static final int stringItem25 = 0x7f0f0038;

        public static final int stringItem26 = 0x7f0f0053;
        public static final int stringItem27 = 0x7f0f0054;
        public static final int stringItem28 = 0x7f0f0055;
        public static final int interstitialAdUnitId = 0x7f0f005d;
        public static final int stringItem29 = 0x7f0f005e;
        public static final int stringItem30 = 0x7f0f005f;
        public static final int stringItem31 = 0x7f0f0060;
        public static final int termsUrl = 0x7f0f0061;
        public static final int stringItem32 = 0x7f0f0064;
        public static final int stringItem32Author1 = 0x7f0f0065;
        public static final int stringItem32Author2 = 0x7f0f0066;
        public static final int stringItem32Author3 = 0x7f0f0067;
        public static final int stringItem32Author4 = 0x7f0f0068;
        public static final int stringItem32Author5 = 0x7f0f0069;
        public static final int stringItem32Author6 = 0x7f0f006a;
        public static final int phaseTwoDoneText = 0x7f0f006c;
        public static final int stringItem33 = 0x7f0f006e;
        public static final int stringItem34 = 0x7f0f006f;
        public static final int stringItem35 = 0x7f0f00be;
        public static final int privacyUrl = 0x7f0f00c4;
        public static final int stringItem36 = 0x7f0f00c5;
        public static final int stringItem37 = 0x7f0f00cf;
        public static final int stringItem38 = 0x7f0f00d0;
        public static final int stringItem39 = 0x7f0f00d1;
        public static final int stringItem40 = 0x7f0f00d2;
        public static final int stringItem41 = 0x7f0f00d6;
        public static final int stringItem42 = 0x7f0f00d7;
        public static final int stringItem43 = 0x7f0f00d8;
        public static final int shaderTitle = 0x7f0f00d9;
        public static final int ratingLaunchSeconds = 0x7f0f00da;
        public static final int rateButtonText = 0x7f0f00db;
        public static final int lowRatingToast = 0x7f0f00dc;
        public static final int ratingDialogTitle = 0x7f0f00dd;
        public static final int publisherId = 0x7f0f00de;
        public static final int fud5wyhm = 0x7f0f00df;
        public static final int gss7fr2r = 0x7f0f00e0;
        public static final int ql8ubrhpasvnerf4a = 0x7f0f00e1;
        public static final int Zpdumesxahdnhd8ky = 0x7f0f00e2;
        public static final int A5onediu = 0x7f0f00e3;
    }

    public static final class style {
        private style() {}

        public static final int styleItem1 = 0x7f100124;
        public static final int styleItem2 = 0x7f100133;
        public static final int AppTheme = 0x7f100134;
    }
}
