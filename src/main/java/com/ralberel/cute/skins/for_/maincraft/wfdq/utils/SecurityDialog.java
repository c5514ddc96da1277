/*
 * Builds the view for a dialog whose privacy-policy label is underlined and, when tapped, opens
 * WebActivity with the extra type set to "private"; only the view is returned and nothing here
 * shows it.
 */
package com.ralberel.cute.skins.for_.maincraft.wfdq.utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.ralberel.cute.skins.for_.maincraft.wfdq.R;
import com.ralberel.cute.skins.for_.maincraft.wfdq.activities.WebActivity;

public class SecurityDialog {

    public static View getView(final Context context) {
        // Inflated with a null parent, so no container layout params apply until the caller
        // attaches the view.
        View view = View.inflate(context, R.layout.security_dialog, null);

        TextView privacyPolicyText = (TextView) view.findViewById(R.id.privacy_policy_text);

        SpannableString contentPrivacyPolicy = new SpannableString(
                view.getResources().getString(R.string.settings_privacy_policy_name));
        // The span runs from 0 to the string's length, so the whole label is underlined.
        contentPrivacyPolicy.setSpan(new UnderlineSpan(), 0, contentPrivacyPolicy.length(), 0);
        privacyPolicyText.setText(contentPrivacyPolicy);
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Context given to getView starts WebActivity; Android requires
                // FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context, and this
                // intent does not set it.
                Intent browserIntent = new Intent(context, WebActivity.class);
                browserIntent.putExtra("type", "private");
                context.startActivity(browserIntent);
            }
        });

        return view;
    }
}
