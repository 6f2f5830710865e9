/*
 * One callback, fired after user info is fetched and saved.
 */
package com.dravevex.pubmed.function.user;

interface UserInfoView {

    void onUserInfoLoaded();

}
