package me.welretor.image;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.theartofdev.edmodo.cropper.CropImageView;

import me.welretor.devlearn.R;

/**
 * Looks up the crop view in the inflated layout and stores it in the fragment's mCropImageView,
 * failing if the view is missing.
 */
public class CropFragment_ViewBinding implements Unbinder {
  private CropFragment target;

  public CropFragment_ViewBinding(CropFragment target, View source) {
    this.target = target;

    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.crop_image_view, "field 'mCropImageView'", CropImageView.class);
  }

  @Override
  public void unbind() {
    CropFragment target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropImageView = null;
  }
}
