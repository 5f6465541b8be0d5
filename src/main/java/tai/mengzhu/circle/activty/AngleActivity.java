/*
 * Runs a screen with a top bar, a back button that finishes the activity, and a switch that shows
 * a live camera preview on a TextureView once CAMERA permission is granted. An AngleCamera is
 * built on the first grant and started, then kept until onDestroy releases it. All view lookups go
 * through findCachedViewById, which fills an id-to-view map lazily.
 */
package tai.mengzhu.circle.activty;

import android.view.TextureView;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;

import com.qahji.ineut.snc.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.util.permission.PermissionUtils;

import java.util.HashMap;

import tai.mengzhu.circle.util.AngleCamera;
import tai.mengzhu.circle.ad.AdActivity;

public final class AngleActivity
  extends AdActivity
{
  /**
   * Null until the first granted switch-on, and set back to null in onDestroy after release.
   */
  private AngleCamera cameraHelper;
  /**
   * Per-id view cache used by findCachedViewById.
   */
  private HashMap viewCache;
  
  @RequiresApi(21)
  private final void showCameraPreview()
  {
    TextureView textureView = (TextureView)findCachedViewById(R.id.texture_view);
    textureView.setVisibility(View.VISIBLE);
    // The helper is built and started once, so later switch-ons only make the view visible again
    // over the running preview.
    if (cameraHelper == null)
    {
      cameraHelper = new AngleCamera(this, textureView);
      cameraHelper.startPreview();
    }
  }
  
  @Override
  protected int getLayoutId()
  {
    return R.layout.activity_angle;
  }
  
  @Override
  protected void initView()
  {
    int topBarId = R.id.topBar;
    ((QMUITopBarLayout)findCachedViewById(topBarId)).setTitle("量角器");
    ((QMUITopBarLayout)findCachedViewById(topBarId)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        AngleActivity.this.finish();
      }
    });
    ((SwitchCompat)findCachedViewById(R.id.camera_switch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
        // Turning the switch on asks for CAMERA, and the preview appears only in onGranted.
        // Turning it off hides the view as INVISIBLE, which keeps its layout space;
        // cameraHelper is not released here.
        if (isChecked)
        {
          PermissionUtils.requestPermissions(activity, "用于量角器测量打开摄像头", new PermissionUtils.PermissionCallback()
          {
            @Override
            public void onDenied()
            {
              // Delegates to the callback interface's default denial handling; the switch stays
              // checked and no preview is shown.
              PermissionUtils.PermissionCallback.DefaultImpls.onDenied(this);
            }
            
            @Override
            public void onGranted()
            {
              showCameraPreview();
            }
          }, "android.permission.CAMERA");
        }
        else
        {
          findCachedViewById(R.id.texture_view).setVisibility(View.INVISIBLE);
        }
      }
    });
  }
  
  /**
   * Looks up the cache before findViewById. A null result is stored too, but the get still returns
   * null, so that id is searched again on the next call.
   */
  public View findCachedViewById(int id)
  {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View)viewCache.get(Integer.valueOf(id));
    if (view == null)
    {
      view = findViewById(id);
      viewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
  
  @Override
  @RequiresApi(21)
  protected void onDestroy()
  {
    // The helper is released only if a preview was ever started, then cleared.
    super.onDestroy();
    if (cameraHelper != null) {
      cameraHelper.release();
    }
    cameraHelper = null;
  }
}
