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
  private AngleCamera cameraHelper;
  /**
   * Per-id view cache used by findCachedViewById.
   */
  private HashMap viewCache;
  
  @RequiresApi(21)
  private final void showCameraPreview()
  {
    int textureViewId = R.id.texture_view;
    TextureView localTextureView = (TextureView)findCachedViewById(textureViewId);
    localTextureView.setVisibility(0);
    if (cameraHelper == null)
    {
      TextureView previewView = (TextureView)findCachedViewById(textureViewId);
      AngleCamera localAngleCamera = new AngleCamera(this, previewView);
      cameraHelper = localAngleCamera;
      if (localAngleCamera != null) {
        localAngleCamera.startPreview();
      }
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
      public final void onClick(View paramView)
      {
        AngleActivity.this.finish();
      }
    });
    ((SwitchCompat)findCachedViewById(R.id.camera_switch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
      {
        // Turning the switch on asks for CAMERA, and the preview appears only in onGranted.
        // Turning it off hides the view with 4 (INVISIBLE), which keeps its layout space;
        // cameraHelper is not released here.
        if (paramBoolean)
        {
          PermissionUtils.requestPermissions(activity, "用于量角器测量打开摄像头", new PermissionUtils.PermissionCallback()
          {
            @Override
            public void onDenied()
            {
              // A denial falls back to the interface's default handling.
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
          TextureView localTextureView = (TextureView)findCachedViewById(R.id.texture_view);
          localTextureView.setVisibility(4);
        }
      }
    });
  }
  
  public View findCachedViewById(int paramInt)
  {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View localView = (View)viewCache.get(Integer.valueOf(paramInt));
    // A missing view is cached as null, which reads the same as absent, so it is looked up again
    // on every call.
    if (localView == null)
    {
      localView = findViewById(paramInt);
      viewCache.put(Integer.valueOf(paramInt), localView);
    }
    return localView;
  }
  
  @Override
  @RequiresApi(21)
  protected void onDestroy()
  {
    super.onDestroy();
    AngleCamera localAngleCamera = cameraHelper;
    if (localAngleCamera != null) {
      localAngleCamera.release();
    }
    // Cleared after release, so a later showCameraPreview would build a fresh helper.
    cameraHelper = null;
  }
}
