/*
 * Builds the "mine" settings page. onCreateView inflates the layout, caches the label strings and
 * fills a QMUI group list; onViewCreated then sizes the status-bar spacer and wires the header
 * buttons. Every list row sends its clicks to this fragment's onClick, which tells rows apart by
 * comparing the row's text with the cached labels. Those labels must therefore be loaded before
 * initGroupListView runs and before any click arrives. Rows open the about, feedback or privacy
 * activities, show toasts, or launch a system share chooser.
 */
package com.dorrania.scan.v2.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dorrania.scan.R;
import com.dorrania.scan.v2.base.BaseFragment;
import com.dorrania.scan.v2.fragment.mine.AboutAct;
import com.dorrania.scan.v2.fragment.mine.FeedbackAct;
import com.dorrania.scan.v2.fragment.mine.PrivacyAct;
import com.dorrania.scan.v2.util.ToastUtil;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    QMUIGroupListView mGroupListView;

    /**
     * Labels are cached once in onCreateView; onClick matches row text against them, so each row's
     * label must differ from the others.
     */
    String historyStr;
    String aboutUsStr;
    String checkUpdateStr;
    String feedBackStr;
    String clearCacheStr;
    String privatePolicyStr;
    String shareOther;
    String goodRate;

    @Override
    protected View onCreateView() {
        // The root of fragment_mine must be a QMUIWindowInsetLayout, or this cast throws.
        QMUIWindowInsetLayout fragment =
                (QMUIWindowInsetLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
        mGroupListView = fragment.findViewById(R.id.mine_group_list_view);

        // The strings are resolved before initGroupListView because the rows are created with
        // these labels.
        historyStr = getString(R.string.history);
        aboutUsStr = getString(R.string.about_us);
        checkUpdateStr = getString(R.string.check_update);
        feedBackStr = getString(R.string.feedback);
        clearCacheStr = getString(R.string.clear_cache);
        privatePolicyStr = getString(R.string.private_policy);
        shareOther = getString(R.string.share_other);
        goodRate = getString(R.string.good_rate);
        initGroupListView();

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyImmersiveStatusBarInset(view);

        view.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ((TextView) view.findViewById(R.id.tv_app_name)).setText("万物识别");
        // The back icon finishes the whole host activity; it does not pop a fragment.
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * Sets a spacer view's height to the system status bar height so the content starts below the
     * bar. If the layout has no spacer, nothing is changed.
     */
    private void applyImmersiveStatusBarInset(View rootView) {
        View statusSpace = rootView.findViewById(R.id.status_bar_space);
        if (statusSpace == null) {
            return;
        }
        ViewGroup.LayoutParams params = statusSpace.getLayoutParams();
        params.height = getStatusBarHeight();
        statusSpace.setLayoutParams(params);
    }

    private int getStatusBarHeight() {
        // Looks up the framework's status_bar_height dimension by name. getIdentifier returns 0
        // when the name is not found, and a height of 0 is then used.
        int resId = requireContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return requireContext().getResources().getDimensionPixelSize(resId);
        }
        return 0;
    }

    private void initGroupListView() {
        //关于我们
        QMUICommonListItemView itemAboutUs = mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(), R.drawable.mine_icon_mine),
                aboutUsStr,
                null,
                QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        //检查更新
        QMUICommonListItemView itemCheckUpdate = mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(), R.drawable.mine_icon_update),
                checkUpdateStr,
                null,
                QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        //意见反馈
        QMUICommonListItemView itemFeedBack = mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(), R.drawable.mine_icon_opinon),
                feedBackStr,
                null,
                QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        //清除缓存
        QMUICommonListItemView itemClearCache = mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(), R.drawable.mine_icon_clear),
                clearCacheStr,
                null,
                QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        //隐私政策
        QMUICommonListItemView itemPrivatePolicy = mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(), R.drawable.mine_icon_privacy),
                privatePolicyStr,
                null,
                QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        //分享给朋友
        QMUICommonListItemView itemShareToFriend = mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(), R.drawable.mine_icon_share),
                shareOther,
                null,
                QMUICommonListItemView.HORIZONTAL,
                QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Every item's click listener is this fragment, so onClick needs a branch for each label.
        // QMUI 2 sets separators per section: style 1 of the list (no separators) is this.
        QMUIGroupListView.newSection(getContext()).setShowSeparator(false)
                .addItemView(itemAboutUs, this)
                .addItemView(itemCheckUpdate, this)
                .addItemView(itemFeedBack, this)
                .addItemView(itemClearCache, this)
                .addItemView(itemPrivatePolicy, this)
                .addItemView(itemShareToFriend, this)
                .addTo(mGroupListView);
        // These indexes refer to mGroupListView's children at the moment of each call. Removing
        // child 0 shifts the later children down, and the insert at 6 counts the gap already
        // placed at 3. Changing the number of rows, or of views that addTo creates, moves where
        // the gaps fall.
        mGroupListView.removeViewAt(0);
        mGroupListView.addView(getSection(), 3);
        mGroupListView.addView(getSection(), 6);
    }

    private View getSection() {
        View v = new View(getContext());
        // A height of 40 is in raw pixels, not dp, so the gap's physical size changes with screen
        // density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 40);
        v.setLayoutParams(params);
        v.setBackgroundColor(Color.parseColor("#EEEEEE"));
        return v;
    }

    @Override
    public void onClick(View v) {
        // Only list rows are handled; any other view passed in is ignored.
        if (v instanceof QMUICommonListItemView) {
            CharSequence text = ((QMUICommonListItemView) v).getText();
            // A row is identified by its displayed text. The row and this check use the same
            // cached string, so translated labels still match.
            if (text.equals(aboutUsStr)) {
                Intent i = new Intent(getActivity(), AboutAct.class);
                startActivity(i);
            } else if (text.equals(checkUpdateStr)) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.last_version));
            } else if (text.equals(feedBackStr)) {
                Intent i = new Intent(getActivity(), FeedbackAct.class);
                startActivity(i);
            } else if (text.equals(clearCacheStr)) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.clear_history));
            } else if (text.equals(privatePolicyStr)) {
                Intent i = new Intent(getActivity(), PrivacyAct.class);
                startActivity(i);
            } else if (text.equals(shareOther)) {
                // Plain-text share through the system chooser, so the user picks the target app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "万物识别赶紧去应用市场下载体验吧！");
                startActivity(Intent.createChooser(intent, "App分享"));
            } else if (text.equals(goodRate)) {
                // startActivity throws when no installed app handles market: URIs; the catch turns
                // that into a toast.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://search?q=万物识别"));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "您的手机上没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }
}
