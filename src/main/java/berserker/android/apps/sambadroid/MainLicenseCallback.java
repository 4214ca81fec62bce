/*
 * Handles the vending library callback: stores the license through LicenseStore only when
 * billingResult.c() returns true, then applies pro state and checks the purchase in every case.
 */
package berserker.android.apps.sambadroid;

class MainLicenseCallback implements com.android.vending.b.m
{
    final MainActivity activity;

    MainLicenseCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(com.android.vending.b.n billingResult, com.android.vending.b.o purchase)
    {
        if (billingResult.c()) LicenseStore.applyLicenseResponse(activity, purchase);

        activity.applyProState(true);

        activity.checkPurchase(purchase);
    }
}
