/*
 * Base title bar that inflates a fixed layout with a back icon, an update badge, a right icon, a
 * middle container and a download button. The right icon dispatches a jump through
 * RightImageClickListener. Several public fields are aliases of the same views, and several setup
 * methods are synonyms that end in showBackButton or setupActionButton. Subclasses style the bar
 * through setLeftImg, setRightImg and setMidContainerView after this constructor finishes.
 */
package core.android.business.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.ColorRes;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;

public class TitlebarView extends FrameLayout {

  /** TitleBar的返回按钮 */
  public ImageView backIcon;
  /** 新增应用数量 */
  public TextView updateBadge;
  /** 右侧按钮 */
  public ImageView rightIcon;
  /** 中间的容器 */
  protected FrameLayout midContainer;
  public DownloadButtonWithBadgeView downloadButton;
  /** The back icon, under the names the screens use */
  public View backButton;
  public View backView;
  /** The action buttons (download, search), under the names the screens use */
  public View leftButton;
  public View rightButton;

  public TitlebarView(Context context) {
    super(context);
    initView(context);
  }

  public TitlebarView(Context context,
                      AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(LayoutResources.titlebar_base_view, this);

    backIcon = (ImageView) findViewById(ViewIds.appgame_detail_back);
    updateBadge = (TextView) findViewById(ViewIds.titlebar_update_num);
    rightIcon = (ImageView) findViewById(ViewIds.titlebar_right_img);
    midContainer = (FrameLayout) findViewById(ViewIds.titlebar_mid_container);
    downloadButton = (DownloadButtonWithBadgeView) findViewById(ViewIds.downloadButton);
    // Aliases, not new views: backButton and backView are backIcon, leftButton is the download
    // button, and rightButton is the right icon. Changing visibility through any alias changes the
    // same view.
    backButton = backView = backIcon;
    leftButton = downloadButton;
    rightButton = rightIcon;

    rightIcon.setOnClickListener(new RightImageClickListener(this));

    backIcon.setOnClickListener(new BackClickListener(this));

    setBackgroundColor(getResources().getColor(ColorRes.theme));
  }

  public void show() {
    setVisibility(VISIBLE);
  }

  /**
   * GONE removes the bar from layout, unlike INVISIBLE, which would keep its height.
   */
  public void hide() {
    setVisibility(GONE);
  }

  public void showBackButton() {
    backIcon.setVisibility(VISIBLE);
  }

  public void setupBackButton() {
    showBackButton();
  }

  public void initLeftView() {
    showBackButton();
  }

  public void setupLeftArea() {
    showBackButton();
  }

  public void setupActionButton() {
    rightIcon.setVisibility(VISIBLE);
    downloadButton.setVisibility(VISIBLE);
  }

  public void initRightView() {
    setupActionButton();
  }

  public void setupRightArea() {
    setupActionButton();
  }

  /**
   * Hides both action views; setupActionButton shows both again.
   */
  public void hideActionButtons() {
    rightIcon.setVisibility(GONE);
    downloadButton.setVisibility(GONE);
  }

  public void hideDownloadButton() {
    downloadButton.setVisibility(GONE);
  }

  public void hideRightIcon() {
    rightIcon.setVisibility(GONE);
  }

  protected void setLeftImg(int resource) {
    backIcon.setImageResource(resource);
  }

  /**
   * Each call adds another child filling the container; earlier children are not removed.
   */
  protected void setMidContainerView(View view) {
    midContainer.addView(view, LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
  }

  protected void setRightImg(int resource) {
    rightIcon.setImageResource(resource);
  }

  /**
   * Any non-zero count, negative included, shows the badge. Zero hides it with INVISIBLE, so the
   * layout does not shift.
   */
  public void setTitlebarUpdateIsShow(int num) {
    if (num != 0) {
      updateBadge.setVisibility(View.VISIBLE);
    } else {
      updateBadge.setVisibility(View.INVISIBLE);
    }
  }
}
