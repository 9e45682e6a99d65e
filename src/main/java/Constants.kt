/**
 * Shared string constants: the app URI scheme and the install, privacy policy and terms web
 * addresses.
 */
const val APP_URI_SCHEME = "lannorix-cn"
const val DYNAMIC_INSTALL_LINK = "https://app-install.example/install"
const val PRIVACY_POLICY_URL = "https://app-site.example/privacy-policy.html"
const val TERMS_URL = "https://app-site.example/user-terms.html"
