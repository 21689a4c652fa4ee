/*
 * Gives typed access to the views of the activity_transfer_center layout. inflate creates the
 * layout, attaches it by hand when asked, and passes it to bind. bind finds each of twelve child
 * views by ID and stores them, with the root, in final fields. The root must be a LinearLayout,
 * and a missing child stops binding with an exception naming its ID, so layout edits must keep
 * these IDs and view types in step with this class.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.huawei.fttr.module.nas.R;

public final class TransferCenterBinding implements ViewBinding {
    @NonNull
    public final ImageView deleteAll;
    @NonNull
    public final ImageView gotoNetDiskCenter;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivSelectAll;
    @NonNull
    public final ImageView ivTopLeft;
    /**
     * Though named with an iv prefix, this is a TextView; bind casts the view with ID iv_top_title
     * to TextView.
     */
    @NonNull
    public final TextView ivTopTitle;
    @NonNull
    public final ImageView selectAll;
    @NonNull
    public final LinearLayout selectTopBar;
    @NonNull
    public final LinearLayout titleLayout;
    @NonNull
    public final TabLayout titleTable;
    /**
     * The inflated root itself, not a child found by ID; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ViewPager2 transferViewPager;
    @NonNull
    public final TextView tvSelectCount;

    /**
     * Parameters arrive in the order bind passes them, which differs from field order. The first
     * LinearLayout is the root, the next two are select_top_bar and title_layout. Swapping two
     * same-typed arguments would still compile but bind the wrong views.
     */
    public TransferCenterBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull TextView textView, @NonNull ImageView imageView6, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.deleteAll = imageView;
        this.gotoNetDiskCenter = imageView2;
        this.ivBack = imageView3;
        this.ivSelectAll = imageView4;
        this.ivTopLeft = imageView5;
        this.ivTopTitle = textView;
        this.selectAll = imageView6;
        this.selectTopBar = linearLayout2;
        this.titleLayout = linearLayout3;
        this.titleTable = tabLayout;
        this.transferViewPager = viewPager2;
        this.tvSelectCount = textView2;
    }

    @NonNull
    public static TransferCenterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, layout attributes on the root element that need a parent are not
        // applied.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static TransferCenterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here and attaching is done by hand, so the returned view is
        // the layout root and not the parent. If attachToParent is true, viewGroup must be non-null or addView
        // throws.
        View inflate = layoutInflater.inflate(R.layout.activity_transfer_center, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind gets the inflated layout root whether or not it was attached.
        return bind(inflate);
    }

    @NonNull
    public static TransferCenterBinding bind(@NonNull View view) {
        // i always holds the ID currently being looked up, so the exception at the end can name
        // the first view that was missing.
        int i = R.id.delete_all;
        // findChildViewById searches the root's children, not the root itself.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.delete_all);
        if (imageView != null) {
            i = R.id.goto_net_disk_center;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.goto_net_disk_center);
            if (imageView2 != null) {
                i = R.id.iv_back;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
                if (imageView3 != null) {
                    i = R.id.iv_select_all;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_select_all);
                    if (imageView4 != null) {
                        i = R.id.iv_top_left;
                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_top_left);
                        if (imageView5 != null) {
                            i = R.id.iv_top_title;
                            // A view of the wrong type in the layout raises ClassCastException at
                            // a cast like this one, not the missing-view exception.
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.iv_top_title);
                            if (textView != null) {
                                i = R.id.select_all;
                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, R.id.select_all);
                                if (imageView6 != null) {
                                    i = R.id.select_top_bar;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.select_top_bar);
                                    if (linearLayout != null) {
                                        i = R.id.title_layout;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.title_layout);
                                        if (linearLayout2 != null) {
                                            i = R.id.title_table;
                                            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.title_table);
                                            if (tabLayout != null) {
                                                i = R.id.transfer_view_pager;
                                                ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, R.id.transfer_view_pager);
                                                if (viewPager2 != null) {
                                                    i = R.id.tv_select_count;
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_select_count);
                                                    if (textView2 != null) {
                                                        // Reached only when all twelve lookups are non-null.
                                                        // Casting view to LinearLayout throws
                                                        // ClassCastException if the layout root is another
                                                        // type.
                                                        return new TransferCenterBinding((LinearLayout) view, imageView, imageView2, imageView3, imageView4, imageView5, textView, imageView6, linearLayout, linearLayout2, tabLayout, viewPager2, textView2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from the first null lookup. For example, if iv_back is absent, i equals
        // R.id.iv_back and the message ends with that resource's full package:type/entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // unnamed.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same view that was passed to bind.
        return this.rootView;
    }
}
