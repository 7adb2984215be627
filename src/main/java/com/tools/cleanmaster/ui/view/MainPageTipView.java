/*
 * A clickable home-page bar that shows a fixed guide message in the warning color, a warning icon
 * and an orange arrow. A click logs an analytics event and opens AutoCleanSettingActivity with the
 * extra "from" set to "menu". The constructor inflates the layout and sets the click listener;
 * onFinishInflate then looks up the three child views and fills them in.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hm.base.android.ui.view.CommonInfoView;
import com.smart.AnalyticsLogger;
import com.smart.AppResources;
import com.tools.cleanmaster.CleanApplication;
import com.tools.cleanmaster.ui.activity.AutoCleanSettingActivity;

public class MainPageTipView extends CommonInfoView<CleanApplication>
{
  private Context context;
  private TextView tipText;
  private ImageView tipIcon;
  private ImageView arrowIcon;

  public MainPageTipView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  public MainPageTipView(Context context) {
    super(context);
    init(context);
  }

  public MainPageTipView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context)
  {
    this.context = context;

    // Inflated before the click listener is set, so the listener covers the view together with its
    // inflated content.
    inflateLayout(AppResources.LayoutIds.main_page_tip_view);

    setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // application is inherited from CommonInfoView; it is not declared in this class.
        AnalyticsLogger.logEvent(MainPageTipView.this.application, "fun", "click", "home_smart_clean_bar");

        // getContext() is used to start the activity, so the context must be able to launch
        // activities.
        Intent intent = new Intent(MainPageTipView.this.getContext(), AutoCleanSettingActivity.class);
        intent.putExtra("from", "menu");
        MainPageTipView.this.getContext().startActivity(intent);
      }
    });
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // Children are looked up only after inflation, because findViewById cannot find them earlier.
    setupViews();
  }

  /**
   * Assumes the layout holds the tip_tv, tip_icon and right_arrow ids; a missing one is null and
   * throws at its first setter call.
   */
  private void setupViews() {
    this.tipText = ((TextView)findViewById(AppResources.IdResources.tip_tv));
    this.tipIcon = ((ImageView)findViewById(AppResources.IdResources.tip_icon));
    this.arrowIcon = ((ImageView)findViewById(AppResources.IdResources.right_arrow));

    this.tipText.setText(AppResources.StringIds.main_page_tip_guide_auto_clean);
    // The color comes from resources, which keeps the text in the warning color set for the theme.
    this.tipText.setTextColor(getResources().getColor(
      AppResources.ColorIds.hot_warning));

    this.tipIcon.setImageResource(AppResources.DrawableResources.main_page_tip_icon_warn);
    this.arrowIcon.setImageResource(AppResources.DrawableResources.arrow_right_orange);
    this.arrowIcon.setVisibility(View.VISIBLE);
  }
}
