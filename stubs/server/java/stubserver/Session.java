// Stand-in for the app's API server: one issued token pair.
package stubserver;

/**
 * A token pair the "token" path issued. A guest session (client credentials) has no customer
 * but its own guest id, so that a guest's cart is kept apart from other guests'.
 */
public class Session {

    private final String accessToken;
    private final String refreshToken;
    private final String tokenType;
    private final String customerSysNo;
    private final String guestId;
    private final long expiresAt;

    public Session(String accessToken, String refreshToken, String tokenType, String customerSysNo,
                   String guestId, long expiresAt) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.tokenType = tokenType;
        this.customerSysNo = customerSysNo;
        this.guestId = guestId;
        this.expiresAt = expiresAt;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    /**
     * The logged-in customer's number, or null for a guest.
     */
    public String getCustomerSysNo() {
        return customerSysNo;
    }

    public String getGuestId() {
        return guestId;
    }

    public boolean isGuest() {
        return customerSysNo == null;
    }

    /**
     * The key the per-user structures (cart, orders...) are kept under: the customer number, or
     * the guest id.
     */
    public String getOwnerKey() {
        return customerSysNo != null ? customerSysNo : guestId;
    }

    public boolean isExpired(long now) {
        return now >= expiresAt;
    }

    public long getExpiresAt() {
        return expiresAt;
    }
}
