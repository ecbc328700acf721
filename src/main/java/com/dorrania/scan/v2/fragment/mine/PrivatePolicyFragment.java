/*
 * Shows the privacy policy as a web page in a QMUI web view under a top bar. The top-bar back
 * button and the system back key both pop the host's fragment stack.
 */
package com.dorrania.scan.v2.fragment.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;

import com.dorrania.scan.R;
import com.dorrania.scan.UrlConst;
import com.dorrania.scan.v2.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;

public class PrivatePolicyFragment extends BaseFragment {

    QMUITopBarLayout mTopBar;
    QMUIWebView mWeb;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_private_policy, null);
        mTopBar = view.findViewById(R.id.pp_topbar);
        mWeb = view.findViewById(R.id.pp_web);
        initTopBar();
        initWeb();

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
        mTopBar.setTitle(getResources().getString(R.string.private_policy));
    }

    private void initWeb() {
        // JavaScript is enabled so the page's scripts run. The web client and chrome client are
        // set before loadUrl, so the first load already uses them.
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.setWebViewClient(new QMUIWebViewClient(true, true));
        mWeb.setWebChromeClient(new WebChromeClient());

        // The policy URL is taken from UrlConst each time this view is created.
        mWeb.loadUrl(UrlConst.getAppPrivacy());
    }
}
