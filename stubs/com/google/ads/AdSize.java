// Stand-in for the ad SDK's banner sizes: the ad service is not rebuilt here.
package com.google.ads;

public enum AdSize {
	BANNER, SMART_BANNER
}
