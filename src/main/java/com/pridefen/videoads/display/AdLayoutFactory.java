/*
 * Builds Android ad screens entirely in code, as view trees that show an ad's image, icon, title,
 * star rating, description and a colored DETAILS button. createAdView is the entry point for
 * full-screen layouts. It measures the ad image's aspect ratio and then hands off either to
 * createImageAd or, through createAdLayout, to a portrait or landscape builder. createCardAd
 * separately builds a smaller white card that slides up into view. Each builder takes the app-wide
 * Context from ContextHolder and assembles small helper-made views. The helpers stamp shared
 * static ids on their views, and the RelativeLayout rules in the builders refer to those ids, so a
 * helper's view must sit in the same RelativeLayout as the views whose rules name its id.
 */
package com.pridefen.videoads.display;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridefen.ads.utils.ContextHolder;
import com.pridefen.ads.utils.Utils;
import com.pridefen.ads.utils.YeLog;
import com.pridefen.image.BlurTransformation;
import com.pridefen.image.ImageLoader;
import com.pridefen.image.SketchImageView;
import com.pridefen.videoads.model.VideoAdVO;

public class AdLayoutFactory {

    /**
     * Chooses and builds the full-screen layout for one ad. needImageAd selects createImageAd;
     * otherwise createAdLayout picks between the two other builders. hasLargeImage says whether
     * adContent.getImage() may be read. When it is false, the image is never touched and
     * isLandscape stays at its initial true.
     */
    public static ViewGroup createAdView(VideoAdVO videoAdVO, boolean needImageAd, boolean hasLargeImage) {
        float scale;
        boolean isLandscape = true;
        VideoAdVO.AdContent adContent = videoAdVO.getAdContent();
        float rating = videoAdVO.getRating();// rating
        YeLog.e("ViewUtils", "has large image " + hasLargeImage);
        if (hasLargeImage) {
            // Width over height as a float. For example, 800x800 gives 1.0 and 1280x720 gives
            // about 1.78. A zero height makes float division yield Infinity or NaN, and both fail
            // the range test below, so the result is false.
            scale = (float) adContent.getImage().getWidth() / adContent.getImage().getHeight();
            YeLog.e("ViewUtils", "large image scale -> " + scale);

            // Both bounds are strict. 1.0 gives true, while 1.5 (for example 1200x800) and 1.78
            // give false. Narrow images below 0.5 also give false.
            if (scale > 0.5f && scale < 1.5f) {
                isLandscape = true;
            } else {
                isLandscape = false;
            }

            if (needImageAd) {
                return createImageAd(adContent, rating, true,isLandscape);
            } else {
                return createAdLayout(adContent, rating, true ,isLandscape);
            }
        } else {
            // Without a large image, isLandscape is still true. createAdLayout therefore always
            // routes this case to createPortraitAd, and createImageAd ignores the flag when
            // isBigImage is false.
            if (needImageAd) {
                return createImageAd(adContent, rating, false, isLandscape);
            } else {
                return createAdLayout(adContent, rating, false, isLandscape);
            }
        }
    }

    /**
     * View ids are generated once when the class loads and shared by every layout built here.
     * Rules such as BELOW titleId resolve against whichever child of the same RelativeLayout
     * carries that id. cornerId is given to both the close icon and the corner logo, which are
     * used in different layouts.
     */
    public static final int iconId = Utils.generateViewId();
    private static final int containerId = Utils.generateViewId();
    public static final int titleId = Utils.generateViewId();
    private static final int starsId = Utils.generateViewId();
    public static final int buttonId = Utils.generateViewId();
    public static final int backgroundId = Utils.generateViewId();
    public static final int cornerId = Utils.generateViewId();
    public static final int brandId = Utils.generateViewId();
    public static final int footerId = Utils.generateViewId();
    public static final int descriptionId = Utils.generateViewId();

    public static final int placeholderId = Utils.generateViewId();


