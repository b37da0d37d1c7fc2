package solmelio.ms.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import solmelio.ms.R;

/**
 * Pager of static images, one page per drawable resource id in imageIds.
 */
public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> imageIds;
    private ImageView imageView;
    private LayoutInflater inflater;

    public BannerPagerAdapter(Context context, List<Integer> imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return this.imageIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view, which instantiateItem returns. The cast needs the
        // item layout's root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        View viewLayout = this.inflater.inflate(R.layout.layout_viewpager_item, container, false);
        this.imageView = (ImageView) viewLayout.findViewById(R.id.imageView9);
        // The image is set as a background, so it stretches to the view's bounds.
        this.imageView.setBackgroundResource(this.imageIds.get(position).intValue());
        ((ViewPager) container).addView(viewLayout);
        // This view is the key that isViewFromObject and destroyItem later receive.
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
