// Stand-in for the app store's billing service, which cannot be reached here: it always answers
// unpaid, unless a test's own call to setPaidForTest makes it answer paid.
package billing.service;

/**
 * purchaseFullVersion gives only the static flag set by setPaidForTest, and the flag stays set
 * across tests until it is set again.
 */
public final class StoreBillingService {

    private static boolean paid;

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    /** Asks the store to buy the full version; true when the store reports it paid. */
    public static boolean purchaseFullVersion() {
        return paid;
    }
}
