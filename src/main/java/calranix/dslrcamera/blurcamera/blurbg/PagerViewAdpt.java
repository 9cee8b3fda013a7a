/*
 * Gives a ViewPager the image views of a list as its pages. Each page's view is added when the
 * pager asks for it and removed when the pager lets it go. The same view objects come back each
 * time, so a view must not still have another parent when its page is made again.
 */
package calranix.dslrcamera.blurcamera.blurbg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page an image view, in the order of the list.
 */
public class PagerViewAdpt extends PagerAdapter {
    private final List<ImageView> images;

    public PagerViewAdpt(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, because instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = images.get(position);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
