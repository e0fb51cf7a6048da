package com.evnorex.randompasswordgenerator;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static final int ic_launcher = 0x7f010000;
    }
    public static final class id {
        private id() {}
        public static final int copyButton = 0x7f020000;
        public static final int digitsCheckBox = 0x7f020001;
        public static final int generateButton = 0x7f020002;
        public static final int lengthSeekBar = 0x7f020003;
        public static final int lengthTextView = 0x7f020004;
        public static final int lowercaseLettersCheckBox = 0x7f020005;
        public static final int passwordEditText = 0x7f020006;
        public static final int symbolsCheckBox = 0x7f020007;
        public static final int uppercaseLettersCheckBox = 0x7f020008;
    }
    public static final class layout {
        private layout() {}
        public static final int activity_main = 0x7f030000;
    }
    public static final class string {
        private string() {}
        public static final int app_name = 0x7f040000;
        public static final int button_copy = 0x7f040001;
        public static final int button_generate = 0x7f040002;
        public static final int checkbox_digits = 0x7f040003;
        public static final int checkbox_lowercase_letters = 0x7f040004;
        public static final int checkbox_symbols = 0x7f040005;
        public static final int checkbox_uppercase_letters = 0x7f040006;
        public static final int digits = 0x7f040007;
        public static final int length = 0x7f040008;
        public static final int letters_lowercase = 0x7f040009;
        public static final int letters_uppercase = 0x7f04000a;
        public static final int symbols = 0x7f04000b;
        public static final int toast_copied = 0x7f04000c;
    }
}
