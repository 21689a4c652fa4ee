package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.huawei.linkhome.R;

import java.io.File;
import java.util.List;

/**
 * The feedback page's pictures: one cell per picture of the screenshot cache, each with a delete
 * control, then an add cell while fewer than the maximum are chosen. Deleting tells the handler
 * ({@link #MSG_IMAGE_REMOVED}, the position in arg1).
 */
public class ImageGridAdapter extends BaseAdapter {
    /**
     * Message sent to the handler after a picture was removed.
     */
    public static final int MSG_IMAGE_REMOVED = 1;

    private static final int MAX_IMAGES = 5;

    private final GridView gridView;

    private final LayoutInflater inflater;

    private final Handler handler;

    public ImageGridAdapter(GridView gridView, Context context, Handler handler) {
        this.gridView = gridView;
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    /**
     * Shows the cache as it is now. A newly chosen picture is first kept, scaled, in the
     * screenshot folder under the name the feedback's upload reads (getScreenshotFilePath).
     */
    public void refresh() {
        for (String page : pages()) {
            if (!new File(ScreenshotCache.getScreenshotFilePath(page)).exists()) {
                Bitmap bitmap = ScreenshotCache.loadScaledBitmap(page);
                if (bitmap != null) {
                    ScreenshotCache.saveBitmap(bitmap, page);
                }
            }
        }
        notifyDataSetChanged();
        gridView.invalidateViews();
    }

    private static List<String> pages() {
        return ScreenshotCache.getInstance().getPages();
    }

    @Override
    public int getCount() {
        int size = pages().size();
        return size < MAX_IMAGES ? size + 1 : size;
    }

    @Override
    public Object getItem(int position) {
        return position < pages().size() ? pages().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_published_grida, parent, false);
        }
        ImageView image = view.findViewById(R.id.item_grida_image);
        ImageView deleteButton = view.findViewById(R.id.iv_deleteItem);
        if (position < pages().size()) {
            image.setImageBitmap(ScreenshotCache.loadScaledBitmap(pages().get(position)));
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(v -> {
                if (position < pages().size()) {
                    pages().remove(position);
                    refresh();
                    if (handler != null) {
                        handler.obtainMessage(MSG_IMAGE_REMOVED, position, 0).sendToTarget();
                    }
                }
            });
        } else {
            image.setImageResource(R.drawable.ic_add_pic_v2);
            deleteButton.setVisibility(View.GONE);
            deleteButton.setOnClickListener(null);
        }
        return view;
    }
}
