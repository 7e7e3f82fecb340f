package com.q42.android.scrollingimageview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int contiguous = 2130968911;
        public static int initialState = 2130969138;
        public static int randomness = 2130969484;
        public static int sceneLength = 2130969505;
        public static int source = 2130969550;
        public static int speed = 2130969552;

        private attr() {
        }

    }

    public static final class id {

        public static int started = 2131362919;
        public static int stopped = 2131362925;

        private id() {
        }

    }

    public static final class styleable {
        public static int ScrollingImageView_contiguous = 0;
        public static int ScrollingImageView_initialState = 1;
        public static int ScrollingImageView_randomness = 2;
        public static int ScrollingImageView_sceneLength = 3;
        public static int ScrollingImageView_source = 4;
        public static int ScrollingImageView_speed = 5;
        public static int[] ScrollingImageView = {
                0x7f04014f, 0x7f040232, 0x7f04038c, 0x7f0403a1,
                0x7f0403ce, 0x7f0403d0
        };

        private styleable() {
        }

    }

}
