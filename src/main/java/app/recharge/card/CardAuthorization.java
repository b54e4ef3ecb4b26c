/*
 * Immutable pair of the payment page URL and the transaction reference. CardAmountFragment builds
 * it from a status-201 start state, and CardTopUpFragment loads the URL and watches for redirects
 * containing the reference.
 */
package app.recharge.card;

public class CardAuthorization {
    public final String mAuthorizationUrl, mReference;

    public CardAuthorization(String authorizationUrl, String reference) {
        mAuthorizationUrl = authorizationUrl;
        mReference = reference;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof, so a subclass instance is never equal to a plain
        // CardAuthorization.
        if (o == null || getClass() != o.getClass()) return false;

        CardAuthorization that = (CardAuthorization) o;

        if (mAuthorizationUrl != null ? !mAuthorizationUrl.equals(that.mAuthorizationUrl) : that.mAuthorizationUrl != null)
            return false;
        return mReference != null ? mReference.equals(that.mReference) : that.mReference == null;
    }

    @Override
    public int hashCode() {
        // Null fields count as 0, matching equals(), which treats two null fields as equal.
        int result = mAuthorizationUrl != null ? mAuthorizationUrl.hashCode() : 0;
        result = 31 * result + (mReference != null ? mReference.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("CardAuthorization{")
                .append("mAuthorizationUrl='")
                .append(mAuthorizationUrl).append('\'')
                .append(", mReference='").append(mReference).append('\'')
                .append('}')
                .toString();
    }
}
