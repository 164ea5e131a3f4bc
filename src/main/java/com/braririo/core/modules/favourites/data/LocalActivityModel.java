/*
 * Wraps one stored activity for display: Room fills the embedded activity's columns plus
 * favourite, email and cityName from a query row, and most getters pass straight through to that
 * activity. Prices are picked per currency from the embedded price models, and euros serve as the
 * fallback.
 */
package com.braririo.core.modules.favourites.data;

import androidx.room.Embedded;

import com.braririo.core.modules.braririo_activities.data.models.CoreActivityServiceModel;
import com.braririo.core.modules.braririo_activities.data.models.CoreBraririoActivityModel;
import com.braririo.core.modules.prices.CorePriceModel;

import java.io.Serializable;
import java.util.List;

/**
 * An activity as the app shows it: the stored activity with its favourite flag, the favourite's
 * email and its city name. Java, so that Kotlin reads isFavourite both as a property and a call.
 */
public class LocalActivityModel implements Serializable {

    /**
     * A new object already has an activity, so the pass-through getters have something to read;
     * Room replaces it when it reads a row.
     */
    @Embedded
    public CoreBraririoActivityModel activity = new CoreBraririoActivityModel();

    /**
     * Room reaches these private fields through the getters and setters below, which it matches by
     * name.
     */
    private boolean favourite;
    private String email;
    private String cityName;

    public boolean isFavourite() { return favourite; }

    public void setFavourite(boolean favourite) { this.favourite = favourite; }

    /**
     * Flips only this object's flag; nothing is written to the database here.
     */
    public void toggleFavourite() { favourite = !favourite; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public String getCityName() { return cityName; }

    public void setCityName(String cityName) { this.cityName = cityName; }

    public int getId() { return activity.getId(); }

    public String getUrlAbsolute() { return activity.getUrlAbsolute(); }

    public String getName() { return activity.getName(); }

    public Double getLatitude() { return activity.getLatitude(); }

    public Double getLongitude() { return activity.getLongitude(); }

    public String getPromoText() { return activity.getPromoText(); }

    /**
     * False for null and for the empty string; text made only of whitespace still counts as
     * present.
     */
    public boolean hasPromoText() { return activity.getPromoText() != null && !activity.getPromoText().isEmpty(); }

    public int getNumReviews() { return activity.getNumReviews(); }

    public float getRating() { return (float) activity.getRating(); }

    /** Minutes. */
    public float getDuration() { return activity.getDuration(); }

    public int getLangId() { return activity.getLangId(); }

    public List<CoreActivityServiceModel> getServices() { return activity.getServices(); }

    public double getOfficialPriceByCurrency(String currency) { return priceByCurrency(activity.getOfficialPrice(), currency); }

    public Integer getCityId() { return activity.getCityId(); }

    /**
     * The minimum price in the currency of the given symbol or code; 0 without a price.
     */
    public double getMinPriceByCurrency(String currency) { return priceByCurrency(activity.getMinPrice(), currency); }

    /**
     * Symbols and codes share cases, e.g. "$" and "USD" both return price.getUsd(). Anything else,
     * such as "€" or "BRL", gets the EUR amount. A null price returns 0 whatever the currency.
     */
    private static double priceByCurrency(CorePriceModel price, String currency) {
        if (price == null) return 0;
        switch (currency) {
            case "£": case "GBP": return price.getGbp();
            case "$": case "USD": return price.getUsd();
            default: return price.getEur();
        }
    }
}
