/*
 * Supplies ViewPager pages, one per drawable resource id in the list, each showing that drawable
 * as the background of an inflated image view.
 */
package solmelio.ms.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import solmelio.ms.R;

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
        // Pages are keyed by their root view, which instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and added by hand, then returned, so isViewFromObject
        // and destroyItem receive this root view. The imageView and inflater fields are
        // overwritten for each page.
        View viewLayout = this.inflater.inflate(R.layout.layout_viewpager_item, container, false);
        this.imageView = (ImageView) viewLayout.findViewById(R.id.imageView9);
        this.imageView.setBackgroundResource(this.imageIds.get(position));
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the root view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
