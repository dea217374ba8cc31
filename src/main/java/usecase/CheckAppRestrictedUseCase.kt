package usecase

import app.repository.AppUnlockStore

/**
 * Answers whether the app is unlocked, despite the name: BillingManager's restrictionFlow carries
 * this value, and its consumers store it as "purchased".
 */
class CheckAppRestrictedUseCase(private val appUnlockStore: AppUnlockStore) {
    operator fun invoke(): Boolean = appUnlockStore.isAppUnlocked()
}
