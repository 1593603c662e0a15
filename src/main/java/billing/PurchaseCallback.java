/*
 * Callback that receives the new state after a purchase.
 */
package billing;

public interface PurchaseCallback {
    void setState(int state);
}
