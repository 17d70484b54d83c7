package com.garmelio.kolesov.christmasbears.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private final ChristmasBearsSettings settings = Robolectric.setupActivity(ChristmasBearsSettings.class);

    private View row(String key) {
        return settings.findPreference(key).getView(null, new LinearLayout(settings));
    }

    private PromoPreference promoWithKey(String key) {
        return new PromoPreference(settings, Robolectric.buildAttributeSet().addAttribute(android.R.attr.key, key).build());
    }

    @Test
    public void eachPromoRowHasTheLayoutOfItsKey() {
        String[] keys = {"ChristmasBears_promoMP", "MillAndPoundSettings_promotony", "Promo_PO", "PromoPJ", "Promo_PF",
                "Promo_Farm", "Promo_PT", "Promo_NPC", "Promo_PS"};
        int[] layouts = {R.layout.workspromomp, R.layout.workspromo, R.layout.workspromo_po, R.layout.workspromopj,
                R.layout.workspromo_pf, R.layout.workspromo_pfarm, R.layout.workspromo_pt, R.layout.workspromo_npc,
                R.layout.workspromo_ps};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], layouts[i], settings.findPreference(keys[i]).getWidgetLayoutResource());
        }
        assertEquals(R.layout.workspromo_po, promoWithKey("Promo_PT_Promo_PO").getWidgetLayoutResource());
        assertEquals(R.layout.workspromo, promoWithKey("Other").getWidgetLayoutResource());
        assertEquals(R.layout.workspromo, new PromoPreference(settings).getWidgetLayoutResource());
        assertEquals(R.layout.workspromo, new PromoPreference(settings, Robolectric.buildAttributeSet().build()).getWidgetLayoutResource());
    }

    @Test
    public void aClickOnAPromoRowStoresTheTimeAndOpensItsLink() {
        View row = row("Promo_PO");
        assertEquals("Promo PO", ((TextView) row.findViewById(R.id.promoText)).getText().toString());
        row.findViewById(R.id.PromoRowButton).performClick();

        Preference promo = settings.findPreference("Promo_PO");
        assertNotNull(promo.getSharedPreferences().getString("Promo_PO", null));
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://search?q=Promo_PO", started.getDataString());
    }

    @Test
    public void theTitleReplacesTheTextOfARowWithAUrl() {
        View row = row("MillAndPoundSettings_promotony");
        assertEquals("More wallpapers", ((TextView) row.findViewById(R.id.promoText)).getText().toString());
    }

    @Test
    public void theShareButtonOffersTheStoreLink() {
        row("ShareLink").findViewById(R.id.ShareButton).performClick();

        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals("text/plain", started.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.garmelio.kolesov.christmasbears.free",
                started.getStringExtra(Intent.EXTRA_TEXT));
    }
}
