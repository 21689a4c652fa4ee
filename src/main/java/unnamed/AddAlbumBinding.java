package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the add_album layout. Every field is looked up once in bind, so after
 * construction none of them is null.
 */
public final class AddAlbumBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText albumNameEdit;

    @NonNull
    public final View babyAlbumLayout;

    @NonNull
    public final CompoundButton babyAlbumRadio;

    @NonNull
    public final View babyInfoLayout;

    @NonNull
    public final View backButton;

    @NonNull
    public final View birthdayLayout;

    @NonNull
    public final TextView birthdayText;

    @NonNull
    public final View createButton;

    @NonNull
    public final View genderLayout;

    @NonNull
    public final TextView genderText;

    @NonNull
    public final TextView nameTipText;

    @NonNull
    public final View normalAlbumLayout;

    @NonNull
    public final CompoundButton normalAlbumRadio;

    @NonNull
    public final View titleBar;

    public AddAlbumBinding(@NonNull LinearLayout rootView, @NonNull EditText albumNameEdit, @NonNull View babyAlbumLayout, @NonNull CompoundButton babyAlbumRadio, @NonNull View babyInfoLayout, @NonNull View backButton, @NonNull View birthdayLayout, @NonNull TextView birthdayText, @NonNull View createButton, @NonNull View genderLayout, @NonNull TextView genderText, @NonNull TextView nameTipText, @NonNull View normalAlbumLayout, @NonNull CompoundButton normalAlbumRadio, @NonNull View titleBar) {
        this.rootView = rootView;
        this.albumNameEdit = albumNameEdit;
        this.babyAlbumLayout = babyAlbumLayout;
        this.babyAlbumRadio = babyAlbumRadio;
        this.babyInfoLayout = babyInfoLayout;
        this.backButton = backButton;
        this.birthdayLayout = birthdayLayout;
        this.birthdayText = birthdayText;
        this.createButton = createButton;
        this.genderLayout = genderLayout;
        this.genderText = genderText;
        this.nameTipText = nameTipText;
        this.normalAlbumLayout = normalAlbumLayout;
        this.normalAlbumRadio = normalAlbumRadio;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.add_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static AddAlbumBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.album_name_edit;
        EditText albumNameEdit = ViewBindings.findChildViewById(rootView, id);
        if (albumNameEdit == null) {
            throw missing(rootView, id);
        }
        id = R.id.baby_album_layout;
        View babyAlbumLayout = ViewBindings.findChildViewById(rootView, id);
        if (babyAlbumLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.baby_album_radio;
        CompoundButton babyAlbumRadio = ViewBindings.findChildViewById(rootView, id);
        if (babyAlbumRadio == null) {
            throw missing(rootView, id);
        }
        id = R.id.baby_info_layout;
        View babyInfoLayout = ViewBindings.findChildViewById(rootView, id);
        if (babyInfoLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.back_button;
        View backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.birthday_layout;
        View birthdayLayout = ViewBindings.findChildViewById(rootView, id);
        if (birthdayLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.birthday_text;
        TextView birthdayText = ViewBindings.findChildViewById(rootView, id);
        if (birthdayText == null) {
            throw missing(rootView, id);
        }
        id = R.id.create_button;
        View createButton = ViewBindings.findChildViewById(rootView, id);
        if (createButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.gender_layout;
        View genderLayout = ViewBindings.findChildViewById(rootView, id);
        if (genderLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.gender_text;
        TextView genderText = ViewBindings.findChildViewById(rootView, id);
        if (genderText == null) {
            throw missing(rootView, id);
        }
        id = R.id.name_tip_text;
        TextView nameTipText = ViewBindings.findChildViewById(rootView, id);
        if (nameTipText == null) {
            throw missing(rootView, id);
        }
        id = R.id.normal_album_layout;
        View normalAlbumLayout = ViewBindings.findChildViewById(rootView, id);
        if (normalAlbumLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.normal_album_radio;
        CompoundButton normalAlbumRadio = ViewBindings.findChildViewById(rootView, id);
        if (normalAlbumRadio == null) {
            throw missing(rootView, id);
        }
        id = R.id.title_bar;
        View titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
            throw missing(rootView, id);
        }
        return new AddAlbumBinding((LinearLayout) rootView, albumNameEdit, babyAlbumLayout, babyAlbumRadio, babyInfoLayout, backButton, birthdayLayout, birthdayText, createButton, genderLayout, genderText, nameTipText, normalAlbumLayout, normalAlbumRadio, titleBar);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
