/*
 * Builds ApiFailure and ApiSuccess messages with their generated builders. A failure nests an
 * ApiResult holding the response code, the debug message and a caller-given reason, plus an event
 * type. A success holds only the event type.
 */
package billing;

import com.google.android.gms.internal.play_billing.ApiFailureBuilder;
import com.google.android.gms.internal.play_billing.ApiFailure;
import com.google.android.gms.internal.play_billing.ApiSuccessBuilder;
import com.google.android.gms.internal.play_billing.ApiSuccess;
import com.google.android.gms.internal.play_billing.ApiResultBuilder;
import com.google.android.gms.internal.play_billing.ApiResult;

public abstract class BillingMessages {
    /**
     * Reads both the response code and the debug message from billingResult, so a null
     * billingResult throws before anything is built; reason and eventType are set without checks.
     */
    public static ApiFailure buildPurchaseResponse(int reason, int eventType, com.android.billingclient.api.BillingResult billingResult) {
        ApiFailureBuilder builder = ApiFailure.newBuilder();
        ApiResultBuilder resultBuilder = ApiResult.newBuilder();
        resultBuilder.setResponseCode(billingResult.getResponseCode());
        resultBuilder.setDebugMessage(billingResult.getDebugMessage());
        resultBuilder.setReason(reason);
        builder.setResult(resultBuilder);
        builder.setEventType(eventType);
        return (ApiFailure) builder.build();
    }

    public static ApiSuccess buildStatusResponse(int eventType) {
        ApiSuccessBuilder builder = ApiSuccess.newBuilder();
        builder.setEventType(eventType);
        return (ApiSuccess) builder.build();
    }
}
