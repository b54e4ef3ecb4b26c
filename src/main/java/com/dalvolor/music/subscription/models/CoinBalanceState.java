/*
 * Pairs a coin count with a status code. The source-retained Status annotation lists SUCCESS,
 * OTHER_ERROR and NETWORK_ERROR for lint checks, but only where it is applied; the status field
 * and constructor here are plain ints.
 */
package com.dalvolor.music.subscription.models;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CoinBalanceState {

    /**
     * Distinct values for the three statuses. Code compares against these constants, not against
     * the raw numbers.
     */
    public static final int SUCCESS = 50;
    public static final int OTHER_ERROR = 51;
    public static final int NETWORK_ERROR = 52;

    /**
     * Represents the status codes of a {@link CoinBalanceState}
     */
    @IntDef(flag = false, value = {
            SUCCESS,
            OTHER_ERROR,
            NETWORK_ERROR
    })
    @Retention(RetentionPolicy.SOURCE)
    public
    @interface Status {
    }

    /**
     * Compared in equals and hashed in hashCode as a double after widening from long.
     */
    public long coins = 0;
    public int status;

    public CoinBalanceState(long coins, int status) {
        this.coins = coins;
        this.status = status;
    }

    public long getCoins() {
        return coins;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "CoinBalanceState{" +
                "status=" + status +
                ", coins=" + coins +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CoinBalanceState that = (CoinBalanceState) o;

        return this.status == that.status
                && Double.compare(that.coins, coins) == 0;

    }

    @Override
    public int hashCode() {
        // The hash starts from status and mixes in the coin bits with a 31 multiplier. Two states
        // with the same coins and status always hash alike.
        int result = status;
        long temp = Double.doubleToLongBits(coins);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