    /**
     * Builds a centered white card inside a transparent full-size holder and slides the card up
     * from below. It returns null when no global app context is available, so callers must handle
     * null. The vertical flag switches between a centered stacked header and an icon-left
     * header. Height drives the vertical spacing only: with height 1000 the icon top margin is 60
     * px and the description margin is 50 px.
     */
    public static ViewGroup createCardAd(VideoAdVO.AdContent ad, boolean vertical, float rating, int width, int height) {
        Context context = ContextHolder.getGlobalAppContext();
        if (context == null) {
            return null;
        }
        // 占位视图
        RelativeLayout placeholderView = new RelativeLayout(context);
        placeholderView.setBackgroundColor(Color.TRANSPARENT);

        // 卡片容器
        FrameLayout cellLayout = new FrameLayout(context);
        // Fill and stroke are both white, so the stroke only thickens the rounded edge. The radius
        // and stroke width are raw pixels, not dp.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(15);
        shape.setStroke(5, Color.WHITE);
        cellLayout.setBackgroundDrawable(shape);
        // The card is as wide as the width argument and as tall as its content, and it is centered
        // in the full-size holder.
        RelativeLayout.LayoutParams paramsC = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsC.addRule(RelativeLayout.CENTER_IN_PARENT);
        cellLayout.setLayoutParams(paramsC);
        placeholderView.addView(cellLayout);

        // 角标
        ImageView markView = createAdLogo(context);
        // These FrameLayout params replace the RelativeLayout params that createAdLogo set. Its
        // ALIGN_PARENT rules therefore have no effect inside the card.
        FrameLayout.LayoutParams markLayoutParams = new FrameLayout.LayoutParams(DisplayUtils.toPixelsInt(20), DisplayUtils.toPixelsInt(20));
        markLayoutParams.setMargins(0, 0, DisplayUtils.toPixelsInt(10), DisplayUtils.toPixelsInt(10));
        markView.setLayoutParams(markLayoutParams);
        cellLayout.addView(markView);

        // 内容容器
        RelativeLayout containerView = new RelativeLayout(context);
        // Top padding is 0, so the icon's height-based top margin alone sets the gap above the
        // header. Only the side padding depends on the vertical flag.
        if (vertical) {
            containerView.setPadding(DisplayUtils.toPixelsInt(18), 0, DisplayUtils.toPixelsInt(18), DisplayUtils.toPixelsInt(20));
        } else {
            containerView.setPadding(DisplayUtils.toPixelsInt(30), 0, DisplayUtils.toPixelsInt(30), DisplayUtils.toPixelsInt(20));
        }

        containerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cellLayout.addView(containerView);

        // 图标
        ImageView avatarIconView = createIconView(context);
        int iconWidth;
        int iconHeight;
        if (vertical) {
            iconWidth = DisplayUtils.toPixelsInt(72);
            iconHeight = DisplayUtils.toPixelsInt(72);
        } else {
            iconWidth = DisplayUtils.toPixelsInt(60);
            iconHeight = DisplayUtils.toPixelsInt(60);
        }
        // The max sizes match the fixed layout size, so an adjustViewBounds resize cannot grow the
        // icon past the chosen square.
        avatarIconView.setMaxHeight(iconHeight);
        avatarIconView.setMaxWidth(iconWidth);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        // In the vertical card the icon is centered, and the title and stars stack below
        // it. Otherwise the title and stars sit to the right of the icon.
        if (vertical) {
            iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        iconParams.topMargin = (int) (height * 0.06F);
        avatarIconView.setLayoutParams(iconParams);

        containerView.addView(avatarIconView);

        // 标题
        TextView titleView = createTitleView(0, context);
        titleView.setTextColor(Color.BLACK);
        titleView.setMaxLines(1);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (vertical) {
            titleParams.addRule(RelativeLayout.BELOW, avatarIconView.getId());
            titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        } else {
            titleParams.addRule(RelativeLayout.ALIGN_TOP, avatarIconView.getId());
            titleParams.addRule(RelativeLayout.RIGHT_OF, avatarIconView.getId());
        }
        // The 10 dp left margin separates the title from the icon in the side-by-side case. In the
        // stacked case it only insets the centered title.
        titleParams.setMargins(DisplayUtils.toPixelsInt(10), DisplayUtils.toPixelsInt(5), DisplayUtils.toPixelsInt(10), 0);
        titleView.setLayoutParams(titleParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        containerView.addView(titleView);

        // 星星
        LinearLayout starsView = createStarRow(rating, context, DisplayUtils.toPixelsInt(14));
        RelativeLayout.LayoutParams starsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // titleId is the id createTitleView gave titleView, so this places the stars under the
        // title in both arrangements.
        starsParams.addRule(RelativeLayout.BELOW, titleId);
        if (vertical) {
            starsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            starsParams.addRule(RelativeLayout.RIGHT_OF, avatarIconView.getId());
        }
        starsView.setLayoutParams(starsParams);
        containerView.addView(starsView);

        // 描述
        TextView descriptionView = createDescriptionView(0, context);
        descriptionView.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (vertical) {
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Both branches use the same size and margin. Only the other branch caps the
            // description at 5 lines instead of the default 6.
            descParams.topMargin = (int) (height * 0.05F);

        } else {
            descriptionView.setMaxLines(5);
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            descParams.topMargin = (int) (height * 0.05F);
        }
        // starsId resolves to the star row added above, so the description starts under the stars
        // in both arrangements.
        descParams.addRule(RelativeLayout.BELOW, starsId);
        containerView.addView(descriptionView, descParams);

        // 详情按钮
        TextView buttonView = createDetailsButton(context, ad.getButtonColor());
        int top;
        if (vertical) {
            // The button padding and top margin are fractions of the card height. For example,
            // with height 1000 the vertical case gives 22 px padding and a 35 px margin, and
            // the other case gives 32 px and 45 px.
            top = (int) (height * 0.022F);
        } else {
            top = (int) (height * 0.032F);
        }
        // The same height-based value pads the top and bottom, so the button's height scales with
        // the card height and not with its text.
        buttonView.setPadding(0, top, 0, top);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (vertical) {
            buttonParams.topMargin = (int) (height * 0.035F);
        } else {
            buttonParams.topMargin = (int) (height * 0.045F);
        }
        // descriptionId ties the button under the description. The vertical stack is therefore
        // icon, title, stars, description, button, whatever the view order.
        buttonParams.addRule(RelativeLayout.BELOW, descriptionId);

        containerView.addView(buttonView, buttonParams);

        // 动画
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        anim.setDuration(1000);
        // fillAfter keeps the card at its end position once the animation finishes.
        anim.setFillAfter(true);
        cellLayout.startAnimation(anim);

        // The transparent holder is returned rather than the card, so the caller adds a full-size
        // layer in which the card stays centered.
        return placeholderView;
    }

    /**
     * Builds a full-screen layout whose content height is derived from the screen size, with all
     * sizes taken as fractions of that height. isBigImage adds the ad image and a blurred copy.
     * isLandscape then chooses between a top-anchored order and a centered order.
     */
    private static RelativeLayout createImageAd(VideoAdVO.AdContent ad, float rating, boolean isBigImage, boolean isLandscape) {

        // This method needs a non-null global context, because getResources is called on it
        // directly below, with no early return as in createCardAd.
        Context context = ContextHolder.getGlobalAppContext();
        String url = "";

        ImageView imageView = null;
        int imageHeight = 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Screen width in pixels. It sets the image width, since the image uses MATCH_PARENT.
        int width = dm.widthPixels;

        if (isBigImage) {
            url = ad.getImage().getUrl();

            imageView = new ImageView(context);
            imageView.setId(backgroundId);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // A square slot when isLandscape is true, otherwise about half as tall. On a 1080 px
            // wide screen that is 1080 px or (int)(1080 * 0.526) = 568 px.
            imageHeight = width;
            if (!isLandscape) {
                imageHeight= (int) (imageHeight * 0.526);
            }

            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
            // The image stays unblurred here. The blurred copy of the same url is loaded further
            // down as the background.
            loadImage(context, imageView, url, false);
        }


        // diff is the screen height left below the image, or the full height when there is no
        // image. On a 1080x1920 screen with a square image it is 1920 - 1080 = 840.
        int diff = dm.heightPixels - imageHeight;
        int contentHeight=diff;

        // Content height is chosen by case. With no image it is 60% of 1920 = 1152. With the tall
        // image it is 70% of (1920 - 568) = 946. With the square image it is the full 840.
        if (!isBigImage) {
            contentHeight = (int) (contentHeight * 0.60);
        } else if (!isLandscape){
            contentHeight =(int)(contentHeight * 0.7);
        }


        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The blurred copy is pinned to the bottom. In the square-image case it is only diff tall,
        // so it fills the area under the sharp image. In the other case it fills the whole screen.
        if (isBigImage) {
            ImageView backgroundView = new ImageView(context);
            backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int bgH = RelativeLayout.LayoutParams.MATCH_PARENT;
            if (isLandscape){
                bgH = diff;
            }

            RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bgH);
            bgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            loadImage(context, backgroundView, url, true);
            backgroundView.setLayoutParams(bgParams);
            layout.addView(backgroundView);
        }

        // The overlay is added after the background, so it draws above it and dims it. It is added
        // before the content, so the content stays undimmed.
        View blackMask = createOverlay(context);
        layout.addView(blackMask);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The bottom margin is 6% of content height, for example (int)(840 * 0.06) = 50 px.
        contentParams.setMargins(0, 0, 0, Scaler.scale(contentHeight, 0.06F));
        // The content is centered vertically except in the square-image case. There it stays
        // top-aligned, so the image sits at the top above the area the blurred background covers.
        if (!isBigImage || !isLandscape) {
            contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        }

        layout.addView(contentLayout, contentParams);

        RelativeLayout headerView = new RelativeLayout(context);
        // Header padding is 10% of content height on all sides, for example 84 px when the content
        // height is 840.
        int space = Scaler.scale(contentHeight, 0.1F);
        headerView.setPadding(space, space, space, space);
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 图标
        int subSpace = DisplayUtils.toPixelsInt(2);
        ImageView iconView = createIconView(context);
        // The icon is a square at 30% of content height, for example 252 px at 840. Its 2 dp
        // padding keeps the white border drawable visible around the image.
        int iconSize = Scaler.scale(contentHeight, 0.3F);
        iconView.setMaxHeight(iconSize);
        iconView.setMaxWidth(iconSize);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconView.setPadding(subSpace, subSpace, subSpace, subSpace);
        headerView.addView(iconView, iconParams);

        // 标题
        TextView titleView = createTitleView(contentHeight, context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // iconView.getId() is iconId, set by createIconView, so the title sits to the right of the
        // icon within the header.
        titleParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        titleParams.setMargins(Scaler.scale(contentHeight, 0.03F), 0, 0, 0);
        titleView.setLayoutParams(titleParams);
        headerView.addView(titleView);

        // 星星
        LinearLayout starsView = createStarRow(rating, context, Scaler.scale(contentHeight, 0.034F));
        RelativeLayout.LayoutParams starsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The stars sit under the title and beside the icon, which makes a two-row block next to
        // the icon.
        starsParams.addRule(RelativeLayout.BELOW, titleView.getId());
        starsParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        starsView.setLayoutParams(starsParams);
        headerView.addView(starsView);

        // The description wrapper pads 10% horizontally and 4% vertically, for example 84 px and
        // 33 px at content height 840.
        RelativeLayout contentView = new RelativeLayout(context);
        int hs = Scaler.scale(contentHeight, 0.1F);
        int vs = Scaler.scale(contentHeight, 0.04F);
        contentView.setPadding(hs, vs, hs, vs);
        RelativeLayout.LayoutParams contentViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(contentViewParams);
        // The description text is 5.8% of content height in pixels, for example about 48.7 px at
        // 840. Only the two cases without a square image add this wrapper to the content.
        contentView.addView(createDescriptionView(contentHeight, context), contentViewParams);


        // The action row pads 10% horizontally and 5% vertically. The button inside is padded by
        // 3% above and below, so its height follows the content height.
        RelativeLayout actionView = new RelativeLayout(context);
        hs = Scaler.scale(contentHeight, 0.1F);
        vs = Scaler.scale(contentHeight, 0.05F);
        actionView.setPadding(hs, vs, hs, vs);
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionView.setLayoutParams(actionParams);

        TextView actionButton = createDetailsButton(context, ad.getButtonColor());
        int topSpace = Scaler.scale(contentHeight, 0.03F);
        actionButton.setPadding(0, topSpace, 0, topSpace);
        actionView.addView(actionButton, actionParams);

        // Views are added in stacking order. The square-image case gives image, header, button and
        // has no description. The tall-image case gives header, image, description, button. The
        // case with no image gives header, description, button. imageView is null only when
        // isBigImage is false, and it is only added inside this branch.
        if (isBigImage) {
            if (isLandscape) {
                contentLayout.addView(imageView);
                contentLayout.addView(headerView);
                contentLayout.addView(actionView);
            } else {
                contentLayout.addView(headerView);
                contentLayout.addView(imageView);
                contentLayout.addView(contentView);
                contentLayout.addView(actionView);
            }
        } else {
            contentLayout.addView(headerView);
            contentLayout.addView(contentView);
            contentLayout.addView(actionView);
        }

        // close icon
        layout.addView(createCloseIcon(context));

        // brand
        ImageView brandView = createBrandLogo(context);
        layout.addView(brandView);

        // logo
        View footView = createFooterLogo(context);
        layout.addView(footView);
        return layout;
    }


    /**
     * When the flag is true the result is built by createPortraitAd, and when it is false by
     * createLandscapeAd. The false case arises only when createAdView saw a large image outside
     * the 0.5 to 1.5 ratio range, so the image that createLandscapeAd reads is present.
     */
    private static RelativeLayout createAdLayout(VideoAdVO.AdContent ad, float rating, boolean isBigImage, boolean isLandscape) {
        if (isLandscape) {
            return createPortraitAd(ad, rating, isBigImage);
        } else {
            return createLandscapeAd(ad, rating);
        }
    }

    /**
     * Builds a full-screen layout with a blurred full-screen background, a dimming overlay and a
     * centered column. The column holds a wide cover image over a row of icon, title, stars and
     * button. Sizes come from the shorter screen side, so the result does not depend on rotation.
     */
    private static RelativeLayout createLandscapeAd(VideoAdVO.AdContent ad, float rating) {
        Context context = ContextHolder.getGlobalAppContext();
        // The image is read without a check. This path is reached only after createAdView has
        // confirmed a large image.
        String imgUrl = ad.getImage().getUrl();

        // 最外层背景
        RelativeLayout bgLayout = new RelativeLayout(context);
        bgLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // 加载背景图
        ImageView bgView = new ImageView(context);
        bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bgView.setLayoutParams(bgLayoutParams);
        bgLayout.addView(bgView);
        // The blurred version fills the screen behind the overlay added next. The sharp version of
        // the same url is loaded into the cover below.
        loadImage(context, bgView, imgUrl, true);

        // 背景色
        View backgroundView = createOverlay(context);
        bgLayout.addView(backgroundView);

        // 布局容器
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // On a 1920x1080 screen, finalWidth is 1080. The cover height is (int)(1080 * 0.7) = 756,
        // and the column width is (int)(756 * 1.9) = 1436 px.
        int finalWidth = Math.min(width, height);
        int finalHeight = (int) (finalWidth * 0.7);
        int containerWidth = (int) (finalHeight * 1.9);

        // 内容容器
        LinearLayout mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        // The column has a fixed width and fills the height, with 80 dp side margins and 10 dp top
        // and 20 dp bottom margins.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(containerWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        containerParams.setMargins(DisplayUtils.toPixelsInt(80), DisplayUtils.toPixelsInt(10), DisplayUtils.toPixelsInt(80), DisplayUtils.toPixelsInt(20));
        bgLayout.addView(mContainer, containerParams);

        // 空白view
        View spaceView = new View(context);
        spaceView.setBackgroundColor(Color.TRANSPARENT);
        spaceView.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.toPixelsInt(18)));

        // 图标部分
        RelativeLayout topContainer = new RelativeLayout(context);
        // containerId tags the info row so it can be told apart from the other children of the
        // column.
        topContainer.setId(containerId);
        topContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        ImageView iconView = createIconView(context);
        iconView.setMaxHeight(DisplayUtils.toPixelsInt(60));
        iconView.setMaxWidth(DisplayUtils.toPixelsInt(60));
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DisplayUtils.toPixelsInt(60), DisplayUtils.toPixelsInt(60));
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconView.setLayoutParams(iconParams);
        iconView.setPadding(DisplayUtils.toPixelsInt(2), DisplayUtils.toPixelsInt(2), DisplayUtils.toPixelsInt(2), DisplayUtils.toPixelsInt(2));

