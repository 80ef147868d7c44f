/*
 * Feeds a ViewPager one page per drawable id. Each page is created on demand as an ImageView,
 * added to the container and returned as its own key object, and destroyItem removes that same
 * view when the pager drops the page.
 */
package com.taldedor.firecontrol.view.main_adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Guide pages of the first launch: one full-screen ImageView per drawable id.
 */
public class GuideAdapter extends PagerAdapter {

    private Context context;
    private List<Integer> resList;

    public GuideAdapter(Context context, List<Integer> resList) {
        this.context = context;
        this.resList = resList;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Center crop fills the whole page at the image's aspect ratio, cutting off whatever
        // overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(resList.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
