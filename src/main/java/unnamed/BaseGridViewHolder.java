package unnamed;

import android.view.View;

import com.huawei.fttr.module.nas.model.NasFile;

/**
 * A cell of a media grid that shows one file, with or without the edit-mode check box.
 */
public abstract class BaseGridViewHolder extends BindingViewHolder {
    public BaseGridViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(NasFile file, Boolean isEditMode);
}