        topContainer.addView(iconView);

        // 底部按钮
        TextView ctaButton = createDetailsButton(context, ad.getButtonColor());
        // The button has a fixed 100x60 dp size and sits at the right edge, vertically centered in
        // the row.
        RelativeLayout.LayoutParams ctaParams = new RelativeLayout.LayoutParams(DisplayUtils.toPixelsInt(100), DisplayUtils.toPixelsInt(60));
        ctaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ctaParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ctaButton.setLayoutParams(ctaParams);

        // setElevation exists only from API 21 (Lollipop), so older devices get the button without
        // a shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ctaButton.setElevation(DisplayUtils.toPixelsInt(2));
        }
        topContainer.addView(ctaButton);

        TextView titleView = createTitleView(0, context);
        titleView.setMaxLines(1);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinned between the icon and the button, the one-line title takes the space left over and
        // cannot run under the button.
        titleParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        titleParams.addRule(RelativeLayout.LEFT_OF, ctaButton.getId());
        titleParams.setMargins(DisplayUtils.toPixelsInt(10), DisplayUtils.toPixelsInt(5), DisplayUtils.toPixelsInt(10), 0);
        titleView.setLayoutParams(titleParams);
        topContainer.addView(titleView);

        LinearLayout starsView = createStarRow(rating, context, DisplayUtils.toPixelsInt(12));
        RelativeLayout.LayoutParams starsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // titleId and iconId equal the ids the helpers set on titleView and iconView, so these
        // rules resolve inside topContainer.
        starsParams.addRule(RelativeLayout.BELOW, titleId);
        starsParams.addRule(RelativeLayout.RIGHT_OF, iconId);
        starsView.setLayoutParams(starsParams);
        topContainer.addView(starsView);


        // 大图
        RelativeLayout coverFrame = new RelativeLayout(context);
        coverFrame.setPadding(DisplayUtils.toPixelsInt(2), DisplayUtils.toPixelsInt(2), DisplayUtils.toPixelsInt(2), DisplayUtils.toPixelsInt(2));

        coverFrame.setBackgroundDrawable(createBorderDrawable());
        RelativeLayout.LayoutParams padLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, finalHeight);
        padLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        coverFrame.setLayoutParams(padLayoutParams);
        ImageView coverView = createCoverImage(context);
        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        coverView.setLayoutParams(coverParams);
        coverFrame.addView(coverView);
        loadImage(context, coverView, imgUrl, false);

        // The order of addition sets the vertical order in the column: cover, spacer, info row.
        mContainer.addView(coverFrame);
        mContainer.addView(spaceView);
        mContainer.addView(topContainer);

        // close icon
        bgLayout.addView(createCloseIcon(context));

        // brand
        ImageView brandView = createBrandLogo(context);
        bgLayout.addView(brandView);

        // logo
        bgLayout.addView(createFooterLogo(context));
        return bgLayout;
    }

    /**
     * Builds a full-screen layout with an optional square cover on the left and an info column
     * beside it. The column holds icon, title, stars and description, with a button pinned to the
     * bottom. isBigImage controls whether the ad image is read, used as blurred background and
     * shown as the cover.
     */
    private static RelativeLayout createPortraitAd(VideoAdVO.AdContent ad, float rating, boolean isBigImage) {
        Context context = ContextHolder.getGlobalAppContext();
        String imgUrl = "";
        if (isBigImage) {
            imgUrl = ad.getImage().getUrl();
        }

        // 最外层背景
        RelativeLayout bgLayout = new RelativeLayout(context);
        bgLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ImageView bgView = new ImageView(context);
        bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // Without a big image there is no background image, so only the grey overlay fills the
        // screen.
        if (isBigImage) {
            loadImage(context, bgView, imgUrl, true);
            bgView.setLayoutParams(bgLayoutParams);
            bgLayout.addView(bgView);
        }

        View backgroundView = createOverlay(context);
        bgLayout.addView(backgroundView);


        LinearLayout containerHoriView = new LinearLayout(context);
        containerHoriView.setOrientation(LinearLayout.HORIZONTAL);
        // The horizontal row fills the screen inside a 30 dp margin on every side.
        RelativeLayout.LayoutParams paramsBind = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsBind.setMargins(DisplayUtils.toPixelsInt(30), DisplayUtils.toPixelsInt(30), DisplayUtils.toPixelsInt(30), DisplayUtils.toPixelsInt(30));
        bgLayout.addView(containerHoriView, paramsBind);

        // 布局容器
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The cover is a square as wide as the shorter screen side minus 60 dp, the sum of the two
        // 30 dp margins. For a 1080 px side at 3x density that is 1080 - 180 = 900 px.
        int finalWidth = Math.min(width, height) - DisplayUtils.toPixelsInt(60);

        FrameLayout coverFrame = new FrameLayout(context);
        coverFrame.setLayoutParams(new ViewGroup.LayoutParams(finalWidth, finalWidth));
        coverFrame.setPadding(DisplayUtils.toPixelsInt(2), DisplayUtils.toPixelsInt(2), DisplayUtils.toPixelsInt(2), DisplayUtils.toPixelsInt(2));

        coverFrame.setBackgroundDrawable(createBorderDrawable());
        ImageView coverView = createCoverImage(context);
        coverView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        coverFrame.addView(coverView);

        // The cover frame joins the row only for a big image. Otherwise the info column takes the
        // whole row.
        if (isBigImage) {
            containerHoriView.addView(coverFrame);
            loadImage(context, coverView, imgUrl, false);
        }
        // 内容容器
        RelativeLayout mContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams parInfo = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The info column has a 20 dp gap from the cover and a 10 dp right inset, and it fills the
        // remaining row height.
        parInfo.setMargins(DisplayUtils.toPixelsInt(20), 0, DisplayUtils.toPixelsInt(10), 0);
        containerHoriView.addView(mContainer, parInfo);

        int space = DisplayUtils.toPixelsInt(2);

        // 图标部分
        ImageView iconView = createIconView(context);
        iconView.setMaxHeight(DisplayUtils.toPixelsInt(70));
        iconView.setMaxWidth(DisplayUtils.toPixelsInt(70));
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DisplayUtils.toPixelsInt(70), DisplayUtils.toPixelsInt(70));
        iconView.setPadding(space, space, space, space);
        mContainer.addView(iconView, iconParams);

        // 标题
        TextView titleView = createTitleView(0, context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title and stars sit right of the 70 dp icon, stars under title. Both rules use the
        // shared ids that createIconView and createTitleView set.
        titleParams.addRule(RelativeLayout.RIGHT_OF, iconId);
        titleParams.setMargins(DisplayUtils.toPixelsInt(10), 0, 0, 0);
        titleView.setLayoutParams(titleParams);
        mContainer.addView(titleView);

        LinearLayout starsView = createStarRow(rating, context, DisplayUtils.toPixelsInt(12));
        RelativeLayout.LayoutParams starsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        starsParams.addRule(RelativeLayout.BELOW, titleId);
        starsParams.addRule(RelativeLayout.RIGHT_OF, iconId);
        starsView.setLayoutParams(starsParams);
        mContainer.addView(starsView);

        int top = DisplayUtils.toPixelsInt(15);

        TextView descView = createDescriptionView(0, context);
        descView.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The description goes below the icon and not below the stars, and it is centered
        // horizontally between 15 dp margins.
        descParams.addRule(RelativeLayout.BELOW, iconId);
        descParams.setMargins(DisplayUtils.toPixelsInt(15), top, DisplayUtils.toPixelsInt(15), 0);
        descView.setLayoutParams(descParams);
        mContainer.addView(descView);

        // 底部按钮
        TextView ctaButton = createDetailsButton(context, ad.getButtonColor());
        // The button is 60 dp tall, full column width and aligned to the column's bottom, whatever
        // the description's length.
        RelativeLayout.LayoutParams ctaParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.toPixelsInt(60));
        ctaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ctaButton.setLayoutParams(ctaParams);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ctaButton.setElevation(DisplayUtils.toPixelsInt(2));
        }
        mContainer.addView(ctaButton);

        // close icon
        bgLayout.addView(createCloseIcon(context));

        // brand
        ImageView brandView = createBrandLogo(context);
        bgLayout.addView(brandView);

        // logo
        View logoView = createFooterLogo(context);
        bgLayout.addView(logoView);
        return bgLayout;
    }

    /**
     * A full-size grey layer at half opacity. Each builder adds it right after any background
     * image, so it dims that image and nothing added later.
     */
    @NonNull
    private static View createOverlay(Context context) {
        View backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.rgb(61, 61, 61));
        backgroundView.setAlpha(0.5F);
        backgroundView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return backgroundView;

    }

    /**
     * Loads a url into an ImageView through the image loader, with a blur transformation when blur
     * is true. A null view is skipped. Callers pass blur for backgrounds and no blur for covers.
     */
    private static void loadImage(Context context, ImageView bgView, String imgUrl, boolean blur) {
        if (bgView == null) {
            return;
        }
        if (blur) {
            ImageLoader.with(context).load(imgUrl).transform(new BlurTransformation(context)).into(bgView);
        } else {
            ImageLoader.with(context).load(imgUrl).into(bgView);
        }
    }

    /**
     * Cover images get backgroundId, the same id createImageAd gives its sharp image. They also
     * get the 2 dp white border and are center-cropped to fill their frame.
     */
    private static ImageView createCoverImage(Context context) {
        ImageView coverView = new ImageView(context);
        coverView.setId(backgroundId);
        coverView.setBackgroundDrawable(createBorderDrawable());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return coverView;
    }


    /**
     * Every icon gets iconId. Callers position other views against it with RIGHT_OF, BELOW or
     * ALIGN_TOP. Center-cropping with adjustViewBounds keeps the image filling the square bounds
     * the caller sets.
     */
    @NonNull
    private static ImageView createIconView(Context context) {
        ImageView iconView = new ImageView(context);
        iconView.setId(iconId);
        iconView.setBackgroundDrawable(createBorderDrawable());
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.setAdjustViewBounds(true);
        return iconView;
    }

    /**
     * A non-zero height gives a pixel text size of 8% of it. Zero gives 22 sp, since
     * setTextSize(float) uses SP units. The text is white, left-aligned, at most two lines, with
     * no width cap. Callers on light backgrounds override the color.
     */
    @NonNull
    private static TextView createTitleView(int height, Context context) {
        TextView titleText = new TextView(context);
        titleText.setId(titleId);
        titleText.setGravity(Gravity.LEFT);
        titleText.setMaxLines(2);
        if (height != 0) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.08f);
        } else {
            titleText.setTextSize(22);
        }
        titleText.setTextColor(Color.WHITE);
        titleText.setMaxWidth(Integer.MAX_VALUE);
        return titleText;
    }

    /**
     * A non-zero height gives a pixel size of 5.8% of it, and zero gives 18 sp. Line spacing is
     * 1.2 times the text height. Text beyond six lines is cut with an ellipsis at the end.
     */
    private static TextView createDescriptionView(int height, Context context) {
        TextView description = new TextView(context);
        description.setId(descriptionId);
        if (height != 0) {
            description.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.058f);
        } else {
            description.setTextSize(18);
        }
        description.setLineSpacing(0, 1.2f);
        description.setMaxLines(6);
        description.setEllipsize(TextUtils.TruncateAt.END);
        description.setTextColor(Color.WHITE);

        return description;
    }

    /**
     * Builds a horizontal row of star images tagged with starsId. Each image is a size-by-size
     * square with a 10 dp left and 5 dp top margin. One LayoutParams object is used for all of
     * them.
     */
    @NonNull
    private static LinearLayout createStarRow(float star, Context context, int size) {
        LinearLayout starRow = new LinearLayout(context);
        starRow.setOrientation(LinearLayout.HORIZONTAL);
        starRow.setId(starsId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size, 1.0F);
        params.setMargins(DisplayUtils.toPixelsInt(10), DisplayUtils.toPixelsInt(5), 0, 0);

        // The loop adds one image per started unit of rating. For example, 4 adds four images, 3.5
        // adds four (i = 0 to 3) and 0 adds none.
        for (int i = 0; i < star; i++) {
            SketchImageView starImage = new SketchImageView(context);
            starImage.displayImage("data:image/png;base64," +
                    "iVBORw0KGgoAAAANSUhEUgAAACkAAAAnCAYAAACSamGGAAAAAXNSR0IArs4c6QAAAu5JREFUWAnNmFuITVEYx2fcMpQacmdcxsi4NKGQJmqYzpDbk6h5UPMwMRTNi3jh0YORhBo1b8qDF+OBUS4lSYknxUhIQiHlURq/v+7wd+qss4c6QAAAu5JREFUWAnNmFuITVEYx2fcMpQacmdcxsi4NKGQJmqYzpDbk6h5UPMwMRTNi3jh0YORhBo1b8qDF+OBUS4lSYknxUhIQiHlURq/v+7wd+qss4c6QAAAu5");

            starRow.addView(starImage, params);
        }
        // A rating of exactly 4 gets one more, different embedded image after the four from the
        // loop, which makes five images. Other values add nothing here.
        if (star == 4) {
            SketchImageView starImage = new SketchImageView(context);
            starImage.displayImage("data:image/png;base64," +
                    "iVBORw0KGgoAAAANSUhEUgAAACkAAAAnCAYAAACSamGGAAAAAXNSR0IArs4c6QAABRlJREFUWAm1WGtsFFUUPq3Usi3QLhSUWqCAQCtFI8hDrDEBBapYjCSgCYlGIkREovJD1B/y+EWCqFGDQUNIjIn4ShCNiQSpIRLEpgYCETBKK+9njaClVlu/bubOvTOzuzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOxOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOzOxOzOzOzOzOxOzOzOzOzOzOzOzOzOxOzOzOzOxOzOzOzOzOzOxOzOzOzOxOzOzOzOxOzOzOzOxOzOzOzOzOxOzOzO5OzO7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7OzO7O7O7O7O7O7O7O7O7O7O7O7O7O7O7OzO7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7OzO7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O7O+/wgRP8J+Vcs");

            starRow.addView(starImage, params);
        }

        return starRow;
    }

    /**
     * The button always reads DETAILS in white 18 sp text centered on a rounded background filled
     * with the given color. It gets buttonId, which createCardAd's layout does not use in a rule.
     */
    @NonNull
    private static TextView createDetailsButton(Context context, String color) {
        TextView details = new TextView(context);
        details.setId(buttonId);
        details.setGravity(Gravity.CENTER);

        details.setTextSize(18);


        details.setTextColor(Color.WHITE);
        details.setText("DETAILS");
        // Color.parseColor throws IllegalArgumentException for a string it does not recognise,
        // such as one missing its '#'. The ad's button color must therefore be a valid color
        // string like #FF8800.
        details.setBackgroundDrawable(createColorDrawable(color));

        return details;
    }

    /**
     * The close icon is a 20 dp embedded image in the bottom-right corner, inset 10 dp. It carries
     * cornerId and only works in a RelativeLayout parent, which every full-screen builder
     * provides.
     */
    @NonNull
    private static ImageView createCloseIcon(Context context) {
        SketchImageView closeImg = new SketchImageView(context);
        closeImg.setId(cornerId);
        closeImg.displayImage("data:image/png;base64," +
                "iVBORw0KGgoAAAANSUhEUgAAAB4AAAAeCAYAAAA7MK6iAAAAAXNSR0IArs4c6QAAArlJREFUSA3FlklvFEEMhWcIkLAvSgBBkFgiDhxy4P//jhxQBEIsQhDELtYwvK9Tr6YdlbtnUEQsvSl3tcuv7HK5ZzqbzSbHISeOgxTOk0sQr8n2snBRQPfa39K/C5+ED0XXMCzTBVJ9QS5uCueHXdW3X6S9Ej7XmYYyRMwxbAobvXXfpH8UGH+V+VMazwiXylimJ2+lvBD+eKI/ZsSkcUs4V4zZPVEQzZCQFbJDlpCvwq7AcQRpERPpAwFSSp5dvxGWkWsyJltTAfLHQoi8VdW3ZWTSJ9KXJdWSbg1r2Ti+8BnkMDEpWi8WpJYqbQmR3BEeCVeFlrAWHwg+nf5u4jAx54Nwpq87Lf+hmNgAVywTfLi67buz7RNTmb4y3mnmkBSSyj3hWWZU5u0L33B0QvVarhSFqzJWvZgSiaPhORN84RNSONAn/YgdLfd0EVmV0bbgmhhaY5/mqG2PRbRBpNvRgZr+YvtQ4IzPplbzF/ZpjhCx0+6ONF8WtdN6vC/Y7md83XyyrTkCcXNFY/KW5nYEPgxIaAwHU+O//TN2W6P3DslTvaSqTbg/ZFze2ac5QsSOoJb8iENSjtASx8Q+zRGIfYVoDIsIzojcQqFlYp/mCMTvyyoc1rJPPHFEP8q7FY3XBaezTNeh3zjMEYgpee8otLfqYq44UqK8K3B2WXXbF759rQKx5mtTp6HfYCIRiE3OZ/NdYocPfxzcOjvTeq/KQlrgnrAusFOKIftC0atJtzcgNQgfD0eLz9Be+9fJq55LoVJJ4z2Bj3pL2FRGyhrW4gNf+AzS+geCAZnYEvp/fV7qeezqYE+DcXqx3xXq/ZXeSUbMS7KxKWzwUITioOEzug1SzdwErozvq9R/+7PHQgu756zGrpjtqV4KKZypX3ocitg2HvmyUDD/7Q+9iY90bFX1kRJkzv4CSxOfUx1UwU4AAAAASUVORK5CYII=");
        RelativeLayout.LayoutParams paramsClose = new RelativeLayout.LayoutParams(DisplayUtils.toPixelsInt(20), DisplayUtils.toPixelsInt(20));
        paramsClose.setMargins(0, 0, DisplayUtils.toPixelsInt(10), DisplayUtils.toPixelsInt(10));
        paramsClose.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeImg.setLayoutParams(paramsClose);
        return closeImg;
    }

    /**
     * Loads a 20 dp corner icon by URL and tags it with cornerId. Its top-left rules apply only in
     * a RelativeLayout. createCardAd, its only shown caller, replaces these params with
     * FrameLayout params.
     */
    @NonNull
    private static ImageView createAdLogo(Context context) {
        SketchImageView cornerImg = new SketchImageView(context);
        cornerImg.setId(cornerId);
        cornerImg.displayImage("http://cdn.images.example/default/icon/20/20/corner/icon.png");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.toPixelsInt(20), DisplayUtils.toPixelsInt(20));
        params.setMargins(0, 0, DisplayUtils.toPixelsInt(10), DisplayUtils.toPixelsInt(10));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cornerImg.setLayoutParams(params);
        return cornerImg;
    }

    /**
     * A 25 dp embedded brand image at the top-right of a RelativeLayout parent. There is no
     * vertical rule, so it stays at the top with a 10 dp margin on every side.
     */
    @NonNull
    private static ImageView createBrandLogo(Context context) {
        SketchImageView brandLogo = new SketchImageView(context);
        brandLogo.setId(brandId);
        brandLogo.displayImage("data:image/png;base64," +
                "iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAYAAABV7bNHAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAxZpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNS1jMDIxIDc5LjE1NTc3MiwgMjAxNC8wMS8xMy0xOTo0NDowMCAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6Mzg0RDZCRjBFQTEwMTFFNzlGNzRDQjQ3NjFCNTY1NkUiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6Mzg0RDZCRUZFQTEwMTFFNzlGNzRDQjQ3NjFCNTY1NkUiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIDIwMTQgTWFjaW50b3NoIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9IjlEN0NFODM2MTlGNzIyMzgzQTU0MTc0NDZCMzY0RkZFIiBzdFJlZjpkb2N1bWVudElEPSI5RDdDRTgzNjE5RjcyMjM4M0E1NDE3NDQ2QjM2NEZGRSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PpPb4jcAAAWrSURBVHja7JxLbFVFGMfvuVdaQ40IPmgMikob2yIR7cNg0EQXrtSN1Q2REKKJpixcEpFaX3Gl7KBQISXBROMG0VDENEQXJaGWTY1AL0nRlZFqi6HyTI//id8kX8Y5PWfunZlz7uNLfml7O2fmm/+dM2fOPL4gDMNc3aItqAuULYEC0Aa6wTrQCh4Ed4HbwW2U7jL4G8yAaVAEk2AcnAVhNQm0FDwPXgTPgbvLzO8iOA6OgG/BP5UqUCfoAy+zlmHbREv7Cuyh1lURAj0DdtJPnc2BH8EE+IVuod/Bn+AqpbkV3Ama6RbsIMGfBndE5CvyHAAnrNZGCGSJDjAS6u086AfdoFBGGQXKo5/y1NkI+WKlXjYyaQQfgGuKo+LvYbABBBa/CElAeQ9ryr4OPiTfUhXoITCuOHcD7AX3ORAlClHWIJXNbZx8TEWgXnBJcegkeMyjMCqi7DHFp0vkq1eB3gYLzIl50AfyKYojyZMv88y/BfLZuUDivv9U+YbOgrUZEEZlLfnG7RPT/tC0UFWc78GyDIojWUY+cvvYlUDblYK+AA0ZFkfSQL5ye8u2QC8pfc6XZY5nfFMgn3mf1GtLIPGYnGOZj1ZIy9G1pFFWj7kkQ4Akmf7EMj2X8T4nSZ/EO+6JuC87LsMB5VHeUcHi8FciPgQYKFWgFnCFZdRXBeJI+li9rlBdjQU6qoyQ8wYd4krPFV5p+NAIqE78BddIoI3s4ptgvYE4cqi/29FLqlrR3VTemKFI66lu0jaaCMRbz37DbzJUrg0cirNfKc+05Q6ya48mFahTeTNfY1jokAeRdOIMlZDPKmWq5PEkAvGCD1ly3qZIUfmX+qJ8kOUzGCdQE7jMLuixXIkgY+LkaIZS2l/qJJua+BWW+GdHlQkyJI5kkuXZu5hAn7OE72TodnApTo7qKm04SiDhxB8sYXdG+gzX4gi6WN6/RQnUxhLNWn5bL7WSPsSR47dZVkaLTqBXWYLDnsYti1XWlziSr1k5W+TnebZE9ij7fdLBIqVYoXwNHGCfbQVDIK9Zw/+M/i9NXPc6WHC0SsvrvE63cHiYKbjJ8evBYi3Dd8uRbGLlHdHdYqcddNCmIhVSEkfwBCvztE6gaZbgXg8O6UQqpiROjuosbVon0AxL0OTJKZ1IaYgjWMrKnpGf890d10AD6yR9meigz4EW9tl50A5uet5QJsW4DhpzmqeHtCUed5wNKeLk6O+9i/jnwpbEbX/ht9iKGuyDVuhusahO+v4afIqtZmVeiHvM99TgOCj2Me9joJi08mmIpB0o5pUnh7Q2Rx1y0tcHk9cSW9bOfi/qOunNDl9Ws/42r95BW3xOd1TCfFCi6Q7hyEWWqKuGZhQTTZipU679NTQnvZPleTDppH3RQWWyuKohmEo6aa8u+zxZA+tiG0yWfQQHylw43JfSyuq+EvM6ZLJwqHZYpkvP91TY2vwaZfN5Z9LNC8dK/GYKbFvJHs+7O06WMDThrf2Yj+0vgltAs+f9Qc1Ursk16vaXp0w3UI0oG6gCz5V23fLG4lpPnECtyha8bVUk0DZlC16rjU2cV1M+qGLzwAv/4t8rdxvwhDJ4rPRtwFPKNuDG+kby6I3ksUMYk7Nh9aMINXSYZbur41C7lIKOV8BxqO8Un3e5Og4lxw+qSGdAe0aPHJzRiOP0QJ1kR/j/I5lvZGQwGZAv6pHMHaXkZ/tQ74mUD7x0kA/cUjnUyw+86I6FD9ImbV/CrAqjj4W3lpO3rcACH4X/HebnxgMLuBImKrDADfIp9cACSUNTFGmOuyssPzRFF+VVjCjLamgKF8FNngXvUiCSqOAmP7DgJhdigps8oAQ3Wb5IcJP3wWilhMcRQZTerIfHibcmCrD0guUAS99QgKX5agzR1QMeAQ+D1dTClishumbp569girbpnqrGEF31IG/VbP8KMAAoQhZC6F7mzgAAAABJRU5ErkJggg==");

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.toPixelsInt(25), DisplayUtils.toPixelsInt(25));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(DisplayUtils.toPixelsInt(10), DisplayUtils.toPixelsInt(10), DisplayUtils.toPixelsInt(10), DisplayUtils.toPixelsInt(10));
        brandLogo.setLayoutParams(params);


        return brandLogo;
    }

    /**
     * An 80x20 dp embedded logo centered at the bottom, 5 dp above the edge. It has no id, so no
     * rule refers to it.
     */
    @NonNull
    private static View createFooterLogo(Context context) {
        SketchImageView logoview = new SketchImageView(context);
        logoview.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams paramsB = new RelativeLayout.LayoutParams(DisplayUtils.toPixelsInt(80), DisplayUtils.toPixelsInt(20));
        paramsB.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsB.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsB.setMargins(0, 0, 0, DisplayUtils.toPixelsInt(5));
        logoview.setLayoutParams(paramsB);
        logoview.displayImage("data:image/png;base64," +
                "iVBORw0KGgoAAAANSUhEUgAAAJsAAAAkCAYAAACe/UgsAAAAAXNSR0IArs4c6QAACMlJREFUeAHtnPuzllMUxyVFLlFCKkoUJRmEKKTJJY3LGGPcalzCL8Z/Ywzj8oNoxjRGrimKyv1S6KIrnRopIaGilO+n3sU66+z9vs/L6eE4z3fm27PW2ve11157v8eMLnv37j2oQuWBMjxwcBmDVGNUHsADVbBVcVCaB6pgK83V1UBVsFUxUJoHqmArzdXVQFWwVTFQmgeqYCvN1dVAhzTpghNUf4R4sniMSPud4hZxjfi5uEOMOFSGB8TuoWCG9FXB1hHUSZrkSDfRjyXPdnpHEYdpoje4yW6W/LjTi4jdVKmPSGz0FQeIm8QXxVYoGmxHqdWV4lmtWu9XjtDnWPF08XLxXXG+6NFFCn1EMNGOiMM1aQ6QoYcJHezL4ff77/k35s+eXxzakYDaoEiwnaRWt4uHtWnd1oDTx4uDxGniHhHwnyl+E2Nm+53CDgjW4rHLKx1Ijv5PBkmD9aTiIplEGr3ZjtNA94ipDuvNYbAKp7oKZLYK/08PxNj4XstMPo3qZTYCcUod/3C/c8JJvan020/2O0QyXDxBMlX4D3rg7/yH8uVax9fi2to3u6x6wTZGrVLvrKWyzxd5BAKCcoh4hchD0fCthBZTmvxy3Q4X+SFypEhQfyN+IfJjJKKrDNeL/u20UPq6WFH6aeKFzv6d5FlO92J/KUPF48VF4kqxWeCbwWJvkc1k/mvEL0UPfD1MZEzWwZXGJi4Tt4lFwCOdtzNfrrKfRHxAH7vFRiApDBSZM7caIFMx39UoCfCj0HCiBPzLfr1vRvvmgo3Nu8QquS9BNtfpiHvEFSKp816R4JsnEhgG+iuK81VxnMgPD48RUiaIn4ozRcY1cE2PNKX2JTBSwdZXdpxpYHNjsBHg14psnGGDBAs2xmsEDso1IuNFjJWhRZwhEkjjxYtEAsSDNV0hvifO8QVBph2HDR9FnCcDfbBvHJh6IEjvSlRgbgT+KyJ+8ODgjhZ7OeN6yYWD7VRVJrt44BwmnAOb/0imkBNdBDhlTIOKZ6ucDXxM3OXq/iyZIDH8akL47gz61qDzJLhfjMEe24VmrVSC9NZWlrYKwXifuFEc0rb4TwsHFZ+QaZ750/qXwJvpXpG/CORA1iQYjxbfFHPIJR/q9xOniszBDp3EfX/q8IGG7Uf+iTg4Gmo6qTRiYTS0s86pbBRoNiQn8DZT2vl7t/qLgcYQ8SGcG5a/PzYKNGvL4agXaFaP71BxojfU5Dv0rRdovsk4KfTzT4Df/aHeXrSzXLBxAiI4gQcK3dSx/+OijcN7YbHoT5KVnSLhDFPa6XuB+iFYIlbJEK+PWMf0SSa471bJb9eYPPWuLmtdIC5xNhO5suwthe0scQBCwGrp+O3bYEe9USRb1gO3wmc1+tvD2lxnQjPfXNpMBeHuZjpusi5Oi3P5RLYXXD8EF6eKwDSMkvCFyBXeHrg4dILTnxZbgj2ncl0NCYVfSX9K5PENeM9OFlO3x0zZF4kGZDKXfyNyIF6uVWD9HvhhusjhMJANCVIDGZprfpkZwneTdObLswTwrJgi9kGpgexI9v/FDEW+qaCiXSo19i7SYZN17C03KLTbIt0HGsVfinMQHPrX5PYINpwas9os2YoGGlMZzD8OBNizogUaRRzaaMO+RPSBhm2NSEb0sDWTnfr5Asmviz7QKH5V/BrB4SQne5F5+kCjbJvIgbO9wgZO3v8p/m8u2FJX5jnFuy1c0xbQI7RYHnRTuWI8aGcZMa5ll6/o5Gi3dqmnA1kzhVwf/i1Dux/E1MElI3C1eqzzipMJOI9DawqZpZsvkJyb79JQL87Tirl2LaOZjS/r+N4bJHM4m4I5OjZaEQ3SR4kDE3Zv4qf+zWIvb5Tsr4FQtE+NmSnnjO6hMe0sYO1rVWxTTLdvDGxOM0g9E3J9REen2tJnXBc2Q5wvmSoFO0yx7LdokJ6bL4HpkZtvrj1to+/jgfP9J+VcsBHdqTv9TtlHJHrCUVeLF4jDxQdr+vH6gpzTbfx4ahiD90/E2GCgnQVLzBTx/WVNzzeh9uU0g+/EGACX7Stp/Q8ZML7LNteqxPa2vtY97NfiAczVjfVsjJ3qJv7YuDQxEG+0c4M9+tuKSRKp/eVWi/vB264p5E4NncwWCRwPFn6TOFpcL3K6mMRpYk/RQD3q9BOfEM1BEpP4TNaLXAnXw1SR90aLeLhIfyNFj5VOoY/+TifQJ4vzRJzbRxwvxj8TLJENsBYyur+Fi5OxfyCyuQPFiWIMjNy1r6oHFKvU+yg3wjDJ14vvij+LA0SSAAHnUW++N6ki/ibZsI8E31WiB76I70BfnpTrBRuZ4mVxUqIli4CN8EqtQtyc2G6jDLxNTnUFZJBbxN1ibp441fCRhAmif8fQH8z1QRCuFg1zJfhgw35hjbk+3lf5Dir+C3hbY/pgYwocEJibL0G0RayHa1RIgBFsqb2bI3ujBKIqrZHqyNf4UMpb3lBQZiJktG8K1qfaDJEsEpELtOdU8SdXmet0utO9mOtjmq8kebOYW2+qDzbttdBHmSoP95cyA6bmu111n8/Uj+auMqTig6TwcaxcRE91FttxDc0U+QVVBOtV6WGxxVXmhMQHJsUsyEB2eFTk7dQIZEyuzYi1MhC0nOp64Ip5UiSzRbDeBdGY0Fnn4+IeVxY3OF5frmqbqy22tbreR9hinx/JNtsq1/lykPCvP9Cx7zrN9xWRFZ8KlfxNYkWpvc5eT9bIvoskLBd5N50p9hQ9yGRchdRLBQHlZKE4ifiLhkzxkHiZOFLk7WAgcxFMC8V6GXOJyjeI9DFU9Jv4q/SlItmLd0cOb6iAscaIA0QOi2GbhE9Ef4VbGf1DA3VzoMzPLTcffNSoz3dUZ504Vhwk+iRCklgszhcjCDzfN3vEQewr+jWzLzwXUntLkvB9SE0npi7V/+sD31QowwP+BJQxXjVGJ/ZAFWydePPLXnoVbGV7vBOPVwVbJ978spdeBVvZHu/E41XB1ok3v+ylV8FWtsc78Xh/AHAriNFlW7BIAAAAAElFTkSuQmCC");
        return logoview;
    }

    /**
     * Multiplies and casts to int, which truncates toward zero. For example, scale(840, 0.06F)
     * gives 50, not 50.4.
     */
    public static class Scaler {
        public static int scale(int height, float scale) {
            return (int) (height * scale);
        }
    }


    /**
     * A new rounded rectangle with a 2 dp white stroke and no fill is made on each call. A
     * Drawable keeps one set of bounds and one callback view, so each bordered view gets its own.
     */
    private static Drawable createBorderDrawable() {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(DisplayUtils.toPixelsInt(2));
        shape.setStroke(DisplayUtils.toPixelsInt(2), Color.WHITE);
        shape.setShape(GradientDrawable.RECTANGLE);
        return shape;
    }

    /**
     * A rounded rectangle filled with the parsed color. It is made fresh for each button, like the
     * border drawable.
     */
    private static Drawable createColorDrawable(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DisplayUtils.toPixelsInt(3));
        drawable.setColor(Color.parseColor(color));
        drawable.setShape(GradientDrawable.RECTANGLE);
        return drawable;
    }
}
