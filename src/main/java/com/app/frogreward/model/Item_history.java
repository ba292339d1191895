/*
 * Holds one points-history row read from a JSON object into five strings that never change after
 * construction.
 */
package com.app.frogreward.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A row of the points history: a credit or a debit.
 */
public class Item_history {

    /**
     * The tv-prefixed fields hold the JSON keys remarks, date and amount. A missing key of the
     * five makes the constructor throw JSONException.
     */
    private final String tvRemarks, offer_type, tvDate, type, tvAmt;

    public Item_history(JSONObject json) throws JSONException {
        tvRemarks = json.getString("remarks");
        offer_type = json.getString("offer_type");
        tvDate = json.getString("date");
        type = json.getString("type");
        tvAmt = json.getString("amount");
    }

    public String getTvRemarks() {
        return tvRemarks;
    }

    public String getOffer_type() {
        return offer_type;
    }

    public String getTvDate() {
        return tvDate;
    }

    public String getType() {
        return type;
    }

    public String getTvAmt() {
        return tvAmt;
    }
}
