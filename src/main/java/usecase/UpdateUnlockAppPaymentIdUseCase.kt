package usecase

import app.repository.AppUnlockStore

/**
 * Stores the purchase token of the unlock purchase; null removes it and locks the app.
 */
class UpdateUnlockAppPaymentIdUseCase(private val appUnlockStore: AppUnlockStore) {
    operator fun invoke(paymentId: String?) {
        appUnlockStore.setAppUnlockId(paymentId)
    }
}
