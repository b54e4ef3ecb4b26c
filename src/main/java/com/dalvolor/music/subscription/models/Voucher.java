/*
 * Wraps a voucher code as the request body's single JSON field, code.
 */
package com.dalvolor.music.subscription.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /voucher-top-up.
 */
public class Voucher {

    @SerializedName("code")
    public final String code;

    public Voucher(String code) {
        this.code = code;
    }
}
