package com.dalvolor.music.subscription.models;

/**
 * Outcome of a voucher top-up: the response, or the error that stopped it.
 */
public class VoucherTopUpState {

    public final VoucherTopUpResponse result;
    public final Throwable error;

    public VoucherTopUpState(VoucherTopUpResponse result, Throwable error) {
        this.result = result;
        this.error = error;
    }

    public static VoucherTopUpState result(VoucherTopUpResponse response) {
        return new VoucherTopUpState(response, null);
    }

    /** A failed request (network or HTTP error) as a state that carries the error. */
    public static VoucherTopUpState error(Throwable throwable) {
        return new VoucherTopUpState(null, throwable);
    }

    public VoucherTopUpResponse getResult() {
        return result;
    }

    public Throwable getError() {
        return error;
    }

    public boolean hasError() {
        return error != null;
    }
}
