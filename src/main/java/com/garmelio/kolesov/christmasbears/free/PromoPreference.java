/*
 * A preference row that shows a promotional widget layout picked from its key and, on a tap of
 * that widget's button, stores the current time in milliseconds as the preference's string value.
 * The constructors read two attributes from the HyperLinkPreference styleable (index 0 into mURL,
 * index 1 into mTitle) and choose the widget layout. onBindView then stacks the row vertically,
 * stretches the widget frame to full width, puts the title on the promo text when a URL was given,
 * and wires the click. Each tap writes a new timestamp under the preference key.
 */
package com.garmelio.kolesov.christmasbears.free;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromoPreference extends Preference {

    /**
     * Read from styleable index 0 and only tested for null in onBindView, where it decides whether
     * mTitle replaces the layout's text.
     */
    private String mURL;
    /**
     * Read from styleable index 1 and shown in the promoText view.
     */
    private String mTitle;

    /**
     * With no attributes both fields stay null, so a row built this way always keeps its layout's
     * own promo text.
     */
    public PromoPreference(Context context) {
        super(context);

        // The checks use substring matching and the first match wins, so a key holding several of
        // these tokens gets the earliest one. The "MillAndPoundSettings_promotony" key,
        // unmatched keys and a key not yet set all fall back to workspromo.
        if (getKey() == null) setWidgetLayoutResource(R.layout.workspromo);
        else if (getKey().contains("ChristmasBears_promoMP"))setWidgetLayoutResource(R.layout.workspromomp);
        else if (getKey().contains("MillAndPoundSettings_promotony"))setWidgetLayoutResource(R.layout.workspromo);
             else if (getKey().contains("Promo_PO"))setWidgetLayoutResource(R.layout.workspromo_po);
                  else if (getKey().contains("PromoPJ"))setWidgetLayoutResource(R.layout.workspromopj);
                       else if (getKey().contains("Promo_PF"))setWidgetLayoutResource(R.layout.workspromo_pf);
                            else if (getKey().contains("Promo_Farm"))setWidgetLayoutResource(R.layout.workspromo_pfarm);
                                 else if (getKey().contains("Promo_PT"))setWidgetLayoutResource(R.layout.workspromo_pt);
                                      else if (getKey().contains("Promo_NPC"))setWidgetLayoutResource(R.layout.workspromo_npc);
                                           else if (getKey().contains("Promo_PS"))setWidgetLayoutResource(R.layout.workspromo_ps);
                                                else setWidgetLayoutResource(R.layout.workspromo);
    }

    /**
     * Delegates with the platform preference style as the default style attribute.
     */
    public PromoPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    public PromoPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The attribute array is obtained once per field, and each copy is recycled right after
        // its single read; indices 0 and 1 are positions within the HyperLinkPreference styleable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HyperLinkPreference, defStyle, 0);

        mURL = a.getString(0);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, R.styleable.HyperLinkPreference, defStyle, 0);
        mTitle = a.getString(1);
        a.recycle();

        // The key here comes from the XML attributes, and the tests run in the same order as in
        // the first constructor, so a given key maps to the same layout. Example:
        // "Promo_PS_Promo_PO" reaches the Promo_PO test before the Promo_PS one and gets
        // workspromo_po.
        if (getKey() == null) setWidgetLayoutResource(R.layout.workspromo);
        else if (getKey().contains("ChristmasBears_promoMP"))setWidgetLayoutResource(R.layout.workspromomp);
           else if (getKey().contains("MillAndPoundSettings_promotony"))setWidgetLayoutResource(R.layout.workspromo);
              else if (getKey().contains("Promo_PO"))setWidgetLayoutResource(R.layout.workspromo_po);
                   else if (getKey().contains("PromoPJ"))setWidgetLayoutResource(R.layout.workspromopj);
                        else if (getKey().contains("Promo_PF"))setWidgetLayoutResource(R.layout.workspromo_pf);
                             else if (getKey().contains("Promo_Farm"))setWidgetLayoutResource(R.layout.workspromo_pfarm);
                                  else if (getKey().contains("Promo_PT"))setWidgetLayoutResource(R.layout.workspromo_pt);
                                     else if (getKey().contains("Promo_NPC"))setWidgetLayoutResource(R.layout.workspromo_npc);
                                          else if (getKey().contains("Promo_PS"))setWidgetLayoutResource(R.layout.workspromo_ps);
                                               else setWidgetLayoutResource(R.layout.workspromo);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // A vertical orientation puts the widget below the title and summary instead of beside
        // them.
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
        }
        // widget_frame holds the inflated widget layout; widening it lets the promo span the row.
        // The null check covers row layouts without that frame.
        View widgetFrame = view.findViewById(android.R.id.widget_frame);
        if (widgetFrame != null) {
            ViewGroup.LayoutParams params = widgetFrame.getLayoutParams();
            params.width = ViewGroup.LayoutParams.FILL_PARENT;
        }
        // Every layout chosen in the constructors must contain both ids, or the calls below throw
        // a NullPointerException.
        LinearLayout RowButton = view.findViewById(R.id.PromoRowButton);
        TextView promoText = view.findViewById(R.id.promoText);

        // The title replaces the layout's own text only when a URL attribute was given. mTitle
        // itself may still be null here.
        if (mURL != null){
            promoText.setText(mTitle);
        }

        // Only the row button persists the value; a tap elsewhere on the row does not.
        RowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // persistString writes only when the preference is persistent and has a key.
                // Because the value is a time in milliseconds, each tap normally stores a
                // different string.
                persistString(String.valueOf(System.currentTimeMillis()));
            }
        });
    }

}
