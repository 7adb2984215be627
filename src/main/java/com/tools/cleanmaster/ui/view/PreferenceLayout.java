/*
 * A settings row whose look is chosen by the XML uitype attribute: "switch", "triangle", "icon",
 * "none", or anything else for the default row with a "more" arrow. The constructor reads the
 * attributes, lets a subclass pick layoutRes through onInit, and inflates that layout into the
 * row. When the row is created by LayoutInflater, onFinishInflate then binds the children and sets
 * text and visibility for the chosen type. performClick routes clicks: a listener set through
 * setOnClickListener comes first, and otherwise a switch row flips its toggle and reports the new
 * value to the PreferenceChangeListener. A switch row also enables or disables the rows registered
 * as its dependents whenever its checked state is set.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.AppResources;

import java.util.HashSet;

public class PreferenceLayout extends LinearLayout
{
  /**
   * Default rows show normalPanel; triangle rows hide it and show trianglePanel instead.
   */
  protected View normalPanel;
  protected View trianglePanel;

  protected TextView nameView;
  protected TextView summaryView;
  protected ImageView moreIcon;
  protected ToggleButton toggle;
  protected ImageView iconView;
  protected ImageView detailIcon;

  protected TextView triangleName;
  protected TextView triangleSummary;
  protected ImageView newTipImage;

  protected View newTip;
  private View.OnClickListener clickListener = null;
  protected PreferenceChangeListener prefChangeListener = null;

  protected String title = null;

  protected String name = null;

  protected String summary = null;

  /**
   * Set by setValue and setSpanned and returned by getValue.
   */
  protected String value = null;

  protected String uiType = null;

  /**
   * Rows whose enabled state follows this row's checked state; as a set, it ignores a row added
   * twice.
   */
  private HashSet<PreferenceLayout> dependents = new HashSet<>();

  protected boolean enabled;

  protected boolean isSwitch;

  protected boolean isTriangle;

  protected boolean isIcon;

  protected boolean isNone;
  private PreferenceLayout dependence;
  /**
   * 0 means the layout comes from the layout attribute, with the standard preference layout as the
   * default.
   */
  protected int layoutRes;
  protected boolean newTipShow;
  private Resources resources = getResources();

  public PreferenceLayout(Context context, AttributeSet atts)
  {
    super(context, atts);
    
    setGravity(Gravity.CENTER_VERTICAL);
    setOrientation(HORIZONTAL);
    
    TypedArray a = context.obtainStyledAttributes(atts, AppResources.StyleableIds.PreferenceLayout);

    // Runs before layoutRes is read, so a nonzero value set here wins over the attribute. It runs
    // inside the superclass constructor, before any subclass field initializers, so an override
    // must not rely on them.
    onInit();

    if (this.layoutRes == 0) this.layoutRes = a.getResourceId(AppResources.StyleableIds.PreferenceLayout_layout, AppResources.LayoutIds.preference);

    this.title = a.getString(AppResources.StyleableIds.PreferenceLayout_title);
    this.name = a.getString(AppResources.StyleableIds.PreferenceLayout_name);
    this.summary = a.getString(AppResources.StyleableIds.PreferenceLayout_summary);
    this.enabled = a.getBoolean(AppResources.StyleableIds.PreferenceLayout_enabled, true);
    this.uiType = a.getString(AppResources.StyleableIds.PreferenceLayout_uitype);

    // A null or unknown uitype leaves all four flags false, which selects the default row.
    this.isSwitch = "switch".equals(this.uiType);
    this.isTriangle = "triangle".equals(this.uiType);
    this.isIcon = "icon".equals(this.uiType);
    this.isNone = "none".equals(this.uiType);

    this.newTipShow = a.getBoolean(AppResources.StyleableIds.PreferenceLayout_newTipShow, false);

    // The TypedArray is recycled only after every attribute has been read.
    a.recycle();

    // Passing this as the root attaches the inflated children directly to the row.
    inflate(getContext(), this.layoutRes, this);
  }

  // subclasses may set layoutRes here before the layout is inflated
  protected void onInit()
  {
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();

    this.normalPanel = findViewById(AppResources.IdResources.normal_panel);
    this.trianglePanel = findViewById(AppResources.IdResources.triangle_panel);
 
    this.moreIcon = ((ImageView)findViewById(AppResources.IdResources.more));
    this.nameView = ((TextView)findViewById(AppResources.IdResources.name));
    this.newTipImage = ((ImageView)findViewById(AppResources.IdResources.dx_preference_new_tip_imageView));
    this.iconView = ((ImageView)findViewById(AppResources.IdResources.icon));
    this.detailIcon = ((ImageView)findViewById(AppResources.IdResources.detail_icon));

    // With no name attribute, nameView keeps whatever text the layout gives it.
    if (this.name != null) {
      this.nameView.setText(this.name);
      this.nameView.setVisibility(VISIBLE);
    }
    this.triangleName = ((TextView)findViewById(AppResources.IdResources.triangle_name));
    if (this.triangleName != null) {
      this.triangleName.setText(this.name);
    }
    this.summaryView = ((TextView)findViewById(AppResources.IdResources.summary));
    // An empty summary hides the summary line, so the name alone is centered in the row.
    if (!TextUtils.isEmpty(this.summary))
      setSummary(this.summary);
    else {
      this.summaryView.setVisibility(GONE);
    }

    this.triangleSummary = ((TextView)findViewById(AppResources.IdResources.triangle_summary));
    if (this.triangleSummary != null) {
      this.triangleSummary.setText(this.summary);
    }

    this.toggle = ((ToggleButton)findViewById(AppResources.IdResources.toggle));
    // Only one branch applies, checked in the order switch, none, triangle, icon. Re-applying the
    // toggle's own state also sets enabled on any dependents already registered.
    if (this.isSwitch) {
      this.toggle.setVisibility(VISIBLE);
      this.moreIcon.setVisibility(GONE);
      setChecked(isChecked());
    } else if (this.isNone) {
      this.toggle.setVisibility(GONE);
      this.moreIcon.setVisibility(GONE);
    } else if (this.isTriangle) {
      this.toggle.setVisibility(GONE);
      this.moreIcon.setVisibility(GONE);
      this.normalPanel.setVisibility(GONE);
      this.trianglePanel.setVisibility(VISIBLE);
    } else if (this.isIcon) {
      this.iconView.setVisibility(VISIBLE);
      this.detailIcon.setVisibility(VISIBLE);
      this.toggle.setVisibility(GONE);
      this.moreIcon.setVisibility(VISIBLE);
    } else {
      this.toggle.setVisibility(GONE);
      this.moreIcon.setVisibility(VISIBLE);
    }

    this.newTip = findViewById(AppResources.IdResources.new_tip);
    // new_tip is optional in the layout; setNewTipVisible itself does not check for null.
    if (this.newTip != null) {
      setNewTipVisible(this.newTipShow);
    }

    setFocusable(true);
    // The row takes focus instead of its children.
    setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

    // This can undo the setFocusable(true) above, since a disabled row is made non-focusable.
    updateEnabledState();

    // The default list background is used only when the XML or layout gave none.
    if (getBackground() == null)
      setBackgroundResource(AppResources.DrawableResources.common_list_item_bkg);
  }

  /**
   * Does not call super, so the row's own View enabled flag is left as is; disabling works through
   * the child views, clickable, focusable and the check in performClick.
   */
  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
    updateEnabledState();
  }

  /**
   * The link is registered only when the target is a switch row. The dependent's enabled state
   * does not change here, only at that switch's next setChecked.
   */
  public void setDependence(PreferenceLayout dependence)
  {
    if (dependence == this) {
      return;
    }
    this.dependence = dependence;
    if ((this.dependence != null) && (this.dependence.isSwitch))
      this.dependence.dependents.add(this);
  }

  private void updateEnabledState()
  {
    this.nameView.setEnabled(this.enabled);

    if (this.summaryView != null) {
      this.summaryView.setEnabled(this.enabled);
    }
    if (this.moreIcon != null) {
      this.moreIcon.setEnabled(this.enabled);
    }
    if (this.toggle != null) {
      this.toggle.setEnabled(this.enabled);
    }
    if (this.toggle != null) {
      this.toggle.setEnabled(this.enabled);
    }

    if (this.triangleName != null) {
      this.triangleName.setEnabled(this.enabled);
    }
    if (this.triangleSummary != null) {
      this.triangleSummary.setEnabled(this.enabled);
    }

    // Clickable and focusable follow enabled, so a disabled row cannot be pressed or take focus.
    setClickable(this.enabled);
    setFocusable(this.enabled);
  }

  /**
   * Stores the listener instead of handing it to View; performClick calls it directly.
   */
  public void setOnClickListener(View.OnClickListener listener)
  {
    this.clickListener = listener;
  }

  /**
   * Setting the checked state in code updates dependents but does not call prefChangeListener;
   * only performClick does.
   */
  public void setChecked(boolean checked)
  {
    if (this.toggle != null) {
      this.toggle.setChecked(checked);
      for (PreferenceLayout layout : this.dependents)
        layout.setEnabled(checked);
    }
  }

  /**
   * Rows without a toggle always report false.
   */
  public boolean isChecked()
  {
    if (this.toggle != null) {
      return this.toggle.isChecked();
    }
    return false;
  }

  /**
   * The summary line's visibility is unchanged, so a summary hidden at inflation stays hidden.
   */
  public void setValue(String value) {
    this.value = value;
    this.summaryView.setText(value);
  }

  /**
   * The plain text goes into value, but the styled text is shown in the name line, not the
   * summary.
   */
  public void setSpanned(Spanned spanned)
  {
    this.value = spanned.toString();
    this.nameView.setText(spanned);
  }

  public void setValue(int resId) {
    setValue(this.resources.getString(resId));
  }

  /**
   * Null or empty text hides the summary line; the triangle summary gets the text as it is.
   */
  public void setSummary(CharSequence summary) {
    if (this.summaryView != null) {
      if ((summary != null) && (summary.length() > 0)) {
        this.summaryView.setVisibility(VISIBLE);
        this.summaryView.setText(summary);
      } else {
        this.summaryView.setVisibility(GONE);
      }
    }
    if (this.triangleSummary != null)
      this.triangleSummary.setText(summary);
  }

  /**
   * Unlike the CharSequence form, this always shows the summary line.
   */
  public void setSummary(int resId)
  {
    if (this.summaryView != null) {
      this.summaryView.setVisibility(VISIBLE);
      this.summaryView.setText(resId);
    }
    if (this.triangleSummary != null)
      this.triangleSummary.setText(resId);
  }

  public void setTitle(int resId)
  {
    this.title = this.resources.getString(resId);
  }

  /**
   * Places the drawable to the right of the name; 0 removes it.
   */
  public void setIndicator(int resId) {
    this.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
  }

  public void setName(CharSequence name) {
    this.nameView.setText(name);
  }

  public void setName(int resId) {
    setName(this.resources.getString(resId));
  }

  public void setNameColor(int color) {
    this.nameView.setTextColor(color);
  }

  /**
   * Passes the press state to moreIcon so the arrow shows pressed together with the row.
   */
  public void setPressed(boolean pressed)
  {
    if (this.moreIcon != null) {
      this.moreIcon.setPressed(pressed);
    }
    super.setPressed(pressed);
  }

  public void setIcon(int resId) {
    this.iconView.setImageResource(resId);
  }

  public void setDetailIcon(Drawable drawable) {
    if (drawable == null) {
      this.detailIcon.setVisibility(GONE);
    } else {
      this.detailIcon.setVisibility(VISIBLE);
      this.detailIcon.setImageDrawable(drawable);
    }
  }

  /**
   * Any resId of 0 or below hides the icon.
   */
  public void setDetailIcon(int resId) {
    if (resId <= 0) {
      this.detailIcon.setVisibility(GONE);
    } else {
      this.detailIcon.setVisibility(VISIBLE);
      this.detailIcon.setImageResource(resId);
    }
  }

  /**
   * Needs new_tip in the layout; without it newTip is null and this throws.
   */
  public void setNewTipVisible(boolean visible) {
    this.newTip.setVisibility(visible ? VISIBLE : GONE);
  }

  /**
   * Returns false and does nothing while the row is disabled. A set listener takes priority over
   * toggling, and a non-switch row with no listener still returns true. super.performClick is not
   * called.
   */
  public boolean performClick()
  {
    if (!this.enabled) {
      return false;
    }
    Log.d(getClass().getSimpleName(), "doClick");
    if (this.clickListener != null) {
      this.clickListener.onClick(this);
    } else if (this.isSwitch) {
      // A row that was unchecked becomes checked, its dependents are enabled, and the listener
      // receives Boolean.TRUE.
      boolean checked = !isChecked();
      setChecked(checked);
      
      if (this.prefChangeListener != null) {
        this.prefChangeListener.onPreferenceChange(this, Boolean.valueOf(checked));
      }
    }
    return true;
  }

  public String getValue() {
    return this.value;
  }

  /**
   * Returns the summary line, which setValue also writes.
   */
  public CharSequence getText() {
    return this.summaryView.getText();
  }

  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  public void setOnPrefenceChangeListener(PreferenceChangeListener listener) {
    this.prefChangeListener = listener;
  }

  /**
   * A marquee scrolls only while the TextView is selected, so selecting it starts the scrolling.
   */
  public void setNameMarquee() {
    this.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    this.nameView.setSelected(true);
  }

  /**
   * Called only from performClick on switch rows, with the new checked state as a Boolean.
   */
  public static abstract interface PreferenceChangeListener
  {
    public abstract void onPreferenceChange(PreferenceLayout layout, Object value);
  }
}
