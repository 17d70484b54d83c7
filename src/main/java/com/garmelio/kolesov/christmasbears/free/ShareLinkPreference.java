/*
 * A preference row whose widget is a share button; tapping the button stores the current time in
 * milliseconds as the preference's string value. The three-argument constructor reads styleable
 * indices 0 and 1 of HyperLinkPreference into mURL and mTitle. onBindView stacks the row
 * vertically, widens the widget frame to full width, and puts mTitle on the button only when mURL
 * is set.
 */
package com.garmelio.kolesov.christmasbears.free;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class ShareLinkPreference extends Preference {

    private Activity mAct = new Activity();
    private String mURL;
    private String mTitle;

    /**
     * Both fields stay null without attributes, so the button keeps the text from shareframe.
     */
    public ShareLinkPreference(Context context) {
        super(context);

        setWidgetLayoutResource(R.layout.shareframe);
    }

    public ShareLinkPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    public ShareLinkPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Each attribute gets its own obtained array, recycled right after reading index 0 or 1.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HyperLinkPreference, defStyle, 0);

        mURL = a.getString(0);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, R.styleable.HyperLinkPreference, defStyle, 0);
        mTitle = a.getString(1);
        a.recycle();

        setWidgetLayoutResource(R.layout.shareframe);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
        }
        View widgetFrame = view.findViewById(android.R.id.widget_frame);
        if (widgetFrame != null) {
            ViewGroup.LayoutParams params = widgetFrame.getLayoutParams();
            params.width = ViewGroup.LayoutParams.FILL_PARENT;
        }
        // shareframe must contain ShareButton, or the calls below throw a NullPointerException.
        Button shareButton = view.findViewById(R.id.ShareButton);

        if (mURL != null)shareButton.setText(mTitle);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamp string is persisted only when the preference is persistent and has
                // a key.
                persistString(String.valueOf(System.currentTimeMillis()));
            }
        });
    }

}
