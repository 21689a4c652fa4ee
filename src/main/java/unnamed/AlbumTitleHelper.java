package unnamed;

import android.content.Context;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.model.entity.AiAlbum;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.search.SearchServiceModel;

import java.util.List;
import java.util.Locale;

/**
 * Title of a group of AI albums: the name of their parent category, in the language of the app
 * (simplified Chinese name, traditional Chinese from the category map, else the English name).
 */
public final class AlbumTitleHelper {
    private AlbumTitleHelper() {
    }

    /**
     * Reads the category from the current user's AI albums under parentId; an empty category gives
     * an empty title. Runs the query on the calling thread.
     */
    public static String getTitle(Context context, int parentId) {
        List<AiAlbum> albums = NasModule.getInstance().getAppDatabase().getAIAlbumEntityDao()
            .getAiAlbumsByParentId(AccountManager.getInstance().getUserId(), parentId);
        if (albums == null || albums.isEmpty() || albums.get(0) == null) {
            return "";
        }
        AiAlbum album = albums.get(0);
        Locale locale = LinkHomeServiceHelper.getInstance().getCurrentLocale();
        if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            return album.getParentName();
        } else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
            String name = SearchServiceModel.getCategoryNames().get(album.getParentName());
            return name != null ? name : album.getParentName();
        } else {
            return album.getParentENName();
        }
    }
}
