/*
 * Album list adapter that treats its list as empty, and so shows no items, when the list is null
 * or empty. It also counts as empty when it holds exactly three albums whose first is the
 * all-photo album with no media.
 */
package com.huawei.fttr.module.nas.ui.albummanage;

import android.app.Activity;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;

import java.util.List;

public class PersonAlbumAdapter extends AlbumAdapter {
    public static final Integer PERSON_ALBUM_COUNT = 3;

    public PersonAlbumAdapter(Activity activity) {
        super(activity);
    }


    @Override
    public boolean isDataEmpty(List<AlbumEntity> albumList) {
        if (albumList == null || albumList.isEmpty()) {
            return true;
        }
        //返回第一个为allphoto, 并且第一个的数量为0则返回true
        return albumList.size() == PERSON_ALBUM_COUNT && albumList.get(0) != null &&
            albumList.get(0).getAlbumName().equals(activity.getString(R.string.all_photo)) && albumList.get(0)
            .getMediaCount() == 0;
    }

    @Override
    public boolean isSelectMode() {
        return false;
    }

    @Override
    public boolean isLoading() {
        // Loading and empty share one test, so getItemCount reports 0 in both cases.
        return isDataEmpty(albumList);
    }

    @Override
    public int getItemCount() {
        if (isLoading()) {
            return 0;
        } else {
            return albumList.size();
        }
    }
}
