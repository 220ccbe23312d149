package com.solvezo.doctorip.personal;

import android.view.View;

/**
 * Click callbacks for the personal page layout, supplied by the fragment as an anonymous presenter
 * variable.
 */
public interface PersonalPresenter {

    void onSecurityClick(View v);

    void onPrivacyClick(View v);

    void onReportClick(View v);

    void onAboutClick(View v);

    void onLogoutClick(View v);

    void onAvatarClick(View v);
}
