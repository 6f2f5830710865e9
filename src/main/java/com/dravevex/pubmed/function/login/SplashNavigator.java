/*
 * Destinations the splash flow can send the user to after its startup checks.
 */
package com.dravevex.pubmed.function.login;

interface SplashNavigator {
    void goToMainAfterLogin();
    void goToLogin();
    void goToGuide();
}
