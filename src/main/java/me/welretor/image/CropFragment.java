/*
 * Shows the image at a given URI in a crop view fixed to a 1:1 ratio, then saves the chosen square
 * and returns it to the hosting activity. When the options menu is prepared, Picasso loads the
 * image, scaled to fit the screen, into cropTarget. That target rotates the bitmap, shows it and
 * enables the done item, which stays disabled until the bitmap arrives. Pressing done asks for
 * storage permissions under request code 223. Either grant path then runs saveAndFinish. It
 * inserts the cropped bitmap into MediaStore and finishes the activity, returning the URI under
 * "croppedimageuri" with RESULT_OK, or RESULT_CANCELED after a toast.
 */
package me.welretor.image;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import me.welretor.devlearn.R;
import me.welretor.ui.BaseFragment;
import me.welretor.ui.util.PermissionHelper;
import me.welretor.ui.util.ImageUtils;
import me.welretor.util.PicassoRequestBuilder;
import me.welretor.util.Logger;
import me.welretor.util.LogTags;

import org.apache.commons.lang3.StringUtils;

public class CropFragment extends BaseFragment implements PermissionHelper.PermissionCallback
{
    /**
     * Set in onAttach; used later for Picasso and the content resolver.
     */
    private Context context;

    @BindView(R.id.crop_image_view)
    CropImageView mCropImageView;
    private MenuItem doneMenuItem;

    private Uri imageUri;

    /**
     * Callers must create the fragment here, because onCreate reads the "imageuri" argument and
     * fails if no arguments were set.
     */
    public static Fragment newInstance(Uri imageUri)
    {
        Bundle args = new Bundle();
        args.putParcelable("imageuri", imageUri);
        CropFragment fragment = new CropFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        imageUri = getArguments().getParcelable("imageuri");
        setHasOptionsMenu(true);
    }

    /**
     * Both storage permissions share one label. Request code 223 must match the value checked in
     * onRequestPermissionsResult, or the result falls through to the superclass.
     */
    public void requestStoragePermission()
    {
        Map<String, String> permissions = new HashMap<>();
        permissions.put(Manifest.permission.READ_EXTERNAL_STORAGE, getResources().getString(R.string.memory_card));
        permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, getResources().getString(R.string.memory_card));
        int requestCode = 223;
        PermissionHelper.requestPermissions(permissions, this, requestCode, this, getActivity(), getString(R.string.request_select_picture_permission));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.cropper, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.crop_menu, menu);
    }

    @Override
    public void onPermissionsGranted(int requestCode)
    {
        saveAndFinish();
    }

    /**
     * Kept in a field so Picasso, which holds targets only weakly, does not lose the callback
     * before the load finishes.
     */
    private Target cropTarget = new Target()
    {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
        {
            // If rotateBitmap returns null, the unrotated bitmap is shown as loaded.
            Bitmap rotatedBitmap = ImageUtils.rotateBitmap(imageUri.toString(), bitmap, false);
            if(rotatedBitmap != null)
            {
                mCropImageView.setImageBitmap(rotatedBitmap);
            } else
            {
                mCropImageView.setImageBitmap(bitmap);
            }
            // A fixed 1:1 ratio means the crop, and so the saved image, is always square.
            mCropImageView.setAspectRatio(1,1);
            mCropImageView.setFixedAspectRatio(true);
            mCropImageView.setVisibility(View.VISIBLE);
            if(doneMenuItem!=null)
            {
                doneMenuItem.setEnabled(true);
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable)
        {
            // The load can finish after the fragment has detached, when getActivity would be null,
            // so the activity is only finished while the fragment is attached.
            if(isAdded())
            {
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable)
        {

        }
    };
    /**
     * Besides finding the done item, this starts the image load, so each call disables done and
     * reloads the image until cropTarget enables it again.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        doneMenuItem = menu.findItem(R.id.crop_done_menu_item);
        doneMenuItem.setEnabled(false);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        display.getSize(pt);
        int width = pt.x;
        int height = pt.y;
        // centerInside keeps the aspect ratio while fitting both bounds. For example, a 4000x3000
        // photo on a 1080x1920 screen is scaled by 1080/4000 to 1080x810.
        PicassoRequestBuilder.with(context).load(imageUri).resize(width,height).centerInside().into(cropTarget);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.crop_done_menu_item:
                requestStoragePermission();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Whether or not saving works, the activity is finished. A null URI from saveCroppedImage
     * becomes a toast plus RESULT_CANCELED.
     */
    private void saveAndFinish()
    {
        Uri croppedImageUri = saveCroppedImage();
        if(croppedImageUri!=null)
        {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("croppedimageuri", croppedImageUri);
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
        } else
        {
            Toast.makeText(getContext(), R.string.could_not_crop_image, Toast.LENGTH_SHORT).show();
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
        getActivity().finish();
    }

    /**
     * Returns null when the view is not bound, when insertImage gives an empty or null path, or
     * when any exception is thrown during insert or conversion.
     */
    private Uri saveCroppedImage()
    {
        if(mCropImageView!=null)
        {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            Bitmap croppedImage = mCropImageView.getCroppedImage();
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            try
            {
                // insertImage adds a new MediaStore row titled "crop" and returns its content URI
                // as a string. FileUtils.toFileUri then turns that into the URI handed back to the
                // caller.
                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), croppedImage, "crop", null);
                if(StringUtils.isNotEmpty(path))
                {
                    return FileUtils.toFileUri(context, Uri.parse(path));
                }
            } catch (Exception e)
            {
                Logger.error(LogTags.forClass(getClass()), "Error creating image file", e);
            }
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 223) {
            // Both permissions are requested, but only the first grant result is examined here.
            // Denial leaves the activity open so the user can try again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                saveAndFinish();
            } else
            {
                Toast.makeText(getContext(), R.string.memory_card_permssion_denied, Toast.LENGTH_LONG).show();
            }
        } else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void refreshData()
    {

    }

    @Override
    public String getScreenName()
    {
        return "crop";
    }

}
