/*
 * Mutable result of starting a card top-up, built by SubscriptionRepository.toCardTopUpState.
 * CardAmountFragment switches on status: 201 uses authorizationUrl and reference, and 511 shows
 * message. equals() and hashCode() compare all five fields, but the fragment's duplicate check
 * uses identity, not equals().
 */
package app.recharge.card;

public class CardTopUpStartState {
    public String authorizationUrl;
    public String message;
    public String reference;
    public String accessCode;
    /**
     * Only 201, 400, 300, 500, 131 and 511 produce a reaction in CardAmountFragment; any other
     * value shows nothing.
     */
    public int status;

    public CardTopUpStartState(String authorizationUrl, String message, String reference, String accessCode, int status) {
        this.authorizationUrl = authorizationUrl;
        this.message = message;
        this.reference = reference;
        this.accessCode = accessCode;
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CardTopUpStartState that = (CardTopUpStartState) o;

        // The int status is compared first as the cheapest check; the four strings are then
        // compared null-safely.
        if (status != that.status) return false;
        if (authorizationUrl != null ? !authorizationUrl.equals(that.authorizationUrl) : that.authorizationUrl != null)
            return false;
        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        if (reference != null ? !reference.equals(that.reference) : that.reference != null)
            return false;
        return accessCode != null ? accessCode.equals(that.accessCode) : that.accessCode == null;
    }

    @Override
    public int hashCode() {
        // Each field folds in as 31 * result + hash, with status added last as its raw int value.
        int result = authorizationUrl != null ? authorizationUrl.hashCode() : 0;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (reference != null ? reference.hashCode() : 0);
        result = 31 * result + (accessCode != null ? accessCode.hashCode() : 0);
        result = 31 * result + status;
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("CardTopUpStartState{")
                .append("mAuthorizationUrl='")
                .append(authorizationUrl).append('\'')
                .append(", mMessage='").append(message).append('\'')
                .append(", mReference='").append(reference).append('\'')
                .append(", mAccessCode='").append(accessCode).append('\'')
                .append(", mStatus=").append(status)
                .append('}')
                .toString();
    }
}
