package billing;

/**
 * Stand-in for the store's billing service that sells "Plus". It sells nothing: every purchase is
 * answered unpaid. Only a test's own call to setPurchasedForTest makes it answer paid.
 */
public class PlusBilling {

    public interface Listener {
        void onPurchaseFinished(boolean purchased);
    }

    private static boolean purchased;

    public static boolean isPurchased() {
        return purchased;
    }

    public static void purchase(Listener listener) {
        listener.onPurchaseFinished(purchased);
    }

    public static void setPurchasedForTest(boolean value) {
        purchased = value;
    }
}
