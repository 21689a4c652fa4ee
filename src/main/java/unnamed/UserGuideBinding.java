/*
 * Binds the user guide screen's layout to typed view fields, so callers reach its children without
 * doing their own lookups. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind. Both paths end in bind, which finds every
 * required child and fails with a NullPointerException naming the first id it cannot find. The
 * resulting object never changes, because every field is final and set once by the constructor.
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

import com.huawei.fttr.module.nas.R;

public final class UserGuideBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, returned by getRoot. bind fills it by casting the view it
   * is given to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout accessFive;

  @NonNull
  public final LinearLayout accessFour;

  @NonNull
  public final LinearLayout accessOne;

  @NonNull
  public final LinearLayout accessSeven;

  @NonNull
  public final LinearLayout accessSix;

  @NonNull
  public final LinearLayout accessThree;

  @NonNull
  public final LinearLayout accessTwo;

  @NonNull
  public final LinearLayout albumTransfer;

  @NonNull
  public final LinearLayout cameraGuide;

  /**
   * The only child typed as a plain View, so any view class at its id satisfies the lookup.
   */
  @NonNull
  public final View cameraGuideLine;

  @NonNull
  public final LinearLayout createAlbum;

  @NonNull
  public final LinearLayout familyMember;

  @NonNull
  public final ImageView ivTopLeft;

  @NonNull
  public final TextView ivTopTitle;

  @NonNull
  public final LinearLayout llNasNfcGuide;

  @NonNull
  public final LinearLayout llScreenMirror;

  @NonNull
  public final LinearLayout publishFeed;

  @NonNull
  public final LinearLayout recycleBin;

  @NonNull
  public final LinearLayout releaseSpace;

  @NonNull
  public final LinearLayout secretBox;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final LinearLayout uploadFile;

  @NonNull
  public final LinearLayout uploadPhotoAndVideo;

  /**
   * Only stores views that bind has already found; it does no lookups or checks itself, so the
   * non-null contract rests on the caller.
   */
  public UserGuideBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout accessFive,
      @NonNull LinearLayout accessFour, @NonNull LinearLayout accessOne,
      @NonNull LinearLayout accessSeven, @NonNull LinearLayout accessSix,
      @NonNull LinearLayout accessThree, @NonNull LinearLayout accessTwo,
      @NonNull LinearLayout albumTransfer, @NonNull LinearLayout cameraGuide,
      @NonNull View cameraGuideLine, @NonNull LinearLayout createAlbum,
      @NonNull LinearLayout familyMember, @NonNull ImageView ivTopLeft,
      @NonNull TextView ivTopTitle, @NonNull LinearLayout llNasNfcGuide,
      @NonNull LinearLayout llScreenMirror, @NonNull LinearLayout publishFeed,
      @NonNull LinearLayout recycleBin, @NonNull LinearLayout releaseSpace,
      @NonNull LinearLayout secretBox, @NonNull LinearLayout titleBar,
      @NonNull LinearLayout uploadFile, @NonNull LinearLayout uploadPhotoAndVideo) {
    this.rootView = rootView;
    this.accessFive = accessFive;
    this.accessFour = accessFour;
    this.accessOne = accessOne;
    this.accessSeven = accessSeven;
    this.accessSix = accessSix;
    this.accessThree = accessThree;
    this.accessTwo = accessTwo;
    this.albumTransfer = albumTransfer;
    this.cameraGuide = cameraGuide;
    this.cameraGuideLine = cameraGuideLine;
    this.createAlbum = createAlbum;
    this.familyMember = familyMember;
    this.ivTopLeft = ivTopLeft;
    this.ivTopTitle = ivTopTitle;
    this.llNasNfcGuide = llNasNfcGuide;
    this.llScreenMirror = llScreenMirror;
    this.publishFeed = publishFeed;
    this.recycleBin = recycleBin;
    this.releaseSpace = releaseSpace;
    this.secretBox = secretBox;
    this.titleBar = titleBar;
    this.uploadFile = uploadFile;
    this.uploadPhotoAndVideo = uploadPhotoAndVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout attributes have no container to build
   * layout params from.
   */
  @NonNull
  public static UserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but always uses attachToRoot false, then adds the root by hand when asked.
    // This way the parent still supplies layout params either way, but attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_user_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths share the same lookups and the same failure behaviour through this call.
    return bind(root);
  }

  /**
   * Looks up each required child by id in a fixed order and stops at the first one missing. Every
   * failure jumps out of the labelled block to one shared error path, while success returns from
   * inside the block and never reaches it.
   */
  @NonNull
  public static UserGuideBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed.
    int id;
    missingId: {
      id = R.id.access_five;
      // The lookup searches below rootView, and the result is cast to the declared type. A view of
      // another class at this id therefore fails with ClassCastException, not a missing-view
      // error.
      LinearLayout accessFive = ViewBindings.findChildViewById(rootView, id);
      if (accessFive == null) {
        break missingId;
      }

      id = R.id.access_four;
      LinearLayout accessFour = ViewBindings.findChildViewById(rootView, id);
      if (accessFour == null) {
        break missingId;
      }

      id = R.id.access_one;
      LinearLayout accessOne = ViewBindings.findChildViewById(rootView, id);
      if (accessOne == null) {
        break missingId;
      }

      id = R.id.access_seven;
      LinearLayout accessSeven = ViewBindings.findChildViewById(rootView, id);
      if (accessSeven == null) {
        break missingId;
      }

      id = R.id.access_six;
      LinearLayout accessSix = ViewBindings.findChildViewById(rootView, id);
      if (accessSix == null) {
        break missingId;
      }

      id = R.id.access_three;
      LinearLayout accessThree = ViewBindings.findChildViewById(rootView, id);
      if (accessThree == null) {
        break missingId;
      }

      id = R.id.access_two;
      LinearLayout accessTwo = ViewBindings.findChildViewById(rootView, id);
      if (accessTwo == null) {
        break missingId;
      }

      id = R.id.album_transfer;
      LinearLayout albumTransfer = ViewBindings.findChildViewById(rootView, id);
      if (albumTransfer == null) {
        break missingId;
      }

      id = R.id.camera_guide;
      LinearLayout cameraGuide = ViewBindings.findChildViewById(rootView, id);
      if (cameraGuide == null) {
        break missingId;
      }

      id = R.id.camera_guide_line;
      View cameraGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (cameraGuideLine == null) {
        break missingId;
      }

      id = R.id.create_album;
      LinearLayout createAlbum = ViewBindings.findChildViewById(rootView, id);
      if (createAlbum == null) {
        break missingId;
      }

      id = R.id.family_member;
      LinearLayout familyMember = ViewBindings.findChildViewById(rootView, id);
      if (familyMember == null) {
        break missingId;
      }

      id = R.id.iv_top_left;
      ImageView ivTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeft == null) {
        break missingId;
      }

      id = R.id.iv_top_title;
      TextView ivTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTopTitle == null) {
        break missingId;
      }

      id = R.id.ll_nas_nfc_guide;
      LinearLayout llNasNfcGuide = ViewBindings.findChildViewById(rootView, id);
      if (llNasNfcGuide == null) {
        break missingId;
      }

      id = R.id.ll_screen_mirror;
      LinearLayout llScreenMirror = ViewBindings.findChildViewById(rootView, id);
      if (llScreenMirror == null) {
        break missingId;
      }

      id = R.id.publish_feed;
      LinearLayout publishFeed = ViewBindings.findChildViewById(rootView, id);
      if (publishFeed == null) {
        break missingId;
      }

      id = R.id.recycle_bin;
      LinearLayout recycleBin = ViewBindings.findChildViewById(rootView, id);
      if (recycleBin == null) {
        break missingId;
      }

      id = R.id.release_space;
      LinearLayout releaseSpace = ViewBindings.findChildViewById(rootView, id);
      if (releaseSpace == null) {
        break missingId;
      }

      id = R.id.secret_box;
      LinearLayout secretBox = ViewBindings.findChildViewById(rootView, id);
      if (secretBox == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.upload_file;
      LinearLayout uploadFile = ViewBindings.findChildViewById(rootView, id);
      if (uploadFile == null) {
        break missingId;
      }

      id = R.id.upload_photo_and_video;
      LinearLayout uploadPhotoAndVideo = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoAndVideo == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeed; the cast assumes the root is a
      // LinearLayout and throws ClassCastException if it is not.
      return new UserGuideBinding((LinearLayout) rootView, accessFive, accessFour, accessOne,
          accessSeven, accessSix, accessThree, accessTwo, albumTransfer, cameraGuide,
          cameraGuideLine, createAlbum, familyMember, ivTopLeft, ivTopTitle, llNasNfcGuide,
          llScreenMirror, publishFeed, recycleBin, releaseSpace, secretBox, titleBar, uploadFile,
          uploadPhotoAndVideo);
    }
    // Turns the failing id back into its full resource name for the message; for example,
    // R.id.title_bar gives a name ending in id/title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view reaches callers as this exception, with no retry and no default view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
