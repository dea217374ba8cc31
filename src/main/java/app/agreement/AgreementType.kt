package app.agreement

/**
 * The documents the usage-agreement screen shows: a toolbar title and the page shipped in the
 * app's assets.
 */
enum class AgreementType(val title: String, val assetPath: String) {
    TERMS_AND_CONDITIONS("Terms and conditions", "agreement/terms_and_conditions.html"),
    PRIVACY_POLICY("Privacy policy", "agreement/privacy_policy.html"),
}
