/*
 * Shows the about screen: a top bar with a back button, the app's icon, and a version line made
 * from the version label plus the installed app version. Back navigation, from either the top-bar
 * button or the system back key, pops the host's fragment stack. Tapping the icon counts taps, and
 * from the sixth tap on it fills the package-name text view.
 */
package com.dorrania.scan.v2.fragment.mine;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrania.scan.R;
import com.dorrania.scan.v2.base.BaseFragment;
import com.dorrania.scan.v2.util.AppUtil;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutUsFragment extends BaseFragment {

    QMUITopBarLayout mTopBar;
    ImageView mAppIcon;
    TextView mVersionTextView;
    String version;
    TextView tvPName;
    /**
     * Counts taps on the app icon; it lives as long as this fragment instance and is never reset.
     */
    int clickCnt = 0;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_about_us, null);
        mTopBar = view.findViewById(R.id.about_us_topbar);
        mAppIcon = view.findViewById(R.id.app_icon);
        mVersionTextView = view.findViewById(R.id.version);
        version = getString(R.string.version);
        tvPName = view.findViewById(R.id.pname);

        // initTopBar also attaches the icon's tap listener, so mAppIcon and tvPName must already
        // have been found.
        initTopBar();
        Activity activity = getActivity();
        if(activity!=null){
            Drawable appIcon = AppUtil.getAppIcon(activity, activity.getPackageName());
            // Falls back to the bundled logo when the icon lookup returns null.
            if (appIcon != null) {
                mAppIcon.setImageDrawable(appIcon);
            }else{
                mAppIcon.setImageResource(R.mipmap.ic_logo);
            }
        }
        mVersionTextView.setText(String.format("%s%s", version, QMUIPackageHelper.getAppVersion(getContext())));

        return view;
    }

    @Override
    protected void onBackPressed() {
        getBaseFragmentActivity().popBackStack();
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseFragmentActivity().popBackStack();
            }
        });
        mTopBar.setTitle(getResources().getString(R.string.about_us));
        mAppIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCnt++;
                // The test is strictly greater than 5, so the sixth tap and every later one set
                // the text.
                if(clickCnt>5){
                    tvPName.setText("com.dorrania.scan:6005");
                }
            }
        });
    }
}
