package com.dalvolor.music.subscription.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST /voucher-top-up: the coins the voucher added.
 */
public class VoucherTopUpResponse {

    @SerializedName("amount")
    public final int amount;

    public VoucherTopUpResponse(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
