package com.mellevex.enigmatis1.TapTap;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
