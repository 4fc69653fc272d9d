package com.telveto.android.slideout;

public final class R {
	public static final class drawable {
		public static final int ic_launcher = 0x7f0200df;
	}
	public static final class id {
		public static final int slidedout_cover = 0x7f070244;
		public static final int slideout_placeholder = 0x7f070243;
	}
	public static final class layout {
		public static final int slideout = 0x7f030094;
	}
	public static final class string {
		public static final int app_name = 0x7f050001;
		public static final int hello = 0x7f050000;
	}
}
