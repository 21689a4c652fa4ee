/*
 * Carries a picture-in-picture mode flag and, when built with the second constructor, the new
 * Configuration. getNewConfig throws IllegalStateException if the single-argument constructor was
 * used, so callers must know which constructor built the instance.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.annotation.RequiresApi;

import android.content.res.Configuration;
import android.os.Build;

/**
 * 画中画模式变化信息类，包含是否处于画中画模式、当前布局配置
 */
public final class PipModeChangedInfo {
    private final boolean isInPictureInPictureMode;
    /**
     * Stays null after the one-argument constructor. It is the only mutable field and is set once
     * by the two-argument constructor.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @Nullable
    private Configuration newConfig;

    /**
     * 构造函数，初始化是否处于画中画模式
     * @param isInPictureInPictureMode Boolean 是否处于画中画模式
     */
    public PipModeChangedInfo(boolean isInPictureInPictureMode) {
        this.isInPictureInPictureMode = isInPictureInPictureMode;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public PipModeChangedInfo(boolean isInPictureInPictureMode, @NotNull Configuration newConfig) {
        // Delegating first sets the final flag, which every constructor path must assign exactly
        // once.
        this(isInPictureInPictureMode);
        this.newConfig = newConfig;
    }
    
    @RequiresApi(Build.VERSION_CODES.O)
    @NotNull
    public final Configuration getNewConfig() {
        Configuration configuration = this.newConfig;
        
        if (configuration == null) {
            throw new IllegalStateException("PictureInPictureModeChangedInfo must be constructed with the constructor that takes a Configuration to access the newConfig. Are you running on an API 26 or higher device that makes this information available?");
        }
        return configuration;
    }

    public final boolean isInPictureInPictureMode() {
        return this.isInPictureInPictureMode;
    }
}
