/*
 * Opens a named asset as an AssetFileDescriptor and closes it again, supplying the type, open and
 * close hooks that AssetLoader declares.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;
import java.io.IOException;

public class AssetFileDescriptorLoader extends AssetLoader<AssetFileDescriptor> {

  public AssetFileDescriptorLoader(AssetManager assetManager, String assetName) {
    super(assetManager, assetName);
  }

  @NonNull
  @Override
  public Class<AssetFileDescriptor> getType() {
    return AssetFileDescriptor.class;
  }

  @Override
  protected void close(AssetFileDescriptor data) throws IOException {
    data.close();
  }

  @Override
  protected AssetFileDescriptor openAsset(AssetManager assetManager, String assetName)
      throws IOException {
    // openFd throws IOException when the asset is missing, and also when the asset is stored
    // compressed in the package.
    return assetManager.openFd(assetName);
  }
}
