/*
 * Represents one vendor group row in a RecyclerView list of app controls. The row shows a
 * localized vendor name and a switch that selects or clears all of the group's AppControlItem
 * entries at once. The static classifyVendor maps an app tag to one of the vendor keys using the
 * tag lists below. The item holds the group's selected flag and its child list. VendorViewHolder
 * reads both when binding, and on a click it flips the flag, copies it to each child and hands the
 * child list to the AppManageAdapter.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.module.home.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AppVendorItem extends ListItem {
    /**
     * Keys that classifyVendor returns, so callers can group app tags under a vendor.
     */
    public static final String VENDOR_TENCENT = "tencent";
    public static final String VENDOR_BYTEDANCE = "bytedance";
    public static final String VENDOR_BAIDU = "baidu";
    public static final String VENDOR_BITTORRENT = "bittorrent";
    public static final String VENDOR_ALIBABA = "alibaba";
    public static final String VENDOR_OTHER = "other";

    /**
     * Every entry is lowercase because classifyVendor lowercases the tag before calling contains;
     * an entry with capitals could never match.
     */
    private static final List<String> LIVE_STREAM_APPS = Collections.unmodifiableList(Arrays.asList("qqlive", "nowzhibo", "tencentlive", "weixinlive"));
    private static final List<String> SHORT_VIDEO_APPS = Collections.unmodifiableList(Arrays.asList("douyin", "huoshanxiaoshipin", "jinritoutiao", "jinritoutiaozhibo", "xiguashipin"));
    private static final List<String> BAIDU_APPS = Collections.unmodifiableList(Arrays.asList("baiduzhibo", "yylive", "qiyi", "haokanvideo"));
    private static final List<String> OTHER_VIDEO_APPS = Collections.unmodifiableList(Arrays.asList("kuaishou", "mangguotv", "douyutv", "huya", "cntv", "weipaitang", "xiaohongshu", "jingdongshangchenglive", "tantan", "youku", "bilibili"));
    private static final List<String> TORRENT_APPS = Collections.unmodifiableList(Arrays.asList("bittorrent", "utorrent", "bitcomet", "bitspirit"));
    private static final List<String> ALIBABA_APPS = Collections.unmodifiableList(Arrays.asList("youku", "tudou", "xianyu", "tmall", "taobaolive"));

    private static class VendorViewHolder extends ViewHolder<AppVendorItem> {
        private final TextView vendorNameView;
        private final SwitchCompat selectAllSwitch;

        VendorViewHolder(@NonNull View v) {
            super(v);
            vendorNameView = v.findViewById(R.id.app_vendor_name);
            selectAllSwitch = v.findViewById(R.id.sw_select_all);
        }

        // Looks up a string resource named "<name>_<type>", falling back to the raw name.
        private String resolveVendorName(Context context) {
            Resources res = context.getResources();
            String packageName = context.getPackageName();
            // getIdentifier returns 0 when no string resource matches. For name "baidu" and type
            // "live", the resource looked up is baidu_live.
            int nameRid = res.getIdentifier(mItem.getName() + "_" + mItem.getVendorType(), "string", packageName);
            return nameRid == 0 ? mItem.getName() : context.getString(nameRid);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int rowPosition, List<Object> itemList) {
            super.bindViewHolder(adapter, rowPosition, itemList);
            Context context = itemView.getContext();
            vendorNameView.setText(resolveVendorName(context));
            selectAllSwitch.setChecked(mItem.isSelected());
            // A row whose name is exactly "other" hides the switch and stops taking clicks, so
            // handleViewClicked is not reached for it. Every other row sets both back, which is
            // needed because a recycled holder keeps the previous row's visibility and
            // clickability.
            if ("other".equals(mItem.getName())) {
                selectAllSwitch.setVisibility(View.GONE);
                itemView.setClickable(false);
            } else {
                selectAllSwitch.setVisibility(View.VISIBLE);
                itemView.setClickable(true);
            }
        }

        @Override
        protected void handleViewClicked(RecyclerViewAdapter adapter, View v) {
            // The group flag is flipped first and then copied to every child, so the children end
            // up uniform even if only some of them were selected before.
            mItem.setSelected(!mItem.isSelected());
            selectAllSwitch.setChecked(mItem.isSelected());
            for (AppControlItem item : mItem.getItems()) {
                item.setSelected(mItem.isSelected());
            }
            ((AppManageAdapter) adapter).onAppsChanged(mItem.getItems());
        }
    }

    /**
     * Shared by every AppVendorItem through the super constructor. The row layout is inflated with
     * attachToRoot false so that the RecyclerView can attach it itself.
     */
    private static RecyclerViewAdapter.ViewHolderFactory VIEW_HOLDER_FACTORY
            = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public VendorViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return new VendorViewHolder(
                    inflater.inflate(R.layout.activity_app_class_config_divider_item, parent, false)
            );
        }
    };

    private final String name;
    private final String type;
    private final List<AppControlItem> items;
    private boolean selected;

    public AppVendorItem(String name, String type, List<AppControlItem> items) {
        super(VIEW_HOLDER_FACTORY);
        this.name = name;
        this.type = type;
        // The list is kept by reference, so a group toggle changes the same AppControlItem objects the
        // caller holds.
        this.items = items;

        // Selected as soon as any of its apps is selected.
        this.selected = false;
        // items must be non-null, or the loop throws. An empty list leaves the group unselected.
        for (AppControlItem appItem2 : items) {
            if (appItem2.isSelected()) {
                this.selected = true;
                break;
            }
        }
    }

    // Maps an app tag to its vendor key, or "" when the tag is unknown.
    public static String classifyVendor(String tag) {
        String vendor;
        // Locale.ENGLISH keeps the lowercasing independent of the device locale. A null tag throws
        // NullPointerException here.
        String lowerTag = tag.toLowerCase(Locale.ENGLISH);
        // The lists are checked in this order and the first hit wins. For example, "youku" is in
        // both OTHER_VIDEO_APPS and ALIBABA_APPS, so it yields "other"; reordering these checks
        // changes results.
        if (LIVE_STREAM_APPS.contains(lowerTag)) {
            vendor = VENDOR_TENCENT;
        } else if (SHORT_VIDEO_APPS.contains(lowerTag)) {
            vendor = VENDOR_BYTEDANCE;
        } else if (BAIDU_APPS.contains(lowerTag)) {
            vendor = VENDOR_BAIDU;
        } else if (TORRENT_APPS.contains(lowerTag)) {
            vendor = VENDOR_BITTORRENT;
        } else if (OTHER_VIDEO_APPS.contains(lowerTag)) {
            vendor = VENDOR_OTHER;
        } else if (ALIBABA_APPS.contains(lowerTag)) {
            vendor = VENDOR_ALIBABA;
        } else {
            vendor = "";
        }
        return vendor;
    }

    public List<AppControlItem> getItems() {
        return items;
    }

    public String getVendorType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets only the group flag. Children are not updated here, unlike a click in VendorViewHolder.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }
}
