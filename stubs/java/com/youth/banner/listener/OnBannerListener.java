/*
 * Stand-in for the youth Banner library's click listener (com.youth.banner.listener, 1.4 API).
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
