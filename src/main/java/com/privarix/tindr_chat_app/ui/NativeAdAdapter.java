/*
 * Wraps another RecyclerView adapter and inserts an ad row, view type 900, after every
 * adItemInterval data rows. Other positions are shifted back to data positions before the
 * superclass handles them. AdBuilder fills an AdOptions object; the constructor checks it and
 * adapts an optional GridLayoutManager. Each ad row is an outline layout with the native ad layout
 * placed inside. bindAdViewHolder requests an ad and either fills the holder's views or hides the
 * unit, depending on which listener callback fires.
 */
package com.privarix.tindr_chat_app.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.privarix.tindr_chat_app.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAdapter extends com.b.a.a {

    /**
     * Shared options read by every method. It is the same object the builder holds.
     */
    private final AdOptions config;

    // Wraps the given adapter and inserts an ad item
    // after every adItemInterval of its items
    private NativeAdAdapter(AdOptions config) {
        super(config.adapter);
        this.config = config;

        // Validation runs first, so a bad interval throws from the constructor, and therefore from
        // build(), before any span lookup is installed.
        validateInterval();

        // Span size lookup for GridLayoutManager
        setupSpanSizeLookup();
    }

    /**
     * Subtracts the number of ad positions at or before n. With interval 10, position 12 gives 12
     * - 13/11 = 11, because position 10 is an ad. It is only called for non-ad positions.
     */
    private int toDataPosition(int n) {
        // sub-tract number of inserted ads
        n -= (n + 1) / (config.adItemInterval + 1);
        return n;
    }

    private void validateInterval() {
        // AdBuilder never sets gridLayoutManager, so for builder-made options this check and the
        // span setup both do nothing.
        if (config.gridLayoutManager != null) {
            int spanCount = config.gridLayoutManager.getSpanCount();
            // Interval 10 with 3 columns gives 10 % 3 = 1 and throws; 2 or 5 columns pass. An
            // interval of 0 also passes here.
            if ((config.adItemInterval % spanCount) != 0) {
                String message = String.format("The adItemInterval (%d) is not divisible by number of columns in GridLayoutManager (%d)", config.adItemInterval, spanCount);
                throw new IllegalArgumentException(message);
            }
        }
    }

    private void setupSpanSizeLookup() {
        if (config.gridLayoutManager == null) return;
        // The existing lookup is kept before it is replaced, so ad positions can still ask it for
        // a size.
        final GridLayoutManager.SpanSizeLookup originalLookup = config.gridLayoutManager.getSpanSizeLookup();
        config.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Ad positions take the original lookup's size for the same index; every other
                // position spans one column.
                if (isAdPosition(i))
                    return originalLookup.getSpanSize(i);
                return 1;
            }
        });
    }

    private boolean isAdPosition(int i) {
        // Every (interval + 1)th zero-based position is an ad: with interval 10 these are 10, 21,
        // 32 and so on.
        return (i + 1) % (config.adItemInterval + 1) == 0;
    }

    @Override
    public int getItemCount() {
        final int nItems = super.getItemCount();
        // With 25 items and interval 10 there are 2 ads, 27 rows in all. With 20 items there are
        // also 2 ads, so the list ends with the ad at position 21. An interval of 0 throws
        // ArithmeticException here.
        final int nAds = nItems / config.adItemInterval;
        return nItems + nAds;
    }

    @Override
    public int getItemViewType(int i) {
        if (isAdPosition(i)) {
            // 900 is reserved for ads. The wrapped adapter must not return 900, or its rows would
            // get ad holders.
            return 900;
        }
        return super.getItemViewType(toDataPosition(i));
    }

    public RecyclerView.ViewHolder createAdViewHolder(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View outlineView = inflater.inflate(config.layoutRes, viewGroup, false);
        // containerId must exist inside layoutRes; a null container makes addView throw
        // NullPointerException.
        ViewGroup adContainer = outlineView.findViewById(config.containerId);

        // The native ad layout is placed inside the outline layout's container
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, viewGroup, false);
        // The ad layout takes its layout params from viewGroup but is attached only to the
        // container.
        adContainer.addView(adView);

        return new NativeAdViewHolder(outlineView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Here's our ad view type, inflate special view holder
        if (viewType == 900) {
            return createAdViewHolder(viewGroup);
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Uses the same position test as onCreateViewHolder, so an ad position always gets a
        // NativeAdViewHolder and the cast in bindAdViewHolder holds.
        if (getItemViewType(i) == 900) {
            bindAdViewHolder(viewHolder);
        } else {
            super.onBindViewHolder(viewHolder, toDataPosition(i));
        }
    }

    public void bindAdViewHolder(RecyclerView.ViewHolder viewHolder) {
        final NativeAdViewHolder adHolder = (NativeAdViewHolder) viewHolder;
        // create sets forceShow to true and AdBuilder has no setter for it, so builder-made
        // adapters make a new NativeAd on every bind. adLoaded skips the load only when forceShow
        // is false.
        if (config.forceShow || !adHolder.adLoaded) {
            final NativeAd nativeAd = new NativeAd(adHolder.getAdContext(), config.placementId);
            nativeAd.a(new com.facebook.ads.a_2() {
                @Override
                public void a(Ad ad) {
                    // Ignores any callback for an ad object other than this bind's nativeAd.
                    if (ad != nativeAd) {
                        return;
                    }

                    // Fill the ad views with the loaded ad's content
                    adHolder.adUnit.setVisibility(View.VISIBLE);
                    adHolder.adTitle.setText(nativeAd.g());
                    adHolder.adSocialContext.setText(nativeAd.j());
                    adHolder.adBody.setText(nativeAd.h());
                    adHolder.adCallToAction.setText(nativeAd.i());
                    NativeAd.a(nativeAd.e(), adHolder.adIcon);  //// Download and display the ad icon
                    adHolder.adMedia.setNativeAd(nativeAd);    //// Download and display the cover image

                    // Add adChoices icon
                    AdChoicesView adChoices = new AdChoicesView(adHolder.getAdContext(), nativeAd, true);
                    // Cleared first so a reused holder does not stack several AdChoices views.
                    adHolder.adChoicesContainer.removeAllViews();
                    adHolder.adChoicesContainer.addView(adChoices);

                    // Only the title and the call-to-action button go into the clickable list.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adHolder.adTitle);
                    clickableViews.add(adHolder.adCallToAction);
                    nativeAd.a(adHolder.adUnit, clickableViews);    //// used to register views with the native ad, making it clickable.
                    // Set only in this callback, so a holder whose load failed is retried on its
                    // next bind.
                    adHolder.adLoaded = true;
                }

                @Override
                public void a(Ad ad, AdError error) {
                    // Hides the whole unit. The other callback sets it back to VISIBLE, which
                    // matters because holders are reused.
                    adHolder.adUnit.setVisibility(View.GONE);
                }
            });
            nativeAd.c();       ///// Initiates a request to load an ad
        }
    }

    /////////////// Native Ad View Holder //////////////////////////////////////////////////////////////////

    private static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adUnit;
        ImageView adIcon;
        TextView adTitle;
        MediaView adMedia;
        TextView adSocialContext;
        TextView adBody;
        Button adCallToAction;
        LinearLayout adChoicesContainer;
        boolean adLoaded;       ///// Avoids reloading the ad once it has loaded, unless forceShow is set

        /**
         * The views are looked up once per holder, so every id must exist in the outline layout
         * plus the native ad layout.
         */
        NativeAdViewHolder(View itemView) {
            super(itemView);
            adUnit = itemView.findViewById(R.id.native_ad_unit);
            adIcon = itemView.findViewById(R.id.native_ad_icon);
            adTitle = itemView.findViewById(R.id.native_ad_title);
            adMedia = itemView.findViewById(R.id.native_ad_media);
            adSocialContext = itemView.findViewById(R.id.native_ad_social_context);
            adBody = itemView.findViewById(R.id.native_ad_body);
            adCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
            adLoaded = false;
        }

        public Context getAdContext() {
            return adUnit.getContext();
        }
    }

    private static class AdOptions {
        String placementId;
        RecyclerView.Adapter adapter;
        int adItemInterval;
        int layoutRes;
        int containerId;
        boolean forceShow;
        GridLayoutManager gridLayoutManager;
    }

    public static class AdBuilder {

        private final AdOptions options;

        private AdBuilder(AdOptions options) {
            this.options = options;
        }

        /**
         * Defaults: interval 10, the outline layout and its container id, and forceShow true.
         */
        public static AdBuilder create(String placementId, RecyclerView.Adapter adapter) {
            final AdOptions options = new AdOptions();
            options.placementId = placementId;
            options.adapter = adapter;
            options.adItemInterval = 10;
            options.layoutRes = R.layout.item_facebook_native_ad_outline;
            options.containerId = R.id.ad_container;
            options.forceShow = true;
            return new AdBuilder(options);
        }

        /**
         * The value is not checked here; divisibility is checked only in build, and only when a
         * GridLayoutManager is set.
         */
        public AdBuilder setAdItemInterval(int adItemInterval) {
            options.adItemInterval = adItemInterval;
            return this;
        }

        /**
         * The adapter keeps the same options object, so setAdItemInterval calls after build still
         * change the built adapter's interval.
         */
        public NativeAdAdapter build() {
            return new NativeAdAdapter(options);
        }
    }
}
