/*
 * Gson-mapped coin balance, read from the JSON key "coinBalance". equals and hashCode widen the
 * int to double before comparing or hashing, and equal ints still give equal results.
 */
package com.dalvolor.music.subscription.models;

import com.google.gson.annotations.SerializedName;

public class CoinBalanceResponse {

    @SerializedName("coinBalance")
    public int coins;

    public CoinBalanceResponse(int coins) {
        this.coins = coins;
    }

    public int getCoins() {
        return coins;
    }

    @Override
    public String toString() {
        return "CoinBalanceResponse{" +
                "coins=" + coins +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CoinBalanceResponse that = (CoinBalanceResponse) o;

        return Double.compare(that.coins, coins) == 0;

    }

    @Override
    public int hashCode() {
        // Equal coin values yield identical bit patterns, which keeps hashCode consistent with
        // equals.
        long temp = Double.doubleToLongBits(coins);
        return (int) (temp ^ (temp >>> 32));
    }
}
