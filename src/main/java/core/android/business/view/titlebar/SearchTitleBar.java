/*
 * Search title bar built from an inflated layout. It holds a back button, a search EditText, a
 * clear icon and a download badge button. The constructor inflates with attachToRoot true, looks
 * up the views, then attaches ClearTextListener to the clear icon and a SearchTextWatcher to the
 * text field. searchText and cancelIcon are package-private so those listener classes can reach
 * them.
 */
package core.android.business.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import core.android.business.ColorRes;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;

public class SearchTitleBar extends LinearLayout {

  /** 返回按钮 */
  private View backButton;
  /** 搜索框 */
  EditText searchText;
  /** 搜索框的清除图标 */
  ImageView cancelIcon;
  /** 下载按钮 */
  private DownloadButtonWithBadgeView downloadButton;

  public SearchTitleBar(Context context) {
    super(context);
    initView(context);
  }

  public SearchTitleBar(Context context,
                        AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }


  private void bindListeners() {
    cancelIcon.setOnClickListener(new ClearTextListener(this));

    searchText.addTextChangedListener(new SearchTextWatcher(this));
  }

  private void initView(Context context) {
    View view = LayoutInflater.from(context).
        inflate(LayoutResources.search_title_bar, this, true);

    // bindViews has to run before bindListeners, because the listeners are attached to the views
    // it finds.
    bindViews(view);
    bindListeners();

    setOrientation(LinearLayout.HORIZONTAL);
    setBackgroundColor(getResources().getColor(ColorRes.theme));
  }

  private void bindViews(View view) {
    backButton = view.findViewById(ViewIds.backButton);
    cancelIcon = (ImageView) view.findViewById(ViewIds.cancelIcon);
    searchText = (EditText) view.findViewById(ViewIds.searchEditText);
    downloadButton = (DownloadButtonWithBadgeView) view.findViewById(ViewIds.downloadButton);
  }

  public View getBackButton() {
    return backButton;
  }

  public DownloadButtonWithBadgeView getDownloadButtonWithBadgeView() {
    return downloadButton;
  }

  public EditText getSearchText() {
    return searchText;
  }
}
