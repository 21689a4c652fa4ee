/*
 * Adapts a list of image buckets to list rows. Each row shows the bucket's first image as a
 * thumbnail, its name, its image count, and a radio icon that is on only for the row equal to
 * selectedPosition. Rows are inflated once and then recycled through a ListViewHolder tag.
 * setBuckets and setSelectedPosition only store the new value, so the caller must notify the
 * adapter before the list redraws.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.entity.ImageBucket;
import com.huawei.netopen.common.entity.ImageItem;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.tools.ImageLoader;

import java.util.List;

/**
 * Bucket图像数据的适配器
 */
public class BucketAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports zero rows, so getItem and getView are not asked for
     * positions.
     */
    private List<ImageBucket> buckets;
    
    /**
     * Starts at 0, so the first row shows as selected until another position is set; a value
     * outside the list marks no row.
     */
    private int selectedPosition;

    /**
     * 设置 buckets
     *
     * @param buckets
     */
    public BucketAdapter(List<ImageBucket> buckets) {
        this.buckets = buckets;
    }

    /**
     * 设置 selectedPosition
     *
     * @param selectedPos
     */
    public void setSelectedPosition(int selectedPos) {
        selectedPosition = selectedPos;
    }

    /**
     * 设置 buckets
     *
     * @param buckets
     */
    public void setBuckets(List<ImageBucket> buckets) {
        this.buckets = buckets;
    }

    /**
     * 获取 count of buckets
     * 
     * @return 返回buckets的个数
     */
    @Override
    public int getCount() {
        if (buckets == null) {
            return 0;
        }
        return buckets.size();
    }

    /**
     * 获取指定位置的bucket
     * 
     * @param position 图片位置
     * @return 返回buck元素
     */
    @Override
    public Object getItem(int position) {
        // No null or range check; relies on callers staying below getCount.
        return buckets.get(position);
    }

    /**
     * 获取图片ID
     * 
     * @param position 图片位置
     * 
     * @return 返回图片ID
     * 
     * @see android.widget.ListAdapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id changes whenever the list is reordered or
        // replaced.
        return position;
    }

    /**
     * 获取 view for position
     * 
     * @param position 图片位置
     * @param convertView 转换视图
     * @param parent 父视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListViewHolder holder;
        View view = convertView;
        // Rows inflated here carry a ListViewHolder tag, so a recycled convertView can be cast back
        // without looking up its children again.
        if (convertView == null) {
            holder = new ListViewHolder();
            view = View.inflate(parent.getContext(), R.layout.item_image_bucket, null);
            holder.thumbnail = view.findViewById(R.id.image);
            holder.nameView = view.findViewById(R.id.name);
            holder.countView = view.findViewById(R.id.count);
            holder.selectedIcon = view.findViewById(R.id.bucket_isselected);
            view.setTag(holder);
        } else {
            holder = (ListViewHolder) view.getTag();
        }

        ImageBucket bucket = buckets.get(position);
        List<ImageItem> imageList = bucket.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            ImageItem item = imageList.get(0);

            // display image
            ViewGroup.LayoutParams params = holder.thumbnail.getLayoutParams();
            // The image path is stored as the thumbnail's tag and the view is hidden before the
            // load starts; the layout's width and height are passed as the target size.
            holder.thumbnail.setTag(item.getImagePath());
            holder.thumbnail.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().display(holder.thumbnail,
                    item.getImagePath(),
                    params.width,
                    params.height);

        } else {
            // Clearing both tag and drawable stops a recycled row from still showing the previous
            // bucket's thumbnail.
            holder.thumbnail.setTag(null);
            holder.thumbnail.setImageDrawable(null);
        }

        holder.nameView.setText(bucket.getBucketName());

        // A null image list shows "0"; for example, a bucket with 12 images shows "12".
        holder.countView.setText(String.valueOf(imageList == null ? 0 : imageList.size()));
        if (selectedPosition == position) {
            holder.selectedIcon.setImageResource(R.drawable.ic_radio_button_enabled);
        } else {
            holder.selectedIcon.setImageResource(R.drawable.ic_radio_button_disabled);
        }
        // Right-to-left layout is forced on the row only when the language check reports Arabic.
        if (LanguageUtils.isArabic()) {
            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        return view;
    }

    /**
     * Holds the child views found once at inflation so recycled rows skip findViewById.
     */
    private static class ListViewHolder {
        ImageView   thumbnail;

        TextView    nameView;

        TextView    countView;

        ImageView selectedIcon;
    }

}
