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
import tai.mengzhu.circle.base.BaseActivity;

public final class AngleActivity
  extends AdActivity
{
  private AngleCamera cameraHelper;
  /**
   * Per-id view cache used by _$_findCachedViewById.
   */
  private HashMap _$_findViewCache;
  
  /**
   * Static accessors let the anonymous listener classes reach private members of this activity.
   */
  public static final BaseActivity access$getActivity$p(AngleActivity angleActivity)
  {
    return angleActivity.activity;
  }
  
  public static final void access$showCameraPreview(AngleActivity angleActivity)
  {
    angleActivity.showCameraPreview();
  }
  
  @RequiresApi(21)
  private final void showCameraPreview()
  {
    int textureViewId = R.id.texture_view;
    TextureView localTextureView = (TextureView)_$_findCachedViewById(textureViewId);
    localTextureView.setVisibility(0);
    if (cameraHelper == null)
    {
      TextureView previewView = (TextureView)_$_findCachedViewById(textureViewId);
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
    ((QMUITopBarLayout)_$_findCachedViewById(topBarId)).setTitle("量角器");
    ((QMUITopBarLayout)_$_findCachedViewById(topBarId)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramView)
      {
        AngleActivity.this.finish();
      }
    });
    ((SwitchCompat)_$_findCachedViewById(R.id.camera_switch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
      {
        AngleActivity angleActivity = AngleActivity.this;
        // Turning the switch on asks for CAMERA, and the preview appears only in onGranted.
        // Turning it off hides the view with 4 (INVISIBLE), which keeps its layout space;
        // cameraHelper is not released here.
        if (paramBoolean)
        {
          BaseActivity currentActivity = AngleActivity.access$getActivity$p(angleActivity);
          PermissionUtils.requestPermissions(currentActivity, "用于量角器测量打开摄像头", new PermissionUtils.PermissionCallback()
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
              AngleActivity.access$showCameraPreview(AngleActivity.this);
            }
          }, "android.permission.CAMERA");
        }
        else
        {
          TextureView localTextureView = (TextureView)angleActivity._$_findCachedViewById(R.id.texture_view);
          localTextureView.setVisibility(4);
        }
      }
    });
  }
  
  public View _$_findCachedViewById(int paramInt)
  {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View localView = (View)_$_findViewCache.get(Integer.valueOf(paramInt));
    // A missing view is cached as null, which reads the same as absent, so it is looked up again
    // on every call.
    if (localView == null)
    {
      localView = findViewById(paramInt);
      _$_findViewCache.put(Integer.valueOf(paramInt), localView);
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
