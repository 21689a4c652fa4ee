/*
 * Holds typed references to the views of the activity_system_file_address layout. inflate builds
 * the layout, optionally adds it to the parent and passes the root to bind. bind looks up each of
 * twelve child views by ID and builds the binding, or throws with the name of the first ID not
 * found. The root view is cast to RelativeLayout and returned by getRoot.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;

/**
 * View binding for activity_system_file_address.
 */
public final class SystemFileAddressBinding implements ViewBinding {
    /**
     * The layout's top-level view, returned by getRoot.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageButton addNewFileButton;

    @NonNull
    public final RecyclerView addressList;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final TextView topTitleText;

    @NonNull
    public final ListView resultList;

    @NonNull
    public final RelativeLayout saveLayout;

    @NonNull
    public final TextView saveAddressText;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final TextView emptyTipText;

    /**
     * Takes views already resolved by bind and stores them without checking them.
     */
    public SystemFileAddressBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton addNewFileButton,
            @NonNull RecyclerView addressList,
            @NonNull RelativeLayout bottomLayout,
            @NonNull ImageButton closeButton,
            @NonNull RelativeLayout emptyLayout,
            @NonNull ImageView emptyImage,
            @NonNull TextView topTitleText,
            @NonNull ListView resultList,
            @NonNull RelativeLayout saveLayout,
            @NonNull TextView saveAddressText,
            @NonNull LinearLayout titleLayout,
            @NonNull TextView emptyTipText) {
        this.rootLayout = rootView;
        this.addNewFileButton = addNewFileButton;
        this.addressList = addressList;
        this.bottomLayout = bottomLayout;
        this.closeButton = closeButton;
        this.emptyLayout = emptyLayout;
        this.emptyImage = emptyImage;
        this.topTitleText = topTitleText;
        this.resultList = resultList;
        this.saveLayout = saveLayout;
        this.saveAddressText = saveAddressText;
        this.titleLayout = titleLayout;
        this.emptyTipText = emptyTipText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against any
     * container.
     */
    @NonNull
    public static SystemFileAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SystemFileAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the view afterwards, so the root returned is
        // the layout's own root rather than the parent. parent is still passed so the root's
        // layout parameters are generated for it.
        View root = inflater.inflate(R.layout.activity_system_file_address, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SystemFileAddressBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, id still holds the ID whose
        // lookup failed.
        int id;
        // Each lookup breaks out of missingId when its view is absent, so reaching the return
        // means all twelve were found. The order of lookups decides which missing ID is reported
        // when several are absent.
        missingId: {
            id = R.id.add_new_file;
            ImageButton addNewFileButton = ViewBindings.findChildViewById(rootView, id);
            if (addNewFileButton == null) {
                break missingId;
            }

            id = R.id.address;
            RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
            if (addressList == null) {
                break missingId;
            }

            id = R.id.bottom;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.close;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.iv_empty_image;
            ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
            if (emptyImage == null) {
                break missingId;
            }

            id = R.id.iv_top_title;
            TextView topTitleText = ViewBindings.findChildViewById(rootView, id);
            if (topTitleText == null) {
                break missingId;
            }

            id = R.id.result;
            ListView resultList = ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }

            id = R.id.save;
            RelativeLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
            if (saveLayout == null) {
                break missingId;
            }

            id = R.id.save_address;
            TextView saveAddressText = ViewBindings.findChildViewById(rootView, id);
            if (saveAddressText == null) {
                break missingId;
            }

            id = R.id.title;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.tv_empty_tip;
            TextView emptyTipText = ViewBindings.findChildViewById(rootView, id);
            if (emptyTipText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // throws ClassCastException here.
            return new SystemFileAddressBinding((RelativeLayout) rootView, addNewFileButton,
                addressList, bottomLayout, closeButton, emptyLayout, emptyImage, topTitleText,
                resultList, saveLayout, saveAddressText, titleLayout, emptyTipText);
        }
        // Turns the numeric ID into its resource name, in the form package:id/entry, so the
        // exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view aborts the bind; no partial binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
