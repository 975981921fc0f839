// Stand-in for Vault's economy API (written for this project, not Vault's code).
package net.milkbowl.vault.economy;

/**
 * The outcome of a deposit or withdrawal.
 */
public class EconomyResponse {
    /** Whether it worked. */
    public enum ResponseType {
        SUCCESS,
        FAILURE,
        NOT_IMPLEMENTED
    }

    /** The amount asked to move. */
    public final double amount;
    /** The balance afterwards. */
    public final double balance;
    public final ResponseType type;
    /** Why it failed; null when it worked. */
    public final String errorMessage;

    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
        this.amount = amount;
        this.balance = balance;
        this.type = type;
        this.errorMessage = errorMessage;
    }

    public boolean transactionSuccess() {
        return type == ResponseType.SUCCESS;
    }
}
